package com.zenvivo.b2c.android.wvb_chart;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivo.b2c.android.wvb_chart";
  public static final String BUILD_TYPE = "release";
}
