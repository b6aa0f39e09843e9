/*
 * Writes debug messages under one tag; a null message is logged as "null".
 */
package com.selsavex.share.obj;

import android.util.Log;

public class ShareLog {

    private static final String TAG = "JiaShare";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
