package com.common.core.domain.response;

import com.common.core.domain.model.QuotePriceDetail;
import com.google.gson.annotations.SerializedName;

/**
 * The quote API's answer: the computed price detail.
 */
public class QuoteDetailResponse extends BaseResponse {

    @SerializedName("detail")
    private QuotePriceDetail detail;

    public QuotePriceDetail getDetail() {
        return detail;
    }
}
