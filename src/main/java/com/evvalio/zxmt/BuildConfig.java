package com.evvalio.zxmt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvalio.zxmt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "apiOnline";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BAI_DI_TONG_JI_KEY = "YOUR_BAIDU_STAT_KEY";
  public static final boolean IS_API_ASSERT = false;
  public static final String HOST_DEV = "";
  public static final String HOST_PROD = "node-api.app.example/zxmt/";
  public static final String HOST_SHARE = "http://share.app.example";
}
