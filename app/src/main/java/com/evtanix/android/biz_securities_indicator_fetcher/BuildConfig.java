package com.evtanix.android.biz_securities_indicator_fetcher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.android.biz_securities_indicator_fetcher";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.9.1";
}
