package com.evvalio.zxmt.activity.collect;

import com.common.core.domain.response.InspirationDataList;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;

public class CollectInspirationDetailActivity extends BaseInspirationCollectionActivity {
    @Override
    protected boolean isShowDesignerInfo() {
        return false;
    }

    @Override
    protected void getInspirationList() {
        super.getInspirationList();
        requestParams.addParam("page_index", pageIndex);
        requestParams.addParam("page_size", pageSize);
        // Paging parameters are appended after the base call has prepared requestParams. Tag 6
        // keeps this request distinct from the tag 5 used by InspirationDetailActivity.
        createApiHttpRequest(6, 1, R.string.api_home_my_collect, requestParams, InspirationDataList.class);
    }
}
