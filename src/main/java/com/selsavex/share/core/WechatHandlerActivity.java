/*
 * Receives results the WeChat SDK sends back and forwards them as a share callback. onCreate
 * creates wxApi from the app id in KeyParams before handling the launch intent, and onNewIntent
 * handles later intents the same way. The SDK then calls onReq, which only closes the screen, or
 * onResp, which reports the outcome.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信返回结果的界面：应用的 包名.wxapi.WXEntryActivity 继承它
 */
public class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, KeyParams.getInstance().wechatAppId, false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent calls from returning the launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A false result means the SDK did not take the intent, so the screen closes instead of
        // waiting for onResp.
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareLog.log("微信回调 errCode = " + resp.errCode);
        boolean isOk = resp.errCode == BaseResp.ErrCode.ERR_OK;
        MSG msg = null;
        // Success leaves msg null. A cancel becomes type 4, and any other error code becomes type
        // 3 carrying the SDK's errStr.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            msg = new MSG();
            msg.type = 4;
            msg.msg = "分享取消";
        } else if (!isOk) {
            msg = new MSG();
            msg.type = 3;
            msg.msg = resp.errStr;
        }
        finish();
        // resp.transaction is the transaction string the request was sent with, passed on together
        // with the outcome.
        ShareUtils.setCallBack(resp.transaction, isOk, msg);
    }
}
