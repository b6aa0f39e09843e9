/*
 * Drives CitySelectActivity's grouped city list: a 热门 group followed by letter groups, each opened
 * by a header row. Helpers open the screen, scroll an adapter position to the top, read a row's
 * texts, type into the search box, and find the row whose city text is drawn in GREEN. The tests
 * cover picking a city for QuoteActivity and returning it as a result, and the pinned header. They
 * also cover the SideBar letter index, search by Chinese name or pinyin, and rows that cannot be
 * picked. The @Before step clears JiaLocationManager's static instance so no located city carries
 * over between tests.
 */
package com.evvalio.zxmt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.core.common.widget.SideBar;
import com.common.core.common.widget.pull.PullToRefreshPinnedSectionListView;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.quote.QuoteActivity;
import com.evvalio.zxmt.location.JiaLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CitySelectActivityTest extends AppTestBase {

    /**
     * Colours compared exactly against text colours and drawn pixels: GREEN marks a search match,
     * GRAY_BG is the pinned header's background.
     */
    private static final int GREEN = 0xFF4C942E, GRAY_BG = 0xFFF2F2F2;

    private CitySelectActivity activity;
    private ListView list;

    @Before
    public void forgetCity() throws Exception {
        // Reflection reaches the private static field; passing null as the object is what setting
        // a static field requires.
        java.lang.reflect.Field f = JiaLocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        // The pull-to-refresh widget wraps a ListView and the tests work on the inner one, whose
        // list positions run one ahead of adapter positions.
        list = ((PullToRefreshPinnedSectionListView) activity.findViewById(android.R.id.list)).getRefreshableView();
        idleUntil(() -> list.getChildCount() > 0);
    }

    /** The row view of an adapter position (list position + 1), laid out first. */
    private View row(int position) throws Exception {
        // setSelection puts the given list position first; for example, adapter position 3 becomes
        // list position 4 and is returned as child 0.
        list.setSelection(position + 1);
        idleUntil(() -> list.getFirstVisiblePosition() == position + 1 && list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        TextView t = (TextView) row.findViewById(id);
        // Returns null for a hidden TextView, which lets tests tell a header row, whose city text
        // is hidden, from a city row.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    private void type(String s) throws Exception {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(s);
        // Changing the text triggers a scroll and relayout; waiting until no layout is pending
        // lets both settle before the assertions.
        idleUntil(() -> !list.isLayoutRequested());
    }

    private int highlighted() {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView city = (TextView) list.getChildAt(i).findViewById(R.id.rowSubText);
            // Converts a child index back to an adapter position. For example, with the first
            // visible list position at 11 and the match in child 1, the result is 11 + 1 - 1 = 11.
            if (city != null && city.getCurrentTextColor() == GREEN) return list.getFirstVisiblePosition() + i - 1;
        }
        // Only laid-out children are checked, so -1 means no visible row is highlighted.
        return -1;
    }

    @Test
    public void quoteFormCityRowPicksACity() throws Exception {
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class,
                QuoteActivity.getStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        View cityRow = quote.findViewById(R.id.view1);
        assertEquals("上海", ((TextView) cityRow.findViewById(R.id.rowSubText)).getText().toString());

        cityRow.performClick();
        Intent started = shadowOf(quote).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), started.getComponent().getClassName());
        open(started);
        // Adapter position 3 is 广州 in the hot group. Picking a city finishes the screen with
        // RESULT_OK and the name in EXTRA_CITY.
        row(3).performClick(); // 广州, in the hot group
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("广州", result.getStringExtra(CitySelectActivity.EXTRA_CITY));

        // Feeding that result back to QuoteActivity must replace its default 上海 with 广州 in the
        // city row.
        shadowOf(quote).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("广州", ((TextView) cityRow.findViewById(R.id.rowSubText)).getText().toString());
    }

    @Test
    public void listShowsGroupsWithPinnedHeaders() throws Exception {
        open(CitySelectActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // Position 0 is the hot header, whose city text is hidden; 1 to 8 are hot cities, 9 is the
        // A header and 10 is its first city, 安庆.
        assertEquals(null, text(row(0), R.id.rowSubText));
        assertEquals("热门", text(row(0), R.id.rowText));
        assertEquals("北京", text(row(1), R.id.rowSubText));
        assertEquals("A", text(row(9), R.id.rowText));
        assertEquals("安庆", text(row(10), R.id.rowSubText));

        // Scrolled into the hot group, its header is drawn over the top row (a white city row).
        row(4);
        // With adapter position 4 at the top, the list is drawn into a bitmap. Two pixels down
        // near the right edge is header grey, so the header is painted over the top row. Two
        // pixels into the second child is white, a plain city row.
        Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(shot));
        assertEquals(GRAY_BG, shot.getPixel(list.getWidth() * 3 / 4, 2));
        assertEquals(0xFFFFFFFF, shot.getPixel(list.getWidth() * 3 / 4, list.getChildAt(1).getTop() + 2));

        // With isDesignCaseFilter set, 全国 is inserted at hot position 1, shifting 北京 to 2, and it
        // can be picked like a city.
        open(CitySelectActivity.getStartIntent(RuntimeEnvironment.getApplication()).putExtra("isDesignCaseFilter", true));
        assertEquals("热门", text(row(0), R.id.rowText));
        assertEquals("全国", text(row(1), R.id.rowSubText));
        assertEquals("北京", text(row(2), R.id.rowSubText));
        row(1).performClick();
        assertEquals("全国", shadowOf(activity).getResultIntent().getStringExtra(CitySelectActivity.EXTRA_CITY));
    }

    private void touch(SideBar bar, int action, int letterIndex) throws Exception {
        // Splits the bar's height into 21 equal slots and touches the middle of slot letterIndex;
        // on a 420 px bar, index 2 gives y = 2.5 * 420 / 21 = 50.
        float y = (letterIndex + 0.5f) * bar.getHeight() / 21;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, y, 0));
        idleUntil(() -> !list.isLayoutRequested());
    }

    @Test
    public void sideBarShowsLetterAndJumpsToGroup() throws Exception {
        open(CitySelectActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        SideBar bar = (SideBar) activity.findViewById(R.id.side_bar);
        TextView toast = (TextView) activity.findViewById(R.id.toast_text);

        // Touching down on B shows the letter in toast_text and scrolls the B header, adapter
        // position 12 or list position 13, to the top.
        touch(bar, MotionEvent.ACTION_DOWN, 2); // B
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("B", toast.getText().toString());
        assertEquals(12 + 1, list.getFirstVisiblePosition());
        assertEquals("B", text(list.getChildAt(0), R.id.rowText));

        // Moving onto another slot updates the shown letter and jumps again, this time to the S
        // header.
        touch(bar, MotionEvent.ACTION_MOVE, 15); // S
        assertEquals("S", toast.getText().toString());
        assertEquals("S", text(list.getChildAt(0), R.id.rowText));

        // Lifting the finger hides the letter again.
        touch(bar, MotionEvent.ACTION_UP, 15);
        assertEquals(View.GONE, toast.getVisibility());
    }

    @Test
    public void searchJumpsToAndHighlightsFirstMatch() throws Exception {
        open(CitySelectActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // Pinyin finds 鞍山 at adapter position 11, and the list scrolls so that row sits just below
        // the pinned header.
        type("anshan");
        assertEquals(11, highlighted());
        // The match sits right under the row pinned at the top.
        assertEquals(11, list.getFirstVisiblePosition());

        // An empty search scrolls back to the top and clears the highlight.
        type("");
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(-1, highlighted());

        // Surrounding spaces and letter case are ignored, and the first match in list order wins,
        // so 北京 in the hot group beats the one in the B group.
        type(" BeiJing ");
        assertEquals(1, highlighted()); // the hot group's 北京, not the B group's
    }

    @Test
    public void searchRules() throws Exception {
        open(CitySelectActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // The Chinese name reaches the same row as its pinyin.
        type("鞍山");
        assertEquals(11, highlighted());
        int where = list.getFirstVisiblePosition();

        // None of these matches a city: a group name does not, and "an.han" shows that '.' is not
        // a wildcard. The list must stay where the last match left it.
        for (String none : new String[]{"zzz", "热门", "(", "an.han"}) {
            type(none);
            // Each input is used as the assertion message, so a failure names it.
            assertEquals(none, -1, highlighted());
            assertEquals(none, where, list.getFirstVisiblePosition());
        }
    }

    @Test
    public void headersAndFirstRowCannotBePicked() throws Exception {
        open(CitySelectActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        // Clicks on header rows, including the first row, neither finish the screen nor set a
        // result.
        for (int position : new int[]{0, 9}) { // the first row (热门 header), the A header
            row(position).performClick();
            assertFalse(activity.isFinishing());
        }
        assertNull(shadowOf(activity).getResultIntent());
    }
}
