package com.ralralin.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralralin.android";
  public static final String BUILD_TYPE = "release";
}
