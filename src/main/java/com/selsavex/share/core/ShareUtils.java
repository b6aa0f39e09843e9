/*
 * Sends shares to WeChat and to Sina Weibo, and routes each result to the caller's callback. Every
 * share or auth gets a fresh UUID that keys its callback in CALLBACKS. For WeChat, the UUID is the
 * request transaction. For Sina, it goes in an extra to JiaSinaUI. setCallBack with that UUID
 * removes the callback and calls it. shareInit must run before any WeChat share, or wxApi is still
 * null.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareLog;
import com.selsavex.share.obj.ShareModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ShareUtils {

    /**
     * Null until shareInit runs.
     */
    private static IWXAPI wxApi;

    /**
     * 正在进行的分享的回调，key 为请求的 transaction（uuid）
     */
    private static final Map<String, ShareCallBack> CALLBACKS = new HashMap<String, ShareCallBack>();

    /**
     * 在 Application 中调用：向微信注册应用
     */
    public static void shareInit(Context context) {
        String appId = KeyParams.getInstance().wechatAppId;
        // The application context keeps a screen from being held by the static API object.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        wxApi.registerApp(appId);
    }

    /**
     * 分享给微信好友
     */
    public static void shareToWeChatFriends(Activity activity, ShareModel shareModel, ShareCallBack callBack) {
        shareToWeChat(activity, shareModel, callBack, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareToWeChatCircle(Activity activity, ShareModel shareModel, ShareCallBack callBack) {
        shareToWeChat(activity, shareModel, callBack, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void shareToWeChat(Activity activity, ShareModel shareModel, ShareCallBack callBack, int scene) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareModel.shareUrl));
        message.title = shareModel.title;
        // A null description falls back to the title.
        message.description = (shareModel.description == null) ? shareModel.title : shareModel.description;
        Bitmap thumb = null;
        // The thumbnail is tried first from imagePath at 150x150, then from the app logo resource.
        // If both give null, the message goes without a thumbnail.
        if (shareModel.imagePath != null) {
            thumb = BitmapUtil.getBitmap(shareModel.imagePath, 150, 150);
        }
        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(activity.getResources(), shareModel.applogoId);
        }
        if (thumb != null) {
            message.setThumbImage(BitmapUtil.compress(thumb));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A random transaction keeps two shares started close together from overwriting each
        // other's callback.
        req.transaction = UUID.randomUUID().toString();
        req.message = message;
        req.scene = scene;

        // The callback is stored before sendReq, so the failure branch below can find and run it.
        synchronized (CALLBACKS) {
            CALLBACKS.put(req.transaction, callBack);
        }
        ShareLog.log("微信分享>>>>>> " + shareModel.sharePageName + " scene=" + scene);
        // A false return means the request never reached WeChat, so the failure is reported right
        // away.
        if (!wxApi.sendReq(req)) {
            MSG msg = new MSG();
            msg.type = 3;
            msg.msg = "分享失败";
            setCallBack(req.transaction, false, msg);
        }
    }

    /**
     * 分享到新浪微博
     */
    public static void shareToSina(Activity activity, ShareModel shareModel, ShareCallBack callBack) {
        startSina(activity, false, shareModel, callBack);
    }

    /**
     * 新浪微博授权
     */
    public static void authSina(Activity activity, ShareCallBack callBack) {
        startSina(activity, true, null, callBack);
    }

    /**
     * Shares and auth both use this path. For auth, shareModel is null.
     */
    private static void startSina(Activity activity, boolean isAuth, ShareModel shareModel, ShareCallBack callBack) {
        String uuid = UUID.randomUUID().toString();
        synchronized (CALLBACKS) {
            CALLBACKS.put(uuid, callBack);
        }
        // The callback stays in CALLBACKS until setCallBack is called with this uuid.
        activity.startActivity(new Intent(activity, JiaSinaUI.class).putExtra("isAuth", isAuth)
                .putExtra("uuid", uuid).putExtra("shareModel", shareModel));
    }

    /**
     * 分享或授权结束：调用 uuid 对应的回调，然后丢弃它
     */
    public static void setCallBack(String uuid, boolean isOk, MSG msg) {
        ShareCallBack callBack;
        // remove makes each callback fire at most once, so a repeated or late result for the same
        // uuid only reaches the log below.
        synchronized (CALLBACKS) {
            callBack = CALLBACKS.remove(uuid);
        }
        if (callBack == null) {
            ShareLog.log("no callback for " + uuid);
            return;
        }
        // The callback runs outside the lock, so its code can start another share without blocking
        // on CALLBACKS.
        if (isOk) {
            callBack.shareSuccess();
        } else {
            callBack.shareFailed(msg);
        }
    }
}
