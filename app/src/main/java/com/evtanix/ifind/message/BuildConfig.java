package com.evtanix.ifind.message;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.message";
  public static final String BUILD_TYPE = "release";
}
