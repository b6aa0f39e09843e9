/*
 * Holds the application context for the guide package in a static field and reads and writes a
 * private preferences file through it. init must be called first: every other method uses the
 * context and throws NullPointerException while it is null. The list of saved page names is kept
 * under KEY_PAGES as a string set.
 */
package com.selsavex.android.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Set;

/**
 * 引导页的配置，保存在 SharedPreferences 中
 */
class GuideConfig {

    private static final String PREFERENCES_NAME = "selsavex_guide";
    /**
     * 已保存的引导页名称的集合
     */
    static final String KEY_PAGES = "pages";

    /**
     * Only the application context is stored, so a screen passed to init is not held here.
     */
    private static Context context;

    static void init(Context context) {
        GuideConfig.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    static SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    static String getAppName() {
        return context.getPackageName();
    }

    static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup gives an empty version, not null.
            return "";
        }
    }

    static long getLong(String key) {
        // A missing key reads as 0.
        return getSharedPreferences().getLong(key, 0);
    }

    static void set(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * 已保存的引导页名称，没有时返回 null
     */
    static String[] getPages() {
        // The returned array is a copy, so callers can't change the set held by SharedPreferences.
        Set<String> pages = getSharedPreferences().getStringSet(KEY_PAGES, null);
        // An empty set counts the same as a missing one, so callers only need to check for null.
        if (pages == null || pages.isEmpty()) {
            return null;
        }
        return pages.toArray(new String[pages.size()]);
    }
}
