/*
 * Exercises the picture detail screens built on BaseInspirationCollectionActivity. open starts a
 * screen from an InspirationParam JSON with pageIndex, pictureIndex, pageSize and optional
 * filterMap, then waits for the first page; fromHome reaches the same screen by tapping a home
 * grid picture. The picture on show is read from the QuoteParam JSON that an entry tap hands to
 * the next screen. Tests cover paging forward and backward, collecting, sharing to WeChat from a
 * bottom sheet, the quote and bid entries, and a failed load retried after the server is
 * restarted.
 */
package com.evvalio.zxmt.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.core.librarywrap.network.RequestFactory;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;
import com.evvalio.zxmt.activity.collect.CollectInspirationDetailActivity;
import com.evvalio.zxmt.activity.quote.QuoteActivity;
import com.evvalio.zxmt.activity.reservation.BidActivity;
import com.evvalio.zxmt.api.ZxmtApiServer;
import com.evvalio.zxmt.widget.MyViewPager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class InspirationDetailActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts a detail screen with the InspirationParam JSON the caller builds, waits for its first page. */
    private <A extends BaseInspirationCollectionActivity> A open(Class<A> clazz, String json) throws Exception {
        // getStartIntent packs the JSON into an intent for the given screen class.
        A a = Robolectric.buildActivity(clazz, BaseInspirationCollectionActivity.getStartIntent(app, clazz, json)).setup().get();
        assertTrue(idleUntil(() -> pager(a).getAdapter().getCount() > 0));
        return a;
    }

    private static MyViewPager pager(Activity a) {
        return (MyViewPager) a.findViewById(R.id.myviwepager);
    }

    private static TextView collect(Activity a) {
        return (TextView) a.findViewById(R.id.title_collect);
    }

    private static int icon(Activity a) {
        // Compound drawable 0 is the left one; its shadow reports the resource it was created
        // from, which is compared with icon_collected or icon_uncollected.
        return shadowOf(collect(a).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** The QuoteParam JSON that a tap on the entry hands to the next screen. */
    private static String entry(Activity a, int id, Class<?> next) {
        // Reading the started intent removes it, so each call sees only the start caused by its
        // own tap.
        a.findViewById(id).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("extra_json_params_key");
    }

    private static String shown(Activity a) {
        // For example, it returns {"entity_id":14,"entity_type":3} while picture 14 is on show.
        return entry(a, R.id.view_product_list, BidActivity.class);
    }

    /** Swipes to the item and waits until the pager holds at least count pictures. */
    private static void swipe(Activity a, int item, int count) throws Exception {
        // Moving near either end of the loaded pictures makes the screen load another page; count
        // is the size the adapter must reach, such as 4 after one more page of 2.
        pager(a).setCurrentItem(item);
        assertTrue(idleUntil(() -> pager(a).getAdapter().getCount() >= count));
    }

    /** Taps the picture at position on the home grid (once the home screen has loaded and cached it), opens the detail. */
    private static InspirationDetailActivity fromHome(int position) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        // A holder exists only once the home list has loaded and laid out that position.
        assertTrue(idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null));
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.picture_iv).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(InspirationDetailActivity.class.getName(), intent.getComponent().getClassName());

        InspirationDetailActivity detail = Robolectric.buildActivity(InspirationDetailActivity.class, intent).setup().get();
        // The home screen hands over its loaded list of 15 pictures, and the pager opens on the
        // tapped position.
        assertTrue(idleUntil(() -> pager(detail).getAdapter().getCount() == 15));
        assertEquals(position, pager(detail).getCurrentItem());
        return detail;
    }

    @Test
    public void tappedHomePictureOpensDetailAtIt() throws Exception {
        InspirationDetailActivity detail = fromHome(3);
        // Home position 3 is picture 4, which has not been collected, so the count is "0" with the
        // uncollected icon.
        assertEquals("{\"entity_id\":4,\"entity_type\":3}", shown(detail));
        assertEquals("0", collect(detail).getText().toString());
        assertEquals(R.drawable.icon_uncollected, icon(detail));
    }

    @Test
    public void pagerLoadsNextAndFrontPagesOfTheFilteredListUntilPageZero() throws Exception {
        // as the home screen hands it on with style label 102 picked: pictures 2, 8, 14, 20, 26, 32
        InspirationDetailActivity detail = open(InspirationDetailActivity.class, "{\"pageIndex\":1,\"pictureIndex\":0,"
                + "\"pageSize\":2,\"filterMap\":{\"label_info_list\":[{\"category_id\":1,\"label_id\":102}]}}");
        // Page 1 of size 2 in the filtered list is 14 and 20, and pictureIndex 0 selects 14.
        assertEquals("{\"entity_id\":14,\"entity_type\":3}", shown(detail));
        // Moving to item 1, picture 20, appends page 2 (26 and 32), so the count reaches 4.
        swipe(detail, 1, 4);
        assertEquals("{\"entity_id\":20,\"entity_type\":3}", shown(detail));
        // Moving to item 0, picture 14, loads page 0 (2 and 8) in front, giving 6 pictures.
        swipe(detail, 0, 6);
        // the page put in front shifts the pager by its size: still on picture 14
        assertEquals(2, pager(detail).getCurrentItem());
        assertEquals("{\"entity_id\":14,\"entity_type\":3}", shown(detail));
        // Now item 0 is picture 2 on page 0, so there is no earlier page to load.
        swipe(detail, 0, 6);
        // Idles 100 frames (the supplier turns true on its 101st call) so that any extra load
        // would have time to arrive before the count is checked.
        int[] frames = {0};
        idleUntil(() -> ++frames[0] > 100);
        assertEquals(6, pager(detail).getAdapter().getCount());
        assertEquals("{\"entity_id\":2,\"entity_type\":3}", shown(detail));
    }

    @Test
    public void collectAndUncollectUpdateButtonServerAndResult() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        // Counts every finished request on the shared queue, so the test can wait for an exact
        // number of requests.
        RequestFactory.getInstance().getRequestConfig().getRequestQueue().addRequestFinishedListener(r -> finished.incrementAndGet());
        InspirationDetailActivity detail = open(InspirationDetailActivity.class, "{\"pageIndex\":0,\"pictureIndex\":4,\"pageSize\":15}");
        int loads = finished.get();
        // The button updates at once: count "1", collected icon, success toast and RESULT_OK. The
        // test then waits for exactly one more finished request.
        collect(detail).performClick();
        assertEquals("1", collect(detail).getText().toString());
        assertEquals(R.drawable.icon_collected, icon(detail));
        assertEquals(app.getString(R.string.collection_success), toastText());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(idleUntil(() -> finished.get() == loads + 1));

        // the home list and my collections now both show picture 5 as collected
        InspirationDetailActivity again = open(InspirationDetailActivity.class, "{\"pageIndex\":0,\"pictureIndex\":4,\"pageSize\":15}");
        assertEquals("1", collect(again).getText().toString());
        assertEquals(R.drawable.icon_collected, icon(again));
        CollectInspirationDetailActivity mine = open(CollectInspirationDetailActivity.class, "{\"pageIndex\":0,\"pictureIndex\":0,\"pageSize\":15}");
        assertEquals(1, pager(mine).getAdapter().getCount());
        assertEquals("{\"entity_id\":5,\"entity_type\":3}", shown(mine));

        collect(again).performClick();
        assertEquals("0", collect(again).getText().toString());
        assertEquals(R.drawable.icon_uncollected, icon(again));
        assertEquals(app.getString(R.string.cancle_collection_success), toastText());
        // loads + 4 counts the collect request, the page loads of the second detail screen and of
        // the collections screen, and this uncollect.
        assertTrue(idleUntil(() -> finished.get() == loads + 4));
        assertEquals("0", collect(open(InspirationDetailActivity.class, "{\"pageIndex\":0,\"pictureIndex\":4,\"pageSize\":15}")).getText().toString());
    }

    private static String toastText() {
        // These toasts carry a custom view, so their text is read from its tv_toast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void shareSendsWebPageWithPictureThumbToWeChat() throws Exception {
        InspirationDetailActivity detail = fromHome(1);
        // Scenes and buttons pair by index: the chat button sends to a session, the moments button
        // to the timeline.
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        int[] buttons = {R.id.btn_wechat, R.id.btn_wechatmoments};
        for (int i = 0; i < 2; i++) {
            PopupWindow sheet = openSheet(detail);
            sheet.getContentView().findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            // The WeChat intent is started outside the activity, so it is read from the
            // application's shadow.
            assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
            Intent toWeChat = shadowOf(app).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            // Rebuilds the request from the intent's extras so its fields can be checked.
            SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
            assertEquals(scenes[i], req.scene);
            assertEquals("海量装修美图中找灵感，我独具慧眼相中这张", req.message.title);
            assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("detail-2"));
            // the thumbnail is the downloaded picture 2 (a solid colour served by the stand-in)
            Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
            assertEquals(150, thumb.getWidth());
            // The expected colour comes from java.awt.Color.HSBtoRGB. The blue, green and red
            // bytes at shifts 0, 8 and 16 must each be within 3 of the pixel, which allows for
            // loss in scaling and encoding; alpha is not compared.
            int expected = java.awt.Color.HSBtoRGB(1 / 36f, 0.45f, 0.85f), actual = thumb.getPixel(75, 75);
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals((expected >> shift) & 0xff, (actual >> shift) & 0xff, 3);
            }
        }
    }

    /** The screen hides its share button (setupViews); a click still reaches the button's listener. */
    private static PopupWindow openSheet(Activity a) throws Exception {
        a.findViewById(R.id.title_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Waits until the sheet's menu is laid out, so callers can rely on its top edge.
        idleUntil(() -> sheet.getContentView().findViewById(R.id.layout_menu).getTop() > 0);
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void shareSheetClosesOnCancelAndAboveItOnly() throws Exception {
        InspirationDetailActivity detail = open(InspirationDetailActivity.class, "{\"pageIndex\":0,\"pictureIndex\":0,\"pageSize\":3}");
        PopupWindow sheet = openSheet(detail);
        sheet.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());

        openSheet(detail);
        View content = sheet.getContentView();
        int top = content.findViewById(R.id.layout_menu).getTop();
        // A touch one pixel below the menu's top keeps the sheet open; one pixel above it closes
        // the sheet.
        content.dispatchTouchEvent(up(top + 1));
        assertTrue(sheet.isShowing());
        content.dispatchTouchEvent(up(top - 1));
        assertFalse(sheet.isShowing());
    }

    private static MotionEvent up(int y) {
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x 10 with meta state 0; only its y matters to the sheet check.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0);
    }

    @Test
    public void applyDesignAndProductListOpenQuoteAndBidWithPicture() throws Exception {
        // Page 1 of size 3 with pictureIndex 2 is picture 6, and both entries hand on the same
        // QuoteParam JSON.
        InspirationDetailActivity detail = open(InspirationDetailActivity.class, "{\"pageIndex\":1,\"pictureIndex\":2,\"pageSize\":3}");
        assertEquals("{\"entity_id\":6,\"entity_type\":3}", entry(detail, R.id.tv_apply_design, QuoteActivity.class));
        assertEquals("{\"entity_id\":6,\"entity_type\":3}", entry(detail, R.id.view_product_list, BidActivity.class));
    }

    @Test
    public void failedPageLoadShowsToastAndCanBeAskedAgain() throws Exception {
        InspirationDetailActivity detail = open(InspirationDetailActivity.class, "{\"pageIndex\":0,\"pictureIndex\":0,\"pageSize\":3}");
        // With the server stopped, moving to the last of the 3 pictures makes the next page load
        // fail; a timeout toast appears and the count stays 3.
        server.stop();
        pager(detail).setCurrentItem(2);
        assertTrue(idleUntil(() -> app.getString(R.string.timeout_msg).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, pager(detail).getAdapter().getCount());

        // The new server listens on a new port, so the request host must be set again.
        server = new ZxmtApiServer().start(0);
        RequestFactory.getInstance().getRequestConfig().setHost("127.0.0.1:" + server.getPort() + "/zxmt/");
        // Moving away and back to the last picture asks for the page again; it arrives, giving 6
        // pictures, with picture 3 at item 2.
        pager(detail).setCurrentItem(1);
        swipe(detail, 2, 6);
        assertEquals("{\"entity_id\":3,\"entity_type\":3}", shown(detail));
    }
}
