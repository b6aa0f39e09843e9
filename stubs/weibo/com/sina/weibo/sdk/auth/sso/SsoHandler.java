// Stand-in for the Weibo SDK's SsoHandler: not the real library. authorize starts the Weibo client's
// sign-in (package com.sina.weibo, ACTION_SSO) for a result; authorizeCallBack reads that result:
// RESULT_OK extras go to onComplete (or onWeiboException when they carry "error"), anything else is
// onCancel. Without the client the listener gets a WeiboException.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public static final String ACTION_SSO = "com.sina.weibo.sdk.action.SSO";
    public static final int REQUEST_CODE_SSO = 0x5750;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent(ACTION_SSO).setPackage(WeiboShareSDK.WEIBO_PACKAGE)
                .putExtra("weibo_app_key", authInfo.getAppKey())
                .putExtra("weibo_redirect_uri", authInfo.getRedirectUrl())
                .putExtra("weibo_scope", authInfo.getScope())
                .putExtra("weibo_caller", activity.getComponentName().flattenToString());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SSO);
        } catch (ActivityNotFoundException e) {
            listener.onWeiboException(new WeiboException("Weibo client is not installed"));
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO || listener == null) {
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        if (resultCode == Activity.RESULT_OK && values != null) {
            String error = values.getString("error");
            if (error != null) {
                listener.onWeiboException(new WeiboException(error));
            } else {
                listener.onComplete(values);
            }
        } else {
            listener.onCancel();
        }
    }
}
