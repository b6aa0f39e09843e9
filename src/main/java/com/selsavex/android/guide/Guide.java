package com.selsavex.android.guide;

/**
 * 引导页：服务器配置的引导页面在这里下载和保存
 */
public class Guide {

    /**
     * true 时连接测试服务器并打印调试日志
     */
    public static boolean IS_DEBUG = false;
}
