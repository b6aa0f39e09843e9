/*
 * Opens a PersonCenterActivity with Robolectric and calls DialogUtils' one-button dialog methods.
 * After each call the test reads the shown dialog through DialogUtils.getDialog and checks it by
 * view id: title, message, panel and button visibility, and what a click does. Each new dialog
 * replaces the one returned before, so getDialog must be read right after the call.
 */
package com.common.core.common;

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

import com.common.core.R;
import com.evvalio.zxmt.AppTestBase;
import com.evvalio.zxmt.activity.center.PersonCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common library's one-button dialogs, built by its JiaDialogBuilder. */
public class DialogUtilsTest extends AppTestBase {

    private Activity activity;

    @Before
    public void openScreen() {
        // setup() takes the activity through create, start and resume, so it has a window the
        // dialogs can attach to.
        activity = Robolectric.buildActivity(PersonCenterActivity.class,
                PersonCenterActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Reads the text of the dialog's TextView with the given id; a missing view fails the test
     * with a NullPointerException.
     */
    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void oneButtonDialogShowsTextsAndRunsListener() {
        List<Integer> clicks = new ArrayList<>();
        // Arguments are the title, message, button label and a listener that records the which
        // value it receives.
        DialogUtils.OneButtonShowMessageDialog(activity, "提示", "网络不可用", "知道了", (d, which) -> clicks.add(which));
        AlertDialog dialog = DialogUtils.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("提示", text(dialog, R.id.alertTitle));
        assertEquals("网络不可用", text(dialog, R.id.message));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.topPanel).getVisibility());
        assertEquals("知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Only one button exists: the negative button is present but hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button handling posts its work to the main looper, so the looper must be
        // idled before the listener call is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
    }

    @Test
    public void emptyTitleHidesTopPanelAndDefaultButtonDismisses() {
        DialogUtils.OneButtonShowMessageDialog(activity, "第一条");
        AlertDialog first = DialogUtils.getDialog();
        // A 0 in the title slot gives no title. The message comes from R.string.sure, and the
        // default button label shows the same string.
        DialogUtils.OneButtonShowMessageDialog(activity, 0, R.string.sure);
        AlertDialog dialog = DialogUtils.getDialog();
        // the next dialog replaces the shown one
        assertFalse(first.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.topPanel).getVisibility());
        assertEquals(activity.getString(R.string.sure), text(dialog, R.id.message));
        assertEquals(activity.getString(R.string.sure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default button has no listener of its own, yet the click still closes the dialog
        // once the looper runs.
        assertFalse(dialog.isShowing());
    }
}
