package com.evtanix.ifind.base_component;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.base_component";
  public static final String BUILD_TYPE = "release";
}
