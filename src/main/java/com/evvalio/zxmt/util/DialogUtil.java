/*
 * Shows one-button message dialogs and a fixed bid-success notice through JiaDialogBuilder. Every
 * show path first dismisses the dialog held in mDialog if it is still showing, then builds, shows
 * and stores the new one, so at most one dialog from this class is on screen. The short overloads
 * only fill in defaults and pass on to one of two full methods, one taking strings and one taking
 * string resource ids.
 */
package com.evvalio.zxmt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.common.core.common.widget.dialog.JiaDialogBuilder;
import com.evvalio.zxmt.R;

public class DialogUtil {

    /**
     * Holds the last dialog shown by this class and keeps it after dismissal, so it is null only
     * before the first successful show.
     */
    private static AlertDialog mDialog;

    /**
     * Returns null if nothing has been shown yet, and may return a dialog that is already
     * dismissed.
     */
    public static AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * Returns without showing anything when context is null. A null listener is replaced by one
     * that only dismisses, so the button still closes the dialog.
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String msg, String btnText, DialogInterface.OnClickListener listener, boolean cancleable) {
        try {
            if (null == context) {
                return;
            }
            // Without this step the earlier dialog would stay open, and its reference would be
            // lost when mDialog is overwritten.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(cancleable);
            if (null == listener) {
                listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
            builder.setPositiveButton(btnText, listener);
            mDialog = builder.show();

        } catch (Exception ex) {
            // Any failure while building or showing ends here and is only printed. The caller gets
            // no signal, and mDialog keeps its previous value.
            ex.printStackTrace();
        }
    }

    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg, int btnText, DialogInterface.OnClickListener listener, boolean cancleable) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            // A title id of 0 means no title, since Android never hands out 0 as a resource id.
            // For example, OneButtonShowMessageDialog(context, msgId) passes 0 and gets an empty
            // title.
            if (title != 0) {
                builder.setTitle(title);
            } else {
                builder.setTitle("");
            }
            builder.setMessage(msg);
            builder.setCancelable(cancleable);
            if (null == listener) {
                listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
            builder.setPositiveButton(btnText, listener);
            mDialog = builder.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses an empty title, the sure button, a dismiss-only listener and no cancel.
     * context.getString runs before the full method's null check, so context must not be null
     * here.
     */
    public static void OneButtonShowMessageDialog(Context context, String msg) {
        OneButtonShowMessageDialog(context, "", msg, context.getString(R.string.sure), null, false);
    }

    public static void OneButtonShowMessageDialog(Context context, @StringRes int msg) {
        OneButtonShowMessageDialog(context, 0, msg, R.string.sure, null, false);
    }

    /**
     * Unlike the message-only overloads, the title overloads make the dialog cancelable.
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String msg) {
        OneButtonShowMessageDialog(context, title, msg, context.getString(R.string.sure), null, true);
    }

    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg) {
        OneButtonShowMessageDialog(context, title, msg, R.string.sure, null, true);
    }

    /**
     * Not cancelable. The given listener may be null, and then it becomes dismiss-only.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg, DialogInterface.OnClickListener listener) {
        OneButtonShowMessageDialog(context, title, msg, R.string.sure, listener, false);
    }

    public static void OneButtonShowMessageDialog(Context context, String title, String msg, String btnText, DialogInterface.OnClickListener listener) {
        OneButtonShowMessageDialog(context, title, msg, btnText, listener, false);
    }

    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg, @StringRes int btnText, DialogInterface.OnClickListener listener) {
        OneButtonShowMessageDialog(context, title, msg, btnText, listener, false);
    }

    /**
     * Shows fixed bid-success text with a left-aligned message, not cancelable. The listener is
     * passed as given, without the dismiss-only default the other methods add.
     */
    public static void BidSuccessDialog(Context context, DialogInterface.OnClickListener listener) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(R.string.bid_success);
            builder.getMessage().setGravity(Gravity.START);
            builder.setMessage(R.string.success_prompt);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sure, listener);
            mDialog = builder.show();
            // Buttons can be fetched only once the dialog is shown, so the colour is set after
            // show().
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
