package com.zenvivo.android.b2c.render;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvivo.android.b2c.render";
  public static final String BUILD_TYPE = "release";
}
