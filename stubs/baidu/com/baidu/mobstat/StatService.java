/*
 * Stand-in for Baidu Mobile Statistics' StatService: not the real library. Usage statistics
 * are a remote service that is not rebuilt here, so every call is accepted and does nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppKey(String appKey) {
    }

    public static void setAppChannel(String channel) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setOn(Context context, int exceptionLogFlag) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void setDebugOn(boolean debugOn) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
                                          boolean onlyWifi) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
