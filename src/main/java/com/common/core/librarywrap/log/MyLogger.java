package com.common.core.librarywrap.log;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging over android.util.Log that init can switch off. Toasts are shown either way.
 */
public class MyLogger {

    private static final String TAG = "MyLogger";

    private static boolean enabled = true;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(tag, msg, tr);
        }
    }

    /**
     * Callers pass exception messages, which may be null; Log refuses a null message.
     */
    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
