package com.evtanix.ifind.common_utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.common_utils";
  public static final String BUILD_TYPE = "release";
}
