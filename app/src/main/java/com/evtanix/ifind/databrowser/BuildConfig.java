package com.evtanix.ifind.databrowser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ifind.databrowser";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_USER = "root";
  public static final String BUILD_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_BASE_URL = "http://mock.example:8082/api/";
  public static final String MOCK_BASE_URL = "http://mock.example:8082/tcpmock/";
  public static final String PRODUCT_NAME = "thsifind";
  public static final boolean IS_ENABLED = false;
}
