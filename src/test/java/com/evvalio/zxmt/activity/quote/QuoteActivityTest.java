/*
 * Drives the decoration quote screen under Robolectric: the fill-in form's checks, entry from the
 * home screen with a city picked in CitySelectActivity, recreation, a failed submission and the
 * price detail lists. Each test opens QuoteActivity through open or a controller and stores it in
 * quote, which the view helpers read, so no helper works before the activity is opened. submit
 * fills area and phone, taps the button and waits until a total_price view can be found. The
 * location manager singleton is cleared after each test so a city chosen in one test does not
 * carry into the next.
 */
package com.evvalio.zxmt.activity.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.core.common.widget.pull.PullToRefreshPinnedSectionListView;
import com.common.core.librarywrap.network.RequestParams;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.CitySelectActivity;
import com.evvalio.zxmt.activity.home.HomeActivity;
import com.evvalio.zxmt.fragment.quote.QuoteFillInFragment;
import com.evvalio.zxmt.location.JiaLocationManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class QuoteActivityTest extends AppTestBase {

    /**
     * The activity under test, set by open or taken from a controller and read by the view helpers
     * below.
     */
    private QuoteActivity quote;

    @After
    public void forgetCity() {
        // The manager outlives the test's Application; the next test starts without a chosen city.
        ReflectionHelpers.setStaticField(JiaLocationManager.class, "instance", null);
    }

    private void open(Intent intent) {
        // setup runs create, start, resume and visible, so the form is laid out and listening
        // before the test types.
        quote = Robolectric.buildActivity(QuoteActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) quote.findViewById(id)).getText().toString();
    }

    /**
     * Searches inside one form row, because several rows reuse the same child ids such as
     * rowSubText and rowEdit.
     */
    private String rowText(int rowId, int id) {
        return ((TextView) quote.findViewById(rowId).findViewById(id)).getText().toString();
    }

    private EditText field(int rowId) {
        return (EditText) quote.findViewById(rowId).findViewById(R.id.rowEdit);
    }

    /** The user taps the field and types the text. */
    private void type(int rowId, String s) {
        // Focus comes first so the field's focus handling runs as on a real tap, then the text
        // change triggers the row's checks.
        field(rowId).requestFocus();
        field(rowId).setText(s);
    }

    /** The prompt bar's text, or null while it is hidden. */
    private String prompt() {
        // isShown also requires every ancestor to be visible, so a bar inside a hidden container
        // counts as hidden.
        return quote.findViewById(R.id.reminder_layout).isShown() ? text(R.id.reminder_text) : null;
    }

    private void submit(String area) throws Exception {
        type(R.id.view2, area);
        type(R.id.view3, "13800138000");
        quote.findViewById(R.id.bottom_button).performClick();
        // Fails unless the result screen's total_price view turns up while the looper is idled.
        assertTrue(idleUntil(() -> quote.findViewById(R.id.total_price) != null));
    }

    @Test
    public void formChecksAreaAndPhoneAndEnablesSubmit() throws Exception {
        // The city is set before opening, so the city row shows it from the start.
        JiaLocationManager.getInstance().setUserSelectCity("成都", RuntimeEnvironment.getApplication());
        open(QuoteActivity.getStartIntent(RuntimeEnvironment.getApplication(), null));
        View submit = quote.findViewById(R.id.bottom_button);
        assertEquals("成都", rowText(R.id.view1, R.id.rowSubText));
        assertEquals(null, prompt());

        // An area of 0 is rejected at once while the field still has focus.
        type(R.id.view2, "0");
        assertEquals(quote.getString(R.string.area_error_prompt), prompt());
        // Correcting the text without any focus change clears the prompt, so the check runs on
        // each text change, not only on leaving the field.
        field(R.id.view2).setText("88");
        assertEquals(null, prompt());
        type(R.id.view3, "138");
        // Leaving the area field appended the unit to the number, while the short phone number
        // brought up the phone prompt.
        assertEquals("88平方米", field(R.id.view2).getText().toString());
        assertEquals(quote.getString(R.string.phone_error_prompt), prompt());
        // Submit stays disabled while the phone number is invalid.
        assertFalse(submit.isEnabled());
        field(R.id.view3).setText("13800138000");
        assertEquals(null, prompt());
        assertTrue(submit.isEnabled());
        field(R.id.view2).requestFocus();
        // Focusing the area field again strips the unit, so the user edits the bare number.
        assertEquals("88", field(R.id.view2).getText().toString());
        field(R.id.view2).setText("");
        // An empty area disables submit again.
        assertFalse(submit.isEnabled());

        // The keyboard covers the lower part of the window, then hides: focus leaves the field.
        // (Under Robolectric the window's visible frame is the display's size.)
        View root = quote.getWindow().getDecorView();
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        // A visible frame 300 pixels shorter looks like a shown keyboard; focus stays in the
        // field.
        shadowOf(display).setHeight(height - 300);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(field(R.id.view2).isFocused());
        // Restoring the full height looks like the keyboard hiding, and focus moves to
        // main_container, taking the cursor out of the form.
        shadowOf(display).setHeight(height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(quote.findViewById(R.id.main_container).isFocused());
    }

    @Test
    public void homeEntryCityPickAndSubmitShowComputedPrices() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's decoration entry starts QuoteActivity; that started intent is replayed
        // into open.
        home.findViewById(R.id.go_to_decoration).performClick();
        open(shadowOf(home).getNextStartedActivity());
        assertEquals(quote.getString(R.string.decoration_quote), text(R.id.tv_title));

        quote.findViewById(R.id.view1).performClick();
        Intent pick = shadowOf(quote).getNextStartedActivity();
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, pick).setup().get();
        ListView list = ((PullToRefreshPinnedSectionListView) cities.findViewById(android.R.id.list)).getRefreshableView();
        // Only laid-out children are scanned, so the city must appear in the first screenful; the
        // null check skips children without a rowSubText view and isShown skips hidden ones.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView city = (TextView) list.getChildAt(i).findViewById(R.id.rowSubText);
            if (city != null && city.isShown() && city.getText().toString().equals("杭州")) list.getChildAt(i).performClick();
        }
        // The two activities are built separately, so the picked city reaches the form only
        // through this hand-delivered result.
        shadowOf(quote).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("杭州", rowText(R.id.view1, R.id.rowSubText));

        submit("88"); // the stand-in charges 1.2 times in 上海, the default city, and 1.0 in 杭州
        assertEquals(quote.getString(R.string.quote_result), text(R.id.tv_title));
        assertEquals("按两室一厅估算，您家的装修费用约为：", text(R.id.prompt));
        // The two rows add up to the total below: 22264 + 30360 = 52624.
        assertEquals("22264元", rowText(R.id.total_1, R.id.rowSubText));
        assertEquals("30360元", rowText(R.id.total_2, R.id.rowSubText));
        assertEquals("52624元", text(R.id.total_price));
    }

    @Test
    public void recreatedScreenKeepsOneFormWithItsParams() throws Exception {
        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class,
                QuoteActivity.getStartIntent(RuntimeEnvironment.getApplication(), "{\"entity_id\":6,\"entity_type\":3}")).setup();
        // recreate destroys and rebuilds the activity from its saved state, as a configuration
        // change does.
        controller.recreate();
        quote = controller.get();
        // Exactly one child: the restored form is not joined by a second copy.
        assertEquals(1, ((ViewGroup) quote.findViewById(R.id.fragment_container)).getChildCount());
        // The entity id 6 from the start intent's JSON still reaches the restored fragment.
        assertEquals(6, ((QuoteFillInFragment) quote.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getEntityId());
        // Submitting shows the restored form still works end to end.
        submit("100");
    }

    @Test
    public void failureMessageShowsAsToast() throws Exception {
        open(QuoteActivity.getStartIntent(RuntimeEnvironment.getApplication(), null));
        RequestParams params = RequestParams.getNewInstance();
        params.addParam("area", "0");
        // Calls submit directly with an area of 0, bypassing the form's checks, so the rejection
        // has to come back from the request.
        quote.submit(params);
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("请输入正确的房屋面积", ShadowToast.getTextOfLatestToast());
        // No result screen was pushed, so the back stack stays empty.
        assertEquals(0, quote.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void priceRowsOpenDetailListsAndBackReturns() throws Exception {
        open(QuoteActivity.getStartIntent(RuntimeEnvironment.getApplication(), "{\"entity_id\":6,\"entity_type\":3}"));
        submit("100");
        // Each price row opens its own detail list on top of the result screen.
        quote.findViewById(R.id.total_1).performClick();
        assertEquals(quote.getString(R.string.half_cover_detail), text(R.id.tv_title));
        assertTrue(idleUntil(() -> quote.findViewById(R.id.expand_list) != null));
        ExpandableListView list = (ExpandableListView) quote.findViewById(R.id.expand_list);
        list.expandGroup(0);
        // Waits for the expanded group to be laid out; more than 3 children means the group row,
        // the heading row and at least two item rows.
        assertTrue(idleUntil(() -> !list.isLayoutRequested() && list.getChildCount() > 3));
        // Child 0 is the group row, child 1 the column heading and child 2 the first item with its
        // price.
        assertEquals("拆改工程", ((TextView) list.getChildAt(0).findViewById(R.id.row_name)).getText().toString());
        assertEquals("项目名称", ((TextView) list.getChildAt(1).findViewById(R.id.row_name)).getText().toString());
        assertEquals("墙体拆除", ((TextView) list.getChildAt(2).findViewById(R.id.row_name)).getText().toString());
        assertEquals("960元", ((TextView) list.getChildAt(2).findViewById(R.id.row_sub_name)).getText().toString());

        // Back pops only the detail list, returning to the result title.
        quote.onBackPressed();
        assertEquals(quote.getString(R.string.quote_result), text(R.id.tv_title));
        quote.findViewById(R.id.total_2).performClick();
        assertEquals(quote.getString(R.string.primary_material_detail), text(R.id.tv_title));
        // Two entries: the result screen and this detail list.
        assertTrue(idleUntil(() -> quote.getSupportFragmentManager().getBackStackEntryCount() == 2));
        quote.onBackPressed();
        // Two more backs pop both entries and land on the form, which is visible again.
        quote.onBackPressed();
        assertEquals(quote.getString(R.string.decoration_quote), text(R.id.tv_title));
        assertEquals(0, quote.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(quote.findViewById(R.id.main_container).isShown());
    }
}
