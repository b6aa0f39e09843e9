/*
 * Guide logging under one tag. d and i print only when Guide.IS_DEBUG is true, while e always
 * prints.
 */
package com.selsavex.android.guide;

/**
 * 引导页的日志：d 和 i 只在 Guide.IS_DEBUG 时打印
 */
class Log {

    private static final String TAG = "Guide";

    static void d(Object msg) {
        if (Guide.IS_DEBUG) {
            // String.valueOf prints a null message as "null" and doesn't throw.
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }

    static void i(Object msg) {
        if (Guide.IS_DEBUG) {
            android.util.Log.i(TAG, String.valueOf(msg));
        }
    }

    static void e(Object msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
