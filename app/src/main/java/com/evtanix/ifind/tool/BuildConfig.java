package com.evtanix.ifind.tool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.tool";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_FLAVOR = "root";
  public static final String GIT_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_BASE_URL = "http://203.0.113.10:8082/api/";
  public static final String MOCK_BASE_URL = "http://203.0.113.10:8082/tcpmock/";
  public static final String PRODUCT_CODE = "thsifind";
  public static final boolean ENABLE_TRACE = false;
}
