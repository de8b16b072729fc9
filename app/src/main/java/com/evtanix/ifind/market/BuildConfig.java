package com.evtanix.ifind.market;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.market";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_USER = "root";
  public static final String GIT_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_BASE_URL = "http://10.0.19.201:8082/api/";
  public static final String TCP_MOCK_URL = "http://10.0.19.201:8082/tcpmock/";
  public static final String APP_CODE = "thsifind";
  public static final boolean ENABLE_MOCK = false;
}
