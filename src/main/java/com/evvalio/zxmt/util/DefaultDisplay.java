/*
 * Static display metrics for callers to fill in and read, plus a lookup from screen density to a
 * resource-name suffix.
 */
package com.evvalio.zxmt.util;

import android.util.DisplayMetrics;

public class DefaultDisplay {
    public static int displayWidth;
    public static int displayHeight;

    public static int dispalyDensityDpi;

    public static float displayDensity;

    public static String defaultExtension;

    /**
     * Thresholds are checked from high to low: 320 dpi or more gives _XHDPI, 240 to 319 gives
     * _HDPI, and anything lower, including the unset 0, gives _MDPI.
     */
    public static String getExtension() {
        if (dispalyDensityDpi >= DisplayMetrics.DENSITY_XHIGH) {
            return "_XHDPI";
        } else if (dispalyDensityDpi >= DisplayMetrics.DENSITY_HIGH) {
            return "_HDPI";
        } else {
            return "_MDPI";
        }
    }
}
