package com.evtanix.ifind.dialog;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.dialog";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_BRANCH_ROOT = "root";
  public static final String GIT_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_BASE_URL = "http://10.0.19.201:8082/api/";
  public static final String TCP_MOCK_BASE_URL = "http://10.0.19.201:8082/tcpmock/";
  public static final String APP_NAME = "thsifind";
  public static final boolean IS_TEST = false;
}
