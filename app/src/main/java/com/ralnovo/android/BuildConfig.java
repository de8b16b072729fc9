package com.ralnovo.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralnovo.android";
  public static final String BUILD_TYPE = "release";
}
