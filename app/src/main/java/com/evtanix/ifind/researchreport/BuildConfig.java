package com.evtanix.ifind.researchreport;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.evtanix.ifind.researchreport";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_USER = "root";
  public static final String GIT_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_BASE_URL = "http://10.0.19.201:8082/api/";
  public static final String MOCK_BASE_URL = "http://10.0.19.201:8082/tcpmock/";
  public static final String FLAVOR = "thsifind";
  public static final boolean ENABLE_TCP_MOCK = false;
}
