/*
 * Shares to WeChat friends and circle through ShareUtils and decodes the request the WeChat SDK
 * started. It then plays WeChat's reply by sending a SendMessageToWX.Resp through MMessageActV2
 * into the app's WXEntryActivity. Each reply carries one request's transaction, and the Result
 * callbacks show which share it reached and how it was reported: "ok" or type:message.
 */
package com.selsavex.share.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.wxapi.WXEntryActivity;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** ShareUtils through the WeChat SDK, with WeChat's side played as BUILD.md says. */
public class ShareUtilsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static class Result implements ShareCallBack {
        String text;

        @Override
        public void shareSuccess() {
            text = "ok";
        }

        @Override
        public void shareFailed(MSG msg) {
            // Flattens a failure to type:message; a cancel, for example, reads 4:分享取消.
            text = msg.type + ":" + msg.msg;
        }
    }

    private static ShareModel model(String url) {
        ShareModel m = new ShareModel();
        m.title = "标题";
        m.shareUrl = url;
        // No file exists at this path, so the message must fall back to the app logo for its
        // thumbnail.
        m.imagePath = "/no/such/file.jpg";
        m.applogoId = R.drawable.ic_launcher;
        return m;
    }

    /** The request that ShareUtils handed to WeChat. */
    private SendMessageToWX.Req sent() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MMessageActV2.MM_MSG_ENTRY_CLASS_NAME, intent.getComponent().getClassName());
        // The SDK packs the request into the started intent's extras. Rebuilding the Req from them
        // gives back its transaction and message.
        return new SendMessageToWX.Req(intent.getExtras());
    }

    /** WeChat answers the transaction: the answer is started at the app's WXEntryActivity. */
    private void answer(String transaction, int errCode, String errStr) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        resp.errStr = errStr;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        args.content = "weixin://sendresp?appid=" + KeyParams.getInstance().wechatAppId;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The wrapper reports WeChat's package name, so the reply looks as if WeChat sent it.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        }, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The message token extra is added by hand before the intent goes to WXEntryActivity,
        // which must finish after handling it.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void eachAnswerReachesTheCallbackOfItsTransactionOnce() {
        // Three shares are pending at once, each with its own callback.
        Result friends = new Result(), circle = new Result(), failed = new Result();
        ShareUtils.shareToWeChatFriends(activity, model("http://a/1"), friends);
        String first = sent().transaction;
        ShareUtils.shareToWeChatCircle(activity, model("http://a/2"), circle);
        String second = sent().transaction;
        ShareUtils.shareToWeChatFriends(activity, model("http://a/3"), failed);
        String third = sent().transaction;

        // Answers arrive out of order, starting with the second transaction, so only circle's
        // callback may change.
        answer(second, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertNull(friends.text);
        assertEquals("4:分享取消", circle.text);
        answer(first, BaseResp.ErrCode.ERR_OK, null);
        assertEquals("ok", friends.text);
        answer(third, BaseResp.ErrCode.ERR_SENT_FAILED, "发送失败");
        assertEquals("3:发送失败", failed.text);

        // an answered transaction is forgotten: a repeated answer calls nobody
        friends.text = null;
        answer(first, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertNull(friends.text);
    }

    @Test
    public void messageFallsBackToTitleAndLogoAndARefusedRequestFailsAtOnce() {
        Result result = new Result();
        ShareUtils.shareToWeChatFriends(activity, model("http://a/1"), result);
        SendMessageToWX.Req req = sent();
        assertEquals("标题", req.message.description);
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        // 48 px is the width of the thumbnail made from the ic_launcher logo, since the image path
        // does not exist.
        assertEquals(48, thumb.getWidth());
        assertNull(result.text);

        // the SDK refuses a web page without URL: the callback fails without WeChat being started
        ShareUtils.shareToWeChatCircle(activity, model(null), result);
        assertEquals("3:分享失败", result.text);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
