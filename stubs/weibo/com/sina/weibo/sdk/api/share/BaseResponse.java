// Stand-in for the Weibo SDK's BaseResponse: not the real library. The Weibo client's answer to a
// share, read from the extras of the intent it returns with (errCode 0 ok, 1 cancelled, 2 failed).
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public class BaseResponse {

    public static final String KEY_ERRCODE = "weibo_resp_errcode";
    public static final String KEY_ERRMSG = "weibo_resp_errmsg";
    public static final String KEY_TRANSACTION = "weibo_transaction";

    public int errCode;
    public String errMsg;
    public String transaction;

    public BaseResponse(Bundle extras) {
        errCode = extras.getInt(KEY_ERRCODE);
        errMsg = extras.getString(KEY_ERRMSG);
        transaction = extras.getString(KEY_TRANSACTION);
    }
}
