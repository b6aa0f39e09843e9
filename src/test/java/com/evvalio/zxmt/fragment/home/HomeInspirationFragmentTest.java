/*
 * End-to-end tests of the home screen run against `server`, plus direct checks of the fragment's
 * paging, filter and cache rules. `startHome` builds `HomeActivity` and stores its fragment, grid,
 * filter tabs and drawer label list in fields that the helpers share. `frames` steps the main
 * looper in 16 ms slices and draws the window after each step. `pick` chains a tab tap, an open
 * drawer, a label tap and a reloaded grid. The later tests stop the server and feed
 * `setInspirationResult` and `setDateList` with JSON built by `page` and `filters`, so their
 * outcome depends only on the fragment.
 */
package com.evvalio.zxmt.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.common.core.domain.customdata.FilterZhuangXiuRequestParam;
import com.common.core.domain.response.FilterResult;
import com.common.core.domain.response.InspirationDataList;
import com.common.core.librarywrap.datamanager.DataManager;
import com.common.core.librarywrap.db.DataBaseManager;
import com.common.core.librarywrap.json.JsonUtil;
import com.common.core.librarywrap.refresh.PullToRefreshLayout;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.center.PersonCenterActivity;
import com.evvalio.zxmt.activity.home.HomeActivity;
import com.evvalio.zxmt.activity.home.InspirationDetailActivity;
import com.evvalio.zxmt.activity.quote.QuoteActivity;
import com.evvalio.zxmt.api.ZxmtApiServer;
import com.evvalio.zxmt.widget.TrianglesLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home screen's jobs, run as a user runs them against the API stand-in. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class HomeInspirationFragmentTest extends AppTestBase {

    /**
     * Set by `startHome`, which every test calls first; after a recreate only `home` is refreshed,
     * so the other fields still point at the first instance.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    HomeInspirationFragment fragment;
    RecyclerView grid;
    TrianglesLayout tabs;
    ListView labels;

    void startHome() {
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        home = controller.get();
        fragment = (HomeInspirationFragment) home.getSupportFragmentManager().findFragmentById(R.id.out_container);
        grid = (RecyclerView) home.findViewById(R.id.recycler_view);
        tabs = (TrianglesLayout) home.findViewById(R.id.trianglesLayout);
        labels = (ListView) home.findViewById(R.id.filter_list);
    }

    /** Like idleUntil, but each frame is drawn, as a phone does (the drawer and Fresco move on drawing). */
    boolean frames(BooleanSupplier condition) throws InterruptedException {
        View root = home.getWindow().getDecorView();
        // The bitmap is sized from the decor view, so the window must already be laid out; the
        // fixed 480x800 mdpi qualifier gives it a real size.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // At most 300 steps of 16 ms, about 4.8 s of looper time; the 5 ms sleep gives threads off
        // the main looper real time to deliver work between steps.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(screen));
            Thread.sleep(5);
        }
        // The condition is read again after the loop, so a condition that became true on the last
        // step still counts.
        return condition.getAsBoolean();
    }

    int count() {
        // This counts adapter items, which can include a loading row while a page is in flight, as
        // the failed-load test checks.
        return grid.getAdapter().getItemCount();
    }

    String tabText(int index) {
        return ((TextView) tabs.getChildAt(index).findViewById(R.id.trianglesLayout_textview)).getText().toString();
    }

    boolean drawerOpen() {
        return fragment.isDrawerOpen(GravityCompat.END);
    }

    /** Taps a filter tab, then the label at that row of the drawer, and waits for the reloaded grid. */
    void pick(int tab, int row, int expected) throws InterruptedException {
        tabs.getChildAt(tab).performClick();
        // The label is tapped only once the drawer is fully open; the test for a tap during the
        // slide covers the other case.
        assertTrue(frames(this::drawerOpen));
        shadowOf(labels).performItemClick(row);
        assertTrue(frames(() -> !drawerOpen() && count() == expected));
    }

    @Test
    public void showsFilterTabsAndPictureGridFromApi() throws Exception {
        startHome();
        // The second tab is enabled only once the filter categories are loaded, so this waits for
        // both requests.
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        assertEquals(home.getString(R.string.all_style), tabText(0));
        assertEquals(home.getString(R.string.all_space), tabText(1));
        View picture = grid.getChildAt(0).findViewById(R.id.picture_iv);
        // The same image is fetched straight from the server, and the centre pixel of the drawn
        // cell is compared with the image's top-left pixel until they match, which needs the image
        // to have been decoded and drawn.
        Bitmap sent = BitmapFactory.decodeStream(new URL("http://127.0.0.1:" + server.getPort() + "/zxmt/image/1.png").openStream());
        Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        assertTrue(frames(() -> {
            picture.draw(new Canvas(shown));
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == sent.getPixel(0, 0);
        }));
    }

    @Test
    public void scrollingLoadsNextPagesUntilAll() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15));
        // Showing the last row loads the next page: 15, then 30, then 36, where the third page has
        // 6 pictures and the total of 36 is reached, so `hasMoreItems` turns false.
        grid.scrollToPosition(14);
        assertTrue(idleUntil(() -> count() == 30));
        assertTrue(fragment.hasMoreItems());
        grid.scrollToPosition(29);
        assertTrue(idleUntil(() -> count() == 36));
        assertFalse(fragment.hasMoreItems());
        grid.scrollToPosition(35);
        // The result is ignored on purpose: the whole idle window passes, and the count must still
        // be 36, so no further request is made.
        idleUntil(() -> count() != 36);
        assertEquals(36, count());
    }

    @Test
    public void nextPageAppendsAfterPickingTheSameLabelOrAFailedLoad() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        // Tapping the label that is already picked still reloads the first page, and paging must
        // carry on after that reload.
        pick(0, 0, 15); // 全部风格 was already picked
        grid.scrollToPosition(14);
        assertTrue(idleUntil(() -> count() == 30));

        int port = server.getPort();
        // With the server stopped, the next-page load fails with a toast, and the count stays at
        // 30 rather than 31 with a loading row.
        server.stop();
        grid.scrollToPosition(29);
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(30, count()); // no loading row left
        // The server restarts on the same port so the app's stored base address still reaches it.
        server = new ZxmtApiServer().start(port);
        grid.scrollToPosition(0);
        // The grid goes back to the top first, so scrolling to row 29 again is a fresh scroll that
        // triggers the retried load.
        assertTrue(frames(() -> !grid.canScrollVertically(-1)));
        grid.scrollToPosition(29);
        assertTrue(idleUntil(() -> count() == 36));
    }

    /** A finger pulls the grid down from its top and lets go. */
    void pullToRefresh() {
        View refresh = home.findViewById(R.id.refresh_layout);
        // Every event shares time `t`; the finger goes down at y 100, moves in 40 steps of 10 px
        // to y 500, and lifts there.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 110; y <= 500; y += 10) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 500, 0));
    }

    @Test
    public void eachPullToRefreshAndAFilterAfterThemReloadFromTheApi() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        PullToRefreshLayout refresh = (PullToRefreshLayout) home.findViewById(R.id.refresh_layout);
        // Each of the two rounds grows the list to 30, returns to the top, pulls, and must end
        // back at 15 with refreshing finished.
        for (int i = 0; i < 2; i++) {
            grid.scrollToPosition(14);
            assertTrue(idleUntil(() -> count() == 30));
            grid.scrollToPosition(0);
            assertTrue(frames(() -> !grid.canScrollVertically(-1)));
            pullToRefresh();
            assertTrue(frames(() -> count() == 15 && !refresh.isRefreshing()));
        }
        // A filter after the refreshes must still reload, to the 6 pictures of that label.
        pick(0, 2, 6);
    }

    @Test
    public void pickingLabelsFiltersAndAllOnBothSidesSendsNoFilter() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        tabs.getChildAt(0).performClick();
        assertTrue(frames(this::drawerOpen));
        // Seven rows are expected, with "all styles" first and its image view visible, as it is
        // the label picked at start.
        assertEquals(7, labels.getCount());
        assertEquals(home.getString(R.string.all_style), ((TextView) labels.getChildAt(0).findViewById(R.id.filter_text_view)).getText().toString());
        assertTrue(labels.getChildAt(0).findViewById(R.id.filter_image_view).getVisibility() == View.VISIBLE);
        shadowOf(labels).performItemClick(2);
        assertTrue(frames(() -> !drawerOpen() && count() == 6));
        // The tab's text becomes the name of the picked label.
        assertEquals("北欧", tabText(0));

        // Both filters together give 1 picture; clearing the style back to "all" leaves only the
        // space filter (6); clearing space too brings back the full, paged list.
        pick(1, 1, 1);
        assertEquals("客厅", tabText(1));
        pick(0, 0, 6);
        pick(1, 0, 15);
        assertEquals(home.getString(R.string.all_space), tabText(1));
        assertTrue(fragment.hasMoreItems());
    }

    @Test
    public void nextStartShowsCachedFiltersAndFirstPageBeforeNetwork() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        // The first start wrote its pages to the database; with the activity destroyed and the
        // server stopped, the second start can only get its 15 pictures and 7 labels from that
        // cache.
        controller.pause().stop().destroy();
        server.stop();
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        tabs.getChildAt(1).performClick();
        assertTrue(frames(this::drawerOpen));
        assertEquals(7, labels.getCount());
    }

    @Test
    public void entriesOpenQuoteDetailAndPersonCenterAndBackClosesDrawerFirst() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        pick(0, 2, 6);
        home.findViewById(R.id.go_to_decoration).performClick();
        Intent quote = shadowOf(home).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), quote.getComponent().getClassName());
        // The quote screen gets the chosen label as `label_info_list` JSON, holding category 1 and
        // label 102.
        assertTrue(quote.getStringExtra("extra_json_params_key")
                .contains("\"label_info_list\":[{\"category_id\":1,\"label_id\":102,\"category_name\":\"风格\"}]"));

        grid.getChildAt(0).findViewById(R.id.picture_iv).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(InspirationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first cell opens the detail screen at page 0, index 0.
        assertTrue(detail.getStringExtra("extra_json_params_key").contains("\"pageIndex\":0,\"pictureIndex\":0"));

        home.findViewById(R.id.tv_title).performClick();
        assertEquals(PersonCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tabs.getChildAt(1).performClick();
        assertTrue(frames(this::drawerOpen));
        // With the drawer open, the first back only closes it and leaves the activity running; the
        // second back finishes it.
        home.onBackPressed();
        assertTrue(frames(() -> !drawerOpen()));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void labelTappedWhileTheDrawerSlidesInLeavesTheTabsWorking() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.id_drawer_layout);
        // Holds the latest drawer state; -1 means no state has been reported yet.
        int[] drawerState = {-1};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        tabs.getChildAt(0).performClick();
        // This waits only until the drawer is visible, not until it is open, so the label tap
        // below lands during the slide.
        assertTrue(frames(() -> drawer.isDrawerVisible(GravityCompat.END)));
        shadowOf(labels).performItemClick(2); // back it goes, never having been open
        // The drawer must come to rest as idle and closed and the grid must reload to 6; the last
        // step proves another tab can still open the drawer.
        assertTrue(frames(() -> drawerState[0] == DrawerLayout.STATE_IDLE && count() == 6));
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));
        tabs.getChildAt(1).performClick();
        assertTrue(frames(this::drawerOpen));
    }

    @Test
    public void recreatedHomeKeepsOneGridAndBackStillLeaves() throws Exception {
        startHome();
        // After the recreate, `out_container` must hold one child, and back must still finish the
        // activity, because no drawer is open.
        controller.recreate();
        home = controller.get();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.out_container)).getChildCount());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void stoppedApiShowsErrorToastAndEndsRefresh() throws Exception {
        server.stop();
        startHome();
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        // A stopped server shows `timeout_msg` as a toast on start.
        assertEquals(home.getString(R.string.timeout_msg), ShadowToast.getTextOfLatestToast());
        PullToRefreshLayout refresh = (PullToRefreshLayout) home.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        // A refresh started in code must end its spinner on failure, with three toasts counted in
        // all by then, and no pictures shown.
        assertTrue(frames(() -> ShadowToast.shownToastCount() == 3 && !refresh.isRefreshing()));
        assertEquals(0, count());
    }

    // ---- the rules the jobs rest on ----

    static InspirationDataList page(int total, int size) {
        // `page(total, size)` builds a reply whose pictures have ids 1..size, each 300x300; for
        // example, `page(20, 15)` gives ids 1..15 out of 20 in total.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < size; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"img_width\":300,\"img_height\":300}");
        }
        return JsonUtil.jsonToObject("{\"total_records\":" + total + ",\"inspiration_picture_list\":[" + list + "]}", InspirationDataList.class);
    }

    static FilterResult filters(String... categories) {
        StringBuilder json = new StringBuilder("{\"label_category_list\":[");
        for (int i = 0; i < categories.length; i++) {
            // Category i gets id i + 7 and a single label with id i * 10 + 70, so `filters("风格",
            // "空间")` gives 7/70 and 8/80, the values seen in `labelsSent`.
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 7).append(",\"name\":\"").append(categories[i])
                    .append("\",\"label_list\":[{\"id\":").append(i * 10 + 70).append(",\"label_name\":\"x\"}]}");
        }
        return JsonUtil.jsonToObject(json.append("]}").toString(), FilterResult.class);
    }

    /** The page the next load asks for, read from the request parameters the cache key is made of. */
    String nextPageAsked() {
        // `requestInspiration` builds the next request's params, which the cache key is made from,
        // so the key shows the page that would be asked for.
        fragment.requestInspiration();
        String key = fragment.getSaveInspirationKey();
        // `"page_index":` is 13 characters long; the value after it is cut at the first `,` or
        // `}`, so `..."page_index":1,...` gives "1".
        return key.substring(key.indexOf("\"page_index\":") + 13).replaceAll("[,}].*", "");
    }

    @Test
    public void pageAdvancesOnlyOnNetworkPagesWithPicturesAndHasMoreFollowsTotal() throws Exception {
        server.stop();
        startHome();
        // With the `true` flag, a page of 15 pictures out of 20 advances the next page to 1 and
        // leaves more to load.
        fragment.setInspirationResult(page(20, 15), true);
        assertTrue(fragment.hasMoreItems());
        assertEquals("1", nextPageAsked());
        // A `true` page with no pictures does not advance; a `false` page of 5 is still appended,
        // making 20, which meets the total, so `hasMoreItems` turns false, while the page stays 1.
        fragment.setInspirationResult(page(20, 0), true);
        fragment.setInspirationResult(page(20, 5), false);
        assertEquals(20, count());
        assertFalse(fragment.hasMoreItems());
        assertEquals("1", nextPageAsked());

        // A total of 0 with an empty list shows the `no_inspiration` hint.
        fragment.setInspirationResult(page(0, 0), true);
        View empty = home.findViewById(R.id.recommand_hint);
        assertEquals(home.getString(R.string.no_inspiration), ((TextView) empty).getText().toString());
        assertTrue(empty.isShown());
    }

    @Test
    public void labelParamsCarryEachChosenSideLeftFirst() throws Exception {
        server.stop();
        startHome();
        fragment.setDateList(filters("风格", "空间"), "all", "all");
        // With "all" on both sides, the params are null, not an empty list.
        assertNull(fragment.getAnLiOrZhuangXiuParams());
        tabs.getChildAt(1).performClick();
        shadowOf(labels).performItemClick(1);
        // The labels are tapped without waiting for the drawer; only the params built from the
        // choice are checked.
        assertEquals("[8:80:空间]", labelsSent());
        tabs.getChildAt(0).performClick();
        shadowOf(labels).performItemClick(1);
        // The left tab's label comes first even though the right one was picked first.
        assertEquals("[7:70:风格, 8:80:空间]", labelsSent());
        tabs.getChildAt(1).performClick();
        shadowOf(labels).performItemClick(0);
        // Picking row 0, "all", on the right removes that side's entry.
        assertEquals("[7:70:风格]", labelsSent());
    }

    String labelsSent() {
        StringBuilder s = new StringBuilder();
        for (FilterZhuangXiuRequestParam p : fragment.getAnLiOrZhuangXiuParams().get("label_info_list")) {
            s.append(s.length() == 0 ? "[" : ", ").append(p.category_id).append(':').append(p.label_id).append(':').append(p.category_name);
        }
        return s.append(']').toString();
    }

    @Test
    public void setDateListKeepsTheSideWhoseCategoryIsMissing() throws Exception {
        server.stop();
        startHome();
        fragment.setDateList(filters("风格"), "all", "all");
        // A tab is enabled only when its category is in the result.
        assertTrue(tabs.getChildAt(0).isEnabled());
        assertFalse(tabs.getChildAt(1).isEnabled());
        fragment.setDateList(filters("空间"), "all", "all");
        // A result that lacks the first category keeps that side enabled from the previous call.
        assertTrue(tabs.getChildAt(0).isEnabled());
        assertTrue(tabs.getChildAt(1).isEnabled());
        fragment.setDateList(null, "all", "all");
        // A null result disables both tabs.
        assertFalse(tabs.getChildAt(0).isEnabled() || tabs.getChildAt(1).isEnabled());
    }

    @Test
    public void onlyTheFirstUnfilteredPageIsCachedUnderItsKey() throws Exception {
        startHome();
        assertTrue(idleUntil(() -> count() == 15 && tabs.getChildAt(1).isEnabled()));
        // Cache entries are keyed by app version plus a key; the filter list uses the
        // `api_filter_list` string as its key.
        String version = DataManager.getInstance().getAppVersion();
        String first = fragment.getSaveInspirationKey();
        assertTrue(idleUntil(() -> DataBaseManager.getInstance().query(InspirationDataList.class, version, first) != null));
        assertNotNull(DataBaseManager.getInstance().query(FilterResult.class, version, home.getString(R.string.api_filter_list)));
        pick(0, 1, 6);
        String filtered = fragment.getSaveInspirationKey();
        int[] frame = {0};
        // The counter makes `idleUntil` run until its 31st check, a fixed wait that gives any
        // cache write time to happen.
        idleUntil(() -> ++frame[0] > 30);
        assertNull(DataBaseManager.getInstance().query(InspirationDataList.class, version, filtered));
        // The filtered reply must not be cached, and the unfiltered first page must still hold its
        // 15 pictures.
        assertEquals(15, DataBaseManager.getInstance().query(InspirationDataList.class, version, first).getInspirationPictures().size());
    }
}
