/*
 * Shows one- and two-button message dialogs and three fixed-text dialogs through the
 * JiaDialogBuilder from the app's widget package. It tracks the last dialog in its own static
 * mDialog, separate from DialogUtil's, so showing through one class never dismisses a dialog shown
 * by the other. Every show path first dismisses mDialog if it is still showing, then builds, shows
 * and stores the new dialog. Short overloads fill in defaults and delegate to the full string or
 * resource-id methods. The fixed dialogs set their own text and colour their buttons after
 * showing. Exceptions inside the full methods are printed and swallowed.
 */
package com.evvalio.zxmt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;

import com.evvalio.zxmt.R;
import com.evvalio.zxmt.widget.dialog.JiaDialogBuilder;

public class DialogUtils {

    /**
     * Holds the last dialog shown here and stays set after dismissal.
     */
    private static AlertDialog mDialog;

    /**
     * Returns null before the first show; otherwise it may return an already dismissed dialog.
     */
    public static AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * A null context means nothing is shown. A null listener becomes one that only dismisses, so
     * the button still closes the dialog.
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String msg, String btnText, DialogInterface.OnClickListener listener, boolean cancleable) {
        try {
            if (null == context) {
                return;
            }
            // Closing the old dialog first keeps only one on screen. Overwriting mDialog without
            // this step would leave the old dialog open with no reference to it.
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
            // A failure in building or showing is only printed, and mDialog keeps its previous
            // value.
            ex.printStackTrace();
        }
    }

    /**
     * Resource-id form. A title of 0 stands for no title and becomes an empty string, while msg
     * and btnText are passed on as ids.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg, int btnText, DialogInterface.OnClickListener listener, boolean cancleable) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            // 0 is never a valid resource id, so it can safely mean no title. For example, the
            // single-id overload passes 0 here.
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
     * context.getString runs before the full method's null check, so context must not be null
     * here.
     */
    public static void OneButtonShowMessageDialog(Context context, String msg) {
        OneButtonShowMessageDialog(context, "", msg, context.getString(R.string.sure), null, false);
    }

    /**
     * Same defaults as the string form: an empty title, the sure button, a dismiss-only listener
     * and no cancel.
     */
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
     * String two-button form. Unlike the id form, it does not replace null listeners, so a null
     * listener goes to the builder as is. Cancelable is set before the buttons here.
     */
    public static void TwoButtonShowMessageDialog(Context context, String title, String msg, String ok, String cancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancleable) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);

            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(cancleable);
            builder.setPositiveButton(ok, okListener);
            builder.setNegativeButton(cancel, cancelListener);
            mDialog = builder.show();
            // getButton works only after show(), so both buttons are recoloured afterwards.
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Id form. A title of 0 gives an empty title; any other id is resolved to text first. Each
     * null listener is replaced with one that only dismisses.
     */
    public static void TwoButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg, @StringRes int ok, @StringRes int cancel, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancleable) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            if (title != 0) {
                builder.setTitle(context.getString(title));
            } else {
                builder.setTitle("");
            }
            builder.setMessage(msg);
            // Without this default a button with a null listener would get no dismiss handler from
            // this code.
            if (null == okListener) {
                okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
            builder.setPositiveButton(ok, okListener);
            if (null == cancelListener) {
                cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
            }
            builder.setNegativeButton(cancel, cancelListener);
            builder.setCancelable(cancleable);
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The title must be a real string id. It is resolved with getString before the full method
     * runs and outside any try, so 0 is not treated as no title here. The cancel listener is null
     * and goes through unchanged.
     */
    public static void TwoButtonShowMessageDialog(Context context, @StringRes int title, @StringRes int msg, DialogInterface.OnClickListener listener) {
        TwoButtonShowMessageDialog(context, context.getString(title), context.getString(msg), context.getString(R.string.sure), context.getString(R.string.cancel), listener, null, true);
    }

    /**
     * Uses an empty title with the sure and cancel buttons. Because it goes to the string form,
     * the null cancel listener is not replaced.
     */
    public static void TwoButtonShowMessageDialog(Context context, String msg, DialogInterface.OnClickListener listener, boolean cancleable) {
        TwoButtonShowMessageDialog(context, "", msg, context.getString(R.string.sure), context.getString(R.string.cancel), listener, null, cancleable);
    }

    /**
     * Goes to the id form with title 0, so the title is empty and the null cancel listener becomes
     * dismiss-only. For example, a message plus an ok listener gives sure and cancel buttons,
     * where cancel just closes the dialog.
     */
    public static void TwoButtonShowMessageDialog(Context context, int msg, DialogInterface.OnClickListener listener, boolean cancleable) {
        TwoButtonShowMessageDialog(context, 0, msg, R.string.sure, R.string.cancel, listener, null, cancleable);
    }

    /**
     * Fixed-text notice with a left-aligned message, not cancelable. The caller's listener is used
     * as given for the single sure button.
     */
    public static void ReservationSuccessDialog(Context context, DialogInterface.OnClickListener listener) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(R.string.submit_success);
            builder.getMessage().setGravity(Gravity.START);
            builder.setMessage(R.string.friendly_reminder);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sure, listener);
            mDialog = builder.show();
            // Both buttons are coloured after show(), since the buttons can be fetched only then.
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.green_689f));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fixed-text dialog with a left-aligned title, not cancelable. Sure runs the caller's
     * listener, while cancel only dismisses.
     */
    public static void RecommendDialog(Context context, DialogInterface.OnClickListener listener) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            // Gravity is set on the title view itself, so it applies to the text set on the next
            // line.
            builder.getTitle().setGravity(Gravity.START);
            builder.setTitle(R.string.no_support_service);
            builder.setMessage(R.string.recommend_message);
            builder.setPositiveButton(R.string.sure, listener);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            mDialog = builder.show();
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.green_689f));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fixed-text confirmation with a left-aligned message, not cancelable. Sure runs the caller's
     * listener, and cancel only dismisses.
     */
    public static void ReservationBackDialog(Context context, DialogInterface.OnClickListener listener) {
        try {
            if (null == context) {
                return;
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(R.string.exist_alert_message);
            builder.getMessage().setGravity(Gravity.START);
            builder.setMessage(R.string.exist_not_save);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.sure, listener);
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog = builder.show();
            // As in the other fixed dialogs, the colours can be set only after show() has created
            // the buttons.
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.green_689f));
            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.black_3333));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
