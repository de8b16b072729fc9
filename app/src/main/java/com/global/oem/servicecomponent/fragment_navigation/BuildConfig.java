package com.global.oem.servicecomponent.fragment_navigation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.global.oem.servicecomponent.fragment_navigation";
  public static final String BUILD_TYPE = "release";
}
