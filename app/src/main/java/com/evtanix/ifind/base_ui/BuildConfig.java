package com.evtanix.ifind.base_ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.base_ui";
  public static final String BUILD_TYPE = "release";
}
