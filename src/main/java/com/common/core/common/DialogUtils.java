/*
 * Shows single-button message dialogs and keeps the last one shown in a static field. Every
 * overload ends in one of two full versions, one taking strings and one taking string resource
 * ids. Each full version closes any dialog still showing, builds a new one with JiaDialogBuilder,
 * adds a close-only listener when none is given, then shows the dialog and stores it. Any
 * exception while building or showing is printed and swallowed, so the caller gets no dialog and
 * no error.
 */
package com.common.core.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.common.core.R;
import com.common.core.common.widget.dialog.JiaDialogBuilder;

/**
 * 对话框类
 */
public class DialogUtils {
    /**
     * Last dialog shown by either full overload. It is shared by all callers, so only the newest
     * dialog from this class is tracked.
     */
    private static AlertDialog mDialog;

    /**
     * @return 对话框对象
     */
    public static AlertDialog getDialog() {
        // Null before the first dialog is shown; afterwards it may be a dialog that is already
        // closed.
        return mDialog;
    }

    /**
     * 单按钮信息对话框加点击监听，对话框
     *
     * @param context         上下文对象
     * @param title           标题
     * @param msg             内容
     * @param positiveStr     确定按钮文字
     * @param onClickListener 点击事件
     * @param cancelable      可按back键取消
     */
    public static void OneButtonShowMessageDialog(Context context, String title,
                                                  String msg, String positiveStr,
                                                  DialogInterface.OnClickListener onClickListener, boolean cancelable) {
        try {
            // A null context returns quietly and leaves any current dialog on screen.
            if (context == null)
                return;
            // Keeps one dialog on screen: the previous one is closed before the new one takes its
            // place in mDialog.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            JiaDialogBuilder builder = new JiaDialogBuilder(context);
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setCancelable(cancelable);
            // With no listener, the positive button only closes the dialog. Both branches set the
            // same button.
            if (onClickListener == null) {
                onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                builder.setPositiveButton(positiveStr, onClickListener);
            } else {
                builder.setPositiveButton(positiveStr, onClickListener);
            }
            // show() creates and displays the dialog in one step, and the result is kept for
            // getDialog.
            mDialog = builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void OneButtonShowMessageDialog(Context context,
                                                  @StringRes int titleStrId, @StringRes int messageStrId,
                                                  int sureStrId, DialogInterface.OnClickListener listener, boolean cancelable) {
        try {
            if (context == null)
                return;
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            JiaDialogBuilder builder = new JiaDialogBuilder(
                    context);
            // A title id of 0 means no title and becomes an empty string, because 0 is never a
            // valid resource id.
            if (titleStrId != 0)
                builder.setTitle(titleStrId);
            else
                builder.setTitle("");
            // The message id gets no such check; an invalid id throws, and the catch below prints
            // it.
            builder.setMessage(messageStrId);
            builder.setCancelable(cancelable);
            if (listener == null) {
                listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                builder.setPositiveButton(sureStrId, listener);
            } else {
                builder.setPositiveButton(sureStrId, listener);
            }
            mDialog = builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The short String forms pass "" as the title and the R.string.sure text as the button label.
     * Content-only and listener forms are not cancelable; title-plus-content forms are.
     */
    public static void OneButtonShowMessageDialog(Context context, String content) {
        OneButtonShowMessageDialog(context, "", content,
                context.getString(R.string.sure), null, false);
    }

    /**
     * Passes 0 as the title id, which the full id overload turns into an empty title.
     */
    public static void OneButtonShowMessageDialog(Context context, @StringRes int content) {
        OneButtonShowMessageDialog(context,
                0, content, R.string.sure, null, false);
    }

    /**
     * With a title and content, the back key can close the dialog (cancelable is true).
     */
    public static void OneButtonShowMessageDialog(Context context, String title, String content) {
        OneButtonShowMessageDialog(context, title, content,
                context.getString(R.string.sure), null, true);
    }

    public static void OneButtonShowMessageDialog(Context context,
                                                  @StringRes int titleStrId, @StringRes int messageStrId) {
        OneButtonShowMessageDialog(context, titleStrId, messageStrId, R.string.sure,
                null, true);
    }
    /**
     * When a listener is given, the dialog is not cancelable, so the button is the only way to
     * close it.
     */
    public static void OneButtonShowMessageDialog(Context context,
                                                  @StringRes int titleStrId, @StringRes int messageStrId,
                                                  DialogInterface.OnClickListener listener) {
        OneButtonShowMessageDialog(context, titleStrId, messageStrId, R.string.sure,
                listener, false);
    }

    public static void OneButtonShowMessageDialog(Context context, String title,
                                                  String msg, String positiveStr,
                                                  DialogInterface.OnClickListener onClickListener) {
        OneButtonShowMessageDialog(context,title, msg,positiveStr,onClickListener,
                false);
    }

    /**
     * The button label is also a resource id here, unlike the other short forms, which always use
     * R.string.sure.
     */
    public static void OneButtonShowMessageDialog(Context context,
                                                  @StringRes int titleStrId, @StringRes int messageStrId,
                                                  @StringRes int sureStrId, DialogInterface.OnClickListener listener) {
        OneButtonShowMessageDialog(context, titleStrId, messageStrId, sureStrId, listener, false);
    }
}
