/*
 * Retry policy that createApiRequest sets on each request it builds: 15000 ms timeout and one
 * retry. With multiplier 1, Volley's DefaultRetryPolicy doubles the timeout to 30000 ms for the
 * retry.
 */
package com.common.core.librarywrap.network;

import com.android.volley.DefaultRetryPolicy;

public class Retry extends DefaultRetryPolicy {
    /**
     * 默认超时时间
     */
    public static final int DEFAULT_TIMEOUT_MS = 15000;
    /**
     * 默认最大尝试次数
     */
    public static final int DEFAULT_MAX_RETRIES = 1;
    /**
     * 默认退避乘数
     */
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public Retry() {
        super(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }
}
