/*
 * Activity that runs one Weibo login or one Weibo share, depending on the isAuth, uuid and
 * shareModel extras it is started with. In auth mode it starts SSO authorization, gets the result
 * through onActivityResult and AuthListener, and saves the token. In share mode it registers the
 * share API, sends one multi-part message and gets the result through onNewIntent and onResponse.
 * Those result callbacks end through authOrShareFinished, which closes the activity and passes the
 * outcome to ShareUtils under the caller's uuid. MSG.type marks the outcome: 2 for a granted
 * token, 1 for an invalid session, 3 for exceptions and failed shares, and 4 for cancellations.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.selsavex.share.obj.AccessTokenKeeper;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareLog;
import com.selsavex.share.obj.ShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

/**
 * The mode is fixed in initData and decides whether mSsoHandler or mWeiboShareAPI is created; the
 * other one stays null.
 */
public class JiaSinaUI extends Activity implements IWeiboHandler.Response {

    /**
     * 分享的socialmodel
     */
    private ShareModel shareModel;
    /**
     * 新浪微博分享的sdk
     */
    private IWeiboShareAPI mWeiboShareAPI = null;
    /**
     * 授权用户所需要的权限列表
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    /**
     * 是否只是授权
     */
    private boolean isJustAuth;

    /**
     * SSO 授权认证实例
     */
    private SsoHandler mSsoHandler = null;

    /**
     * 授权认证所需的信息
     */
    private AuthInfo mAuthInfo = null;

    /**
     * 唯一标识
     */
    private String uuid;

    /**
     * All setup runs here, so an activity recreated after being killed in the background goes
     * through init again with its saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only share mode creates mWeiboShareAPI, so this guard keeps auth mode from using a null
        // field when an intent arrives.
        if (!isJustAuth) {
            mWeiboShareAPI.handleWeiboResponse(intent, this); // 接收微博客户端返回的数据
        }
    }

    private void init(Bundle savedInstanceState) {
        // initData must run first because the branch below reads isJustAuth.
        initData(savedInstanceState);

        //授权:先授权，后分享
        if (isJustAuth) {
            ShareLog.log("新浪授权>>>>>>");
            mAuthInfo = new AuthInfo(this, KeyParams.getInstance().sinaAppKey, KeyParams.getInstance().sinaRedirectUrl, SCOPE);
            mSsoHandler = new SsoHandler(this, mAuthInfo);
            // The result arrives later through onActivityResult, which forwards it to the handler
            // and so to AuthListener.
            mSsoHandler.authorize(new AuthListener());
        } else {
            ShareLog.log("新浪分享>>>>>>");
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, KeyParams.getInstance().sinaAppKey);
            mWeiboShareAPI.registerApp();

            // 当 Activity 被重新初始化时（该 Activity 处于后台时，可能会由于内存不足被杀掉了）
            if (savedInstanceState != null) {
                // A recreated activity has already sent its request, so it only reads the response
                // from the launch intent instead of sharing again.
                mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
            } else {
                doShare();
            }
        }
    }

    /**
     * 初始化常用参数
     */
    private void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras leave isJustAuth false, so the activity defaults to share mode; a missing
        // shareModel then makes doShare finish at once.
        isJustAuth = intent.getBooleanExtra("isAuth", false);
        uuid = intent.getStringExtra("uuid");
        shareModel = intent.getParcelableExtra("shareModel");
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void doShare() {

        if ((null == shareModel) || (mWeiboShareAPI == null)) {
            finish();
            return;
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息

        // Each part is attached only when its source field is set, and the title feeds the text
        // part, the image title and the webpage title.
        if (shareModel.shareUrl != null) {
            weiboMessage.mediaObject = getWebpageObj();
        }

        if (shareModel.imagePath != null) {
            weiboMessage.imageObject = getImageObj();
        }

        if (shareModel.title != null) {
            weiboMessage.textObject = getTextObj();
        }


        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();                // 用transaction唯一标识一个请求
        // The current time in milliseconds serves as the transaction id of this request.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(this, KeyParams.getInstance().sinaAppKey, KeyParams.getInstance().sinaRedirectUrl, SCOPE);
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = "";
        // With no saved token, an empty string is passed instead of a token.
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        ShareLog.log(KeyParams.getInstance().sinaAppKey + "   " + KeyParams.getInstance().sinaRedirectUrl);
        // This listener reports only on authorization done while sending; the share result itself
        // arrives separately through onResponse.
        mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException e) {
                ShareLog.log("WeiboAuthListener分享异常!!!!!!!!!!!!!!!!!!!");

                MSG msg = new MSG();
                msg.type = 3;
                msg.msg = e.getMessage();

                authOrShareFinished(false, msg);
            }

            @Override
            public void onComplete(Bundle bundle) {
                // A token granted while sharing is saved for later shares, but the activity stays
                // open to wait for onResponse.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                ShareLog.log("WeiboAuthListener分享成功!!!!!!!!!!!!!!!!!!!");
            }

            @Override
            public void onCancel() {
                // Only logged; no callback is sent from here.
                ShareLog.log("WeiboAuthListener分享取消!!!!!!!!!!!!!!!!!!!");
            }
        });

    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // errCode 0, 1 and 2 map to success, cancel and failure. Success passes a null MSG, so
        // receivers must allow for it.
        switch (baseResp.errCode) {
            case 0: // 成功
                ShareLog.log("回调成功!!!!!!!!!!!!!!!!!!!");
                authOrShareFinished(true, null);
                break;
            case 1: // 取消
                ShareLog.log("回调取消!!!!!!!!!!!!!!!!!!!");

                MSG shareMSG = new MSG();
                shareMSG.type = 4;
                shareMSG.msg = "分享取消";

                authOrShareFinished(false, shareMSG);
                break;
            case 2: // 失败
                ShareLog.log("回调失败!!!!!!!!!!!!!!!!!!!");

                MSG failedMsg = new MSG();
                failedMsg.type = 3;
                failedMsg.msg = baseResp.errMsg;

                authOrShareFinished(false, failedMsg);
                break;
        }
    }


    /**
     * 文本标签
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = shareModel.title;
        return textObject;
    }

    /**
     * 图片标签
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = shareModel.imagePath;
        imageObject.title = shareModel.title;
        return imageObject;
    }

    /**
     * 网页标签
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();        // 用唯一标识生成字段
        mediaObject.title = shareModel.title;
        // When there is no description the title is reused, so a model titled Hi with no
        // description shows Hi as both title and description.
        mediaObject.description = (shareModel.description == null) ? shareModel.title : shareModel.description;
        mediaObject.actionUrl = shareModel.shareUrl;

        // 设置缩略图
        if (shareModel.imagePath != null) {
            // A local image is scaled to a 50 by 50 thumbnail; otherwise the app logo resource
            // named by applogoId is decoded and compressed.
            mediaObject.setThumbImage(BitmapUtil.getBitmap(shareModel.imagePath, 50, 50));
        } else {
            mediaObject.setThumbImage(BitmapUtil.compress(BitmapFactory.decodeResource(getResources(), shareModel.applogoId)));
        }

        mediaObject.defaultText = "示例App分享";
        return mediaObject;
    }


    private void authOrShareFinished(boolean isOk, MSG msg) {
        // finish only requests closing, so the callback below still runs in this call; the uuid
        // routes the result back to the caller that started the activity.
        finish();
        ShareUtils.setCallBack(uuid, isOk, msg);
    }


    /**
     * 登陆回调设置
     */
    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onCancel() {
            // A cancelled login reports type 4 like a cancelled share, only with a different
            // message.
            MSG msg = new MSG();
            msg.type = 4;
            msg.msg = "授权取消";

            authOrShareFinished(false, msg);
        }

        @Override
        public void onComplete(Bundle bundle) {
            // 从 Bundle 中解析 Token
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);

            // A token without a valid session is not saved; the bundle's code entry is returned
            // instead, as type 1.
            if (accessToken.isSessionValid()) {
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(JiaSinaUI.this, accessToken);

                MSG msg = new MSG();
                msg.type = 2;
                msg.msg = "授权成功";
                msg.mAuthBackInfo = new MSG.AuthBackInfo();
                msg.mAuthBackInfo.token = accessToken.getToken();
                msg.mAuthBackInfo.expires_in = accessToken.getExpiresTime();
                msg.mAuthBackInfo.uid = accessToken.getUid();

                authOrShareFinished(true, msg);

            } else {
                // 授权无效时返回 code
                MSG msg = new MSG();
                msg.type = 1;
                msg.msg = bundle.getString("code");

                authOrShareFinished(false, msg);
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

            MSG msg = new MSG();
            msg.type = 3;
            msg.msg = e.getMessage();

            authOrShareFinished(false, msg);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (isJustAuth && mSsoHandler != null) {
            // Only auth mode creates mSsoHandler, so in share mode results that reach this
            // activity are ignored here.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}
