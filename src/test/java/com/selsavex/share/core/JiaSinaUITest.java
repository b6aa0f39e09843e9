/*
 * Tests the Weibo sign-in and share screen JiaSinaUI by starting it through ShareUtils, reading
 * the intents it sends to the Weibo client, and feeding back that client's answers as activity
 * results or new intents. Every outcome lands in results through one ShareCallBack, so each test
 * checks the order and content of successes and failures. Sign-in saves the token through
 * AccessTokenKeeper. Shares carry text, image path, page URL, description and thumbnail as intent
 * extras.
 */
package com.selsavex.share.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.selsavex.share.obj.AccessTokenKeeper;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** JiaSinaUI over the Weibo stand-in; the test plays the Weibo client's answers. */
public class JiaSinaUITest extends AppTestBase {

    /** "ok" for shareSuccess, the MSG for shareFailed. */
    private final List<Object> results = new ArrayList<>();

    /**
     * One callback serves every start in a test. results grows in the order answers arrive, so
     * failure(i) is the i-th report, cast to MSG.
     */
    private final ShareCallBack callBack = new ShareCallBack() {
        public void shareSuccess() {
            results.add("ok");
        }

        public void shareFailed(MSG msg) {
            results.add(msg);
        }
    };

    /** The JiaSinaUI intent that a caller's ShareUtils call starts: sign-in, or a share of the model. */
    private Intent start(boolean isAuth, ShareModel model) {
        // A plain activity plays the caller. The intent ShareUtils starts from it is read back
        // from its shadow and used to build the screen under test.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        if (isAuth) {
            ShareUtils.authSina(caller, callBack);
        } else {
            ShareUtils.shareToSina(caller, model, callBack);
        }
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(JiaSinaUI.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private JiaSinaUI signIn(Intent answer, int resultCode) throws Exception {
        JiaSinaUI ui = Robolectric.buildActivity(JiaSinaUI.class, start(true, null)).setup().get();
        // On sign-in, JiaSinaUI asks the Weibo package for SSO with a result. receiveResult hands
        // back the test's answer as if Weibo had replied, and the screen must then finish.
        Intent sso = shadowOf(ui).getNextStartedActivityForResult().intent;
        assertEquals(SsoHandler.ACTION_SSO, sso.getAction());
        assertEquals(WeiboShareSDK.WEIBO_PACKAGE, sso.getPackage());
        shadowOf(ui).receiveResult(sso, resultCode, answer);
        assertTrue(ui.isFinishing());
        return ui;
    }

    private MSG failure(int i) {
        return (MSG) results.get(i);
    }

    @Test
    public void signInSavesTokenAndReportsSuccess() throws Exception {
        JiaSinaUI ui = signIn(new Intent().putExtra("access_token", "tok").putExtra("uid", "42")
                .putExtra("expires_in", "3600"), Activity.RESULT_OK);
        assertEquals("tok", AccessTokenKeeper.readAccessToken(ui).getToken());
        assertEquals("42", AccessTokenKeeper.readAccessToken(ui).getUid());
        assertTrue(AccessTokenKeeper.readAccessToken(ui).isSessionValid());
        assertEquals("ok", results.get(0));
    }

    @Test
    public void signInWithoutTokenCancelledOrFailedReportsItsMsg() throws Exception {
        // Three failed sign-ins. A code without a token reports type 1 with the code, a cancel
        // reports type 4, and an error extra reports type 3 with its text.
        signIn(new Intent().putExtra("code", "c-1"), Activity.RESULT_OK);
        signIn(null, Activity.RESULT_CANCELED);
        signIn(new Intent().putExtra("error", "denied"), Activity.RESULT_OK);
        assertEquals("", AccessTokenKeeper.readAccessToken(RuntimeEnvironment.getApplication()).getToken());
        assertEquals(1, failure(0).type);
        assertEquals("c-1", failure(0).msg);
        assertEquals(4, failure(1).type);
        assertEquals(3, failure(2).type);
        assertEquals("denied", failure(2).msg);
    }

    @Test
    public void shareSendsTextImageAndPageAndReportsWeiboSuccess() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.jpg");
        // A real 200x100 JPEG, so the thumbnail can be decoded; it is expected back 50 px wide.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream os = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        ShareModel model = new ShareModel();
        model.title = "客厅";
        model.description = "北欧风格";
        model.shareUrl = "http://127.0.0.1/p/1";
        model.imagePath = image.getPath();
        ActivityController<JiaSinaUI> controller = Robolectric.buildActivity(JiaSinaUI.class,
                start(false, model)).setup();

        // setup alone sends the share. The next started activity is the Weibo share intent, with
        // the title as text and the description on the page card.
        Intent post = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WeiboShareSDK.ACTION_SHARE, post.getAction());
        assertEquals("客厅", post.getStringExtra("weibo_text"));
        assertEquals(image.getPath(), post.getStringExtra("weibo_image_path"));
        assertEquals("http://127.0.0.1/p/1", post.getStringExtra("weibo_url"));
        assertEquals("北欧风格", post.getStringExtra("weibo_url_description"));
        byte[] thumb = post.getByteArrayExtra("weibo_url_thumb");
        assertEquals(50, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());

        // Weibo answers by starting JiaSinaUI again: single task, so the open screen gets it
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, controller.get().getPackageManager()
                .getActivityInfo(controller.get().getComponentName(), 0).launchMode);
        // The answer carries back the transaction the share sent, plus error code 0, which reports
        // success and finishes the screen.
        controller.newIntent(new Intent().putExtra(BaseResponse.KEY_ERRCODE, 0)
                .putExtra(BaseResponse.KEY_TRANSACTION, post.getStringExtra(BaseResponse.KEY_TRANSACTION)));
        assertEquals("ok", results.get(0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void shareCancelOrFailureReportsItsMsgAndNoModelCloses() throws Exception {
        ShareModel model = new ShareModel();
        model.title = "客厅";
        model.shareUrl = "http://127.0.0.1/p/1";
        model.applogoId = R.drawable.ic_launcher;
        // Each code runs on a fresh screen. Error code 1 reports a cancel (type 4), and code 2
        // reports a failure (type 3) with Weibo's message.
        for (int errCode : new int[]{1, 2}) {
            ActivityController<JiaSinaUI> controller = Robolectric.buildActivity(JiaSinaUI.class,
                    start(false, model)).setup();
            Intent post = shadowOf(controller.get()).getNextStartedActivity();
            // no description: the page card repeats the title; no image: the app logo is the thumbnail
            assertEquals("客厅", post.getStringExtra("weibo_url_description"));
            assertNull(post.getStringExtra("weibo_image_path"));
            assertNotNull(post.getByteArrayExtra("weibo_url_thumb"));
            controller.newIntent(new Intent().putExtra(BaseResponse.KEY_ERRCODE, errCode)
                    .putExtra(BaseResponse.KEY_ERRMSG, "网络错误"));
        }
        assertEquals(4, failure(0).type);
        assertEquals(3, failure(1).type);
        assertEquals("网络错误", failure(1).msg);

        // A share with no model finishes at once, starts nothing and reports nothing: failure(2)
        // below comes from the next case.
        JiaSinaUI ui = Robolectric.buildActivity(JiaSinaUI.class, start(false, null)).setup().get();
        assertTrue(ui.isFinishing());
        assertNull(shadowOf(ui).getNextStartedActivity());

        // without the Weibo client the share fails and the screen closes
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ui = Robolectric.buildActivity(JiaSinaUI.class, start(false, model)).setup().get();
        assertTrue(ui.isFinishing());
        assertEquals(3, failure(2).type);
    }
}
