package com.evtanix.ifind.media;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.media";
  public static final String BUILD_TYPE = "release";
}
