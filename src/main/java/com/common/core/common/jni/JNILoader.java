package com.common.core.common.jni;

/**
 * so加载器
 */
public class JNILoader {
}
