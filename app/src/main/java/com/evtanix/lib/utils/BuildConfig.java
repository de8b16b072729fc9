package com.evtanix.lib.utils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.lib.utils";
  public static final String BUILD_TYPE = "release";
}
