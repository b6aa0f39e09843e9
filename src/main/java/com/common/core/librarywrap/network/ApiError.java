/*
 * Volley error whose message is taken from a BaseResponse.
 */
package com.common.core.librarywrap.network;

import com.android.volley.VolleyError;
import com.common.core.domain.response.BaseResponse;

public class ApiError extends VolleyError {
    public ApiError(BaseResponse response) {
        super(response.getMessage());
    }
}
