package com.evtanix.commonservice;

/**
 * 自动生成的配置，勿手动编辑
 * Auto generated configurations, never edit manually
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.commonservice";
  public static final String BUILD_TYPE = "release";
  public static final String ROOT_BRANCH = "root";
  public static final String GIT_BRANCH = "master";
  public static final String GIT_COMMIT = "f31e8fd";
  public static final String API_URL = "http://10.0.19.201:8082/api/";
  public static final String TCP_MOCK_URL = "http://10.0.19.201:8082/tcpmock/";
  public static final String PRODUCT_FLAVOR = "thsifind";
  public static final boolean ENABLE_MOCK = false;
}
