/*
 * Tests the dialogs shown by `DialogUtils` and `DialogUtil`, both of which hand back their last
 * dialog through `getDialog`. A `PersonCenterActivity` hosts the dialogs. `assertDialog` checks
 * the title panel, the message and the button texts. `click` taps a button and idles the looper so
 * posted work runs. `clicks` records which listeners ran and in what order.
 */
package com.evvalio.zxmt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.R;
import com.evvalio.zxmt.activity.center.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's DialogUtils (its own JiaDialogBuilder) and DialogUtil (the common JiaDialogBuilder). */
public class DialogUtilTest extends AppTestBase {

    private Activity activity;
    /**
     * Each listener adds its own label, so one list shows both which buttons fired and their
     * order.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(PersonCenterActivity.class,
                PersonCenterActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private void assertDialog(AlertDialog dialog, String title, String message, String ok, String cancel) {
        // An empty title must hide the whole `topPanel`, not only leave the title text blank.
        assertEquals(title.isEmpty() ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.topPanel).getVisibility());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(ok, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // A null `cancel` means the dialog must not show a negative button at all.
        if (cancel == null) {
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        } else {
            assertEquals(cancel, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        }
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs any work the click posted, such as the listener and the dismiss, before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoButtonDialogShowsTextsAndRunsEachListener() {
        DialogUtils.TwoButtonShowMessageDialog(activity, "退出", "确定退出吗", "退出", "留下",
                (d, w) -> clicks.add("ok"), (d, w) -> clicks.add("cancel"), true);
        AlertDialog dialog = DialogUtils.getDialog();
        assertDialog(dialog, "退出", "确定退出吗", "退出", "留下");
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The resource-id overload with one listener attaches it to the positive button.
        DialogUtils.TwoButtonShowMessageDialog(activity, R.string.bid_success, R.string.success_prompt, (d, w) -> clicks.add("ok"));
        click(DialogUtils.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("cancel", "ok"), clicks);
    }

    @Test
    public void twoButtonDialogWithoutTitleHidesTopPanelAndCancelOnlyDismisses() {
        // This overload takes no title, uses the `sure` and `cancel` strings, and attaches no
        // listener to cancel.
        DialogUtils.TwoButtonShowMessageDialog(activity, R.string.recommend_message, (d, w) -> clicks.add("ok"), false);
        AlertDialog dialog = DialogUtils.getDialog();
        assertDialog(dialog, "", activity.getString(R.string.recommend_message),
                activity.getString(R.string.sure), activity.getString(R.string.cancel));
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancel dismisses the dialog without running the listener passed in.
        assertFalse(dialog.isShowing());
        assertTrue(clicks.isEmpty());
    }

    @Test
    public void oneButtonDialogsOfBothUtilsShowTextsAndRunListener() {
        DialogUtils.OneButtonShowMessageDialog(activity, R.string.bid_success, R.string.success_prompt, (d, w) -> clicks.add("utils"));
        AlertDialog dialog = DialogUtils.getDialog();
        assertDialog(dialog, activity.getString(R.string.bid_success), activity.getString(R.string.success_prompt),
                activity.getString(R.string.sure), null);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // `DialogUtil`, with an empty title, must also hide the title panel and show only the one
        // button.
        DialogUtil.OneButtonShowMessageDialog(activity, "", "没有标题", "好", (d, w) -> clicks.add("util"));
        dialog = DialogUtil.getDialog();
        assertDialog(dialog, "", "没有标题", "好", null);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("utils", "util"), clicks);
    }
}
