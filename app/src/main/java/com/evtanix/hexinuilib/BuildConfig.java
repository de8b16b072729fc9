package com.evtanix.hexinuilib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.hexinuilib";
  public static final String BUILD_TYPE = "release";
  public static final String ROOT_NAME = "root";
  public static final String GIT_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_BASE_URL = "http://mock-server.example:8082/api/";
  public static final String TCP_MOCK_BASE_URL = "http://mock-server.example:8082/tcpmock/";
  public static final String FLAVOR = "appflavor";
  public static final boolean ENABLE_LOGGING = false;
}
