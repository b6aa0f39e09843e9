/*
 * Reads the app's channel from the application meta-data. It returns null when there is no
 * meta-data, the key is missing, or the package lookup fails.
 */
package com.selsavex.android.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：读取 AndroidManifest.xml 中 application 下的 meta-data JIA_CHANNEL
 */
public class JiaChannel {

    public static final String KEY_CHANNEL = "JIA_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // 纯数字的渠道号会被 aapt 存成整数，所以用 get 而不是 getString
            Object channel = info.metaData == null ? null : info.metaData.get(KEY_CHANNEL);
            // toString turns a number-typed value into the same string the manifest holds.
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
