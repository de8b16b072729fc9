package com.zenvivo.android.page;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivo.android.page";
  public static final String BUILD_TYPE = "release";
}
