package com.evtanix.ifind.net_adaptation_layer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtanix.ifind.net_adaptation_layer";
  public static final String BUILD_TYPE = "release";
}
