package com.global.oem.servicecomponent.datacenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.global.oem.servicecomponent.datacenter";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String BUILD_TIME = "2024-08-12 17:03:19";
  public static final String GIT_HASH = "bbd5608";
  public static final String LIB_VERSION = "1.1.1";
}
