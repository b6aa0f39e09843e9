/*
 * Starts the guide-page sync. GuideConfig gets its context on the caller's thread, then
 * GuideAPI.checkStatus runs on a new thread.
 */
package com.selsavex.android.guide;

import android.content.Context;

/**
 * 引导页：服务器配置的引导页面在这里下载和保存
 */
public class Guide {

    /**
     * true 时连接测试服务器并打印调试日志
     */
    public static boolean IS_DEBUG = false;

    /**
     * 在后台线程同步服务器配置的引导页（下载、删除、上传统计），返回该线程
     */
    public static Thread sync(Context context) {
        // This runs before the thread starts, so the context is already set when checkStatus runs.
        GuideConfig.init(context);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GuideAPI.checkStatus();
            }
        });
        thread.start();
        // The running thread is returned so that callers can join or watch it.
        return thread;
    }
}
