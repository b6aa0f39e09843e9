/*
 * Stand-in for Baidu Mobile Statistics' SendStrategyEnum: not the real library; when the
 * statistics log would be sent.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
