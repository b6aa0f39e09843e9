/*
 * Tests the free design bid form, BidActivity, opened either from a picture on the inspiration
 * detail screen or straight from its start intent, and always waiting through open for its six
 * styles before any step. Static helpers type into form rows, read the prompt bar, and drive the
 * budget wheel popup with real touch events while drawing it into a bitmap to check that its
 * centred row shows text. open and fill are public for reuse by other test classes, and
 * StylesAdapterTest starts its form through open. The tests cover the start data, field checks,
 * city and style picking, the bundled link page, and a successful and a failed submission.
 */
package com.evvalio.zxmt.activity.reservation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.core.common.widget.pull.PullToRefreshPinnedSectionListView;
import com.common.core.domain.customdata.InspirationParam;
import com.common.core.domain.customdata.QuoteParam;
import com.common.core.librarywrap.json.JsonUtil;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.BaseInspirationCollectionActivity;
import com.evvalio.zxmt.activity.CitySelectActivity;
import com.evvalio.zxmt.activity.WebViewActivity;
import com.evvalio.zxmt.activity.home.InspirationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import antistatic.spinnerwheel.AbstractWheel;

/** A phone-sized screen, so the whole style grid fits below the form rows. */
@Config(qualifiers = "w360dp-h760dp")
public class BidActivityTest extends AppTestBase {

    /** Opens the form the way a user does: "view product list" on a picture of the detail screen. */
    private static BidActivity openFromPicture() throws Exception {
        InspirationParam param = new InspirationParam();
        param.pageSize = 10;
        param.pictureIndex = 2;
        InspirationDetailActivity detail = Robolectric.buildActivity(InspirationDetailActivity.class,
                BaseInspirationCollectionActivity.getStartIntent(RuntimeEnvironment.getApplication(),
                        InspirationDetailActivity.class, JsonUtil.objectTojson(param))).setup().get();
        View entry = detail.findViewById(R.id.view_product_list);
        // The entry may not start anything until the detail screen has loaded, so the click is
        // repeated on each check until a start is recorded; peek leaves that start in place for
        // the line below.
        assertTrue(idleUntil(() -> { entry.performClick(); return shadowOf(detail).peekNextStartedActivity() != null; }));
        return open(shadowOf(detail).getNextStartedActivity());
    }

    /** Starts the form with this intent and waits for its start data (the six styles shown). */
    public static BidActivity open(Intent intent) throws Exception {
        // Guards that the caller passed an intent aimed at BidActivity.
        assertEquals(BidActivity.class.getName(), intent.getComponent().getClassName());
        BidActivity bid = Robolectric.buildActivity(BidActivity.class, intent).setup().get();
        RecyclerView styles = (RecyclerView) bid.findViewById(R.id.recycler_view);
        // Six style cells mean the start data has arrived and been bound.
        assertTrue(idleUntil(() -> styles.getChildCount() == 6));
        return bid;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Robolectric's Activity.getCurrentFocus only reports what the test sets, so typing sets it too. */
    private static void type(Activity a, int row, String text) {
        EditText edit = (EditText) a.findViewById(row).findViewById(R.id.rowEdit);
        edit.requestFocus();
        // The failure test later relies on this when it reads getCurrentFocus to show the
        // keyboard.
        shadowOf(a).setCurrentFocus(edit);
        edit.setText(text);
    }

    private static String prompt(Activity a) {
        View bar = a.findViewById(R.id.reminder_layout);
        // Only the bar's own visibility counts here, unlike isShown, so a visible bar in a hidden
        // parent still returns its text.
        return bar.getVisibility() == View.VISIBLE ? text(bar, R.id.reminder_text) : null;
    }

    /** Whether the drawn wheel has pixels of the row text colour across its centre, in the middle row's text. */
    private static boolean middleRowShowsText(View wheel, Bitmap screen) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // Half the scanned band: 4dp either side of the centre, e.g. 8 pixels at density 2, so 16
        // pixel rows are checked across the wheel's full width.
        int band = Math.round(4 * wheel.getResources().getDisplayMetrics().density);
        int textColor = ContextCompat.getColor(wheel.getContext(), R.color.color_text_black);
        int centre = at[1] + wheel.getHeight() / 2;
        for (int py = centre - band; py < centre + band; py++) {
            for (int px = at[0]; px < at[0] + wheel.getWidth(); px++) {
                // Only an exact colour match counts, so blended edge pixels of the text are
                // ignored.
                if (screen.getPixel(px, py) == textColor) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the budget wheel, lets it lay out and draw, drags it up from the first budget to index, confirms. */
    private static void pickBudget(BidActivity bid, int index) throws InterruptedException {
        // The budget row opens the wheel popup and shows the shadow overlay behind it.
        bid.findViewById(R.id.view4).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        assertEquals(View.VISIBLE, bid.findViewById(R.id.shadow).getVisibility());
        AbstractWheel wheel = (AbstractWheel) picker.getContentView().findViewById(R.id.wheel_picker);
        View root = picker.getContentView().getRootView();
        // The wheel must be laid out first, or drawing would give no rows to check.
        assertTrue(idleUntil(() -> wheel.getHeight() > 0));
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // Before dragging, the first budget is already drawn in the middle row.
        assertTrue(middleRowShowsText(wheel, screen));
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Each step moves 5 pixels up and advances the clock one 16 ms frame so the wheel scrolls
        // and redraws; after 100 steps, 500 pixels, it stops wherever the item is, and an index
        // already current needs no move.
        for (int step = 0; step < 100 && wheel.getCurrentItem() != index; step++) {
            y -= 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(screen));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Cleared so pixels left from mid-drag frames cannot pass the check; the settled wheel
        // must show text in its middle row.
        screen.eraseColor(Color.TRANSPARENT);
        root.draw(new Canvas(screen));
        assertTrue(middleRowShowsText(wheel, screen));
        // Confirming closes the popup and hides the overlay again.
        picker.getContentView().findViewById(R.id.sure_button).performClick();
        assertFalse(picker.isShowing());
        assertEquals(View.GONE, bid.findViewById(R.id.shadow).getVisibility());
    }

    public static void fill(BidActivity bid) throws InterruptedException {
        type(bid, R.id.view1, "张三");
        type(bid, R.id.view3, "120");
        type(bid, R.id.view5, "13800138000");
        // Index 1 is the second budget, which the field test shows as 5-10万.
        pickBudget(bid, 1);
    }

    private static void submit(BidActivity bid) throws InterruptedException {
        bid.findViewById(R.id.bottom_button).performClick();
        // Waits until the progress dialog is replaced or a toast appears; callers check which of
        // the two happened.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void startDataShowsCountBudgetsAndStyles() throws Exception {
        BidActivity bid = openFromPicture();
        assertEquals(bid.getString(R.string.primary_info), text(bid.getWindow().getDecorView(), R.id.tv_title));
        // A fresh run starts with a daily count of 0.
        assertEquals("今日已有0位业主申请了免费设计", text(bid.getWindow().getDecorView(), R.id.daily_count));
        RecyclerView styles = (RecyclerView) bid.findViewById(R.id.recycler_view);
        assertEquals("现代简约", ((TextView) styles.getChildAt(0)).getText().toString());
        assertEquals("日式", ((TextView) styles.getChildAt(5)).getText().toString());
        pickBudget(bid, 4);
        assertEquals("20万以上", text(bid.findViewById(R.id.view4), R.id.rowSubText));
    }

    @Test
    public void fieldsPromptPickAndEnableSubmit() throws Exception {
        BidActivity bid = openFromPicture();
        View submit = bid.findViewById(R.id.bottom_button);
        // A one-character name is rejected.
        type(bid, R.id.view1, "张");
        assertEquals(bid.getString(R.string.name_error_prompt), prompt(bid));
        type(bid, R.id.view1, "张三");
        assertNull(prompt(bid));
        type(bid, R.id.view3, "0");
        assertEquals(bid.getString(R.string.area_error_prompt), prompt(bid));
        type(bid, R.id.view3, "120");
        assertNull(prompt(bid));
        type(bid, R.id.view5, "1380013800");
        assertEquals(bid.getString(R.string.phone_error_prompt), prompt(bid));
        type(bid, R.id.view5, "13800138000");
        assertNull(prompt(bid));
        // All three typed fields are valid, yet submit still waits for a budget.
        assertFalse(submit.isEnabled());
        pickBudget(bid, 1);
        assertEquals("5-10万", text(bid.findViewById(R.id.view4), R.id.rowSubText));
        assertTrue(submit.isEnabled());
        type(bid, R.id.view5, "2380013800");
        // Another invalid phone number disables submit again.
        assertFalse(submit.isEnabled());

        // the city row: a city picked in CitySelectActivity comes back into the row
        assertEquals("上海", text(bid.findViewById(R.id.view2), R.id.rowSubText));
        bid.findViewById(R.id.view2).performClick();
        // The city row starts CitySelectActivity for a result.
        Intent pick = shadowOf(bid).getNextStartedActivityForResult().intent;
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) cities.findViewById(android.R.id.list)).getRefreshableView();
        ArrayList<View> city = new ArrayList<>();
        list.findViewsWithText(city, "北京", View.FIND_VIEWS_WITH_TEXT);
        ((View) city.get(0).getParent()).performClick();
        shadowOf(bid).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("北京", text(bid.findViewById(R.id.view2), R.id.rowSubText));
        // getCity reports the same city as the row.
        assertEquals("北京", bid.getCity());

        // styles: up to three, a fourth drops the oldest
        RecyclerView styles = (RecyclerView) bid.findViewById(R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            int at = i;
            // Taps position i and waits until that cell shows as selected.
            styles.findViewHolderForAdapterPosition(at).itemView.performClick();
            assertTrue(idleUntil(() -> styles.findViewHolderForAdapterPosition(at).itemView.isSelected()));
        }
        // The fourth pick dropped the first one, position 0.
        assertFalse(styles.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // getStyleList keeps positions 1 to 3 in the order they were picked.
        assertEquals(Arrays.asList("北欧", "新中式", "欧式"), Arrays.asList(bid.getStyleList()));
    }

    @Test
    public void linkOpensBundledPageAndEmptyUrlCloses() throws Exception {
        BidActivity bid = openFromPicture();
        bid.findViewById(R.id.link_text).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(bid).getNextStartedActivity()).setup().get();
        assertEquals(bid.getString(R.string.our_superiority), text(web.getWindow().getDecorView(), R.id.tv_title));
        // The link opens a page bundled in the app's assets.
        assertEquals("file:///android_asset/find-decorate.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Opening throws if the asset is not packaged, so this proves the page exists.
        web.getAssets().open("find-decorate.html").close();

        WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartIntent(web, "", "t")).setup().get();
        // An empty URL makes the web screen finish as soon as it is created.
        assertTrue(empty.isFinishing());
    }

    @Test
    public void submitShowsSuccessDialogWhoseButtonCloses() throws Exception {
        BidActivity bid = openFromPicture();
        fill(bid);
        submit(bid);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(bid.getString(R.string.bid_success), text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button finishes the form.
        assertTrue(idleUntil(bid::isFinishing));
        // the stand-in counted the bid: the next form shows it
        BidActivity next = open(BidActivity.getStartIntent(bid, null));
        // The count went from 0 to 1 after the successful bid.
        assertEquals("今日已有1位业主申请了免费设计", text(next.getWindow().getDecorView(), R.id.daily_count));
    }

    @Test
    public void submitFailureShowsMessageAndBackHidesKeyboardAndCloses() throws Exception {
        QuoteParam missing = new QuoteParam();
        // An entity id whose submission fails with the message checked below.
        missing.setEntityId(9999);
        missing.setEntityType(3);
        BidActivity bid = open(BidActivity.getStartIntent(RuntimeEnvironment.getApplication(), JsonUtil.objectTojson(missing)));
        fill(bid);
        submit(bid);
        assertEquals("案例不存在", ShadowToast.getTextOfLatestToast());
        // The progress dialog is still the latest dialog: no success dialog was created.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

        // Retyping also sets the current focus, so showSoftInput below has a view.
        type(bid, R.id.view5, "13800138000");
        InputMethodManager imm = (InputMethodManager) bid.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(bid.getCurrentFocus(), 0);
        // The title's back button both hides the keyboard and finishes the form.
        bid.findViewById(R.id.title_left).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertTrue(bid.isFinishing());
    }
}
