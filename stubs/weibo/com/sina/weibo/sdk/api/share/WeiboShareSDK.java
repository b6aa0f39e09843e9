// Stand-in for the Weibo SDK's WeiboShareSDK: not the real library. sendRequest starts the Weibo
// client (package com.sina.weibo, ACTION_SHARE) with the post and the caller in the extras; the client
// answers by starting the caller again with BaseResponse's extras, which handleWeiboResponse turns
// into the handler's onResponse. Without the client the listener gets a WeiboException.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {

    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.SHARE";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareAPI(appKey);
    }

    private static class ShareAPI implements IWeiboShareAPI {

        private final String appKey;
        private boolean registered;

        ShareAPI(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null && appKey.length() > 0;
            return registered;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(BaseResponse.KEY_ERRCODE)) {
                return false;
            }
            handler.onResponse(new BaseResponse(intent.getExtras()));
            return true;
        }

        /**
         * In this stub, authInfo is never read, and token is only passed along as an extra. When
         * the Weibo client is missing, the stub just reports a WeiboException and returns false.
         * The SDK's five-argument sendRequest instead uses authInfo and the token to share through
         * a web page.
         */
        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                   String token, WeiboAuthListener listener) {
            if (!registered) {
                return false;
            }
            Intent intent = new Intent(ACTION_SHARE).setPackage(WEIBO_PACKAGE)
                    .putExtra("weibo_app_key", appKey)
                    .putExtra("weibo_token", token)
                    .putExtra(BaseResponse.KEY_TRANSACTION, request.transaction)
                    .putExtra("weibo_caller", activity.getComponentName().flattenToString());
            WeiboMultiMessage message = request.multiMessage;
            if (message.textObject != null) {
                intent.putExtra("weibo_text", message.textObject.text);
            }
            if (message.imageObject != null) {
                intent.putExtra("weibo_image_path", message.imageObject.imagePath);
            }
            if (message.mediaObject != null) {
                intent.putExtra("weibo_url", message.mediaObject.actionUrl)
                        .putExtra("weibo_url_title", message.mediaObject.title)
                        .putExtra("weibo_url_description", message.mediaObject.description)
                        .putExtra("weibo_url_thumb", message.mediaObject.thumbData);
            }
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                if (listener != null) {
                    listener.onWeiboException(new WeiboException("Weibo client is not installed"));
                }
                return false;
            }
        }
    }
}
