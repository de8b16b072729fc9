package com.evtanix.ifind.auth_adaptation_layer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.auth_adaptation_layer";
  public static final String BUILD_TYPE = "release";
}
