package com.evtanix.ifind.net;

/**
 * 自动生成的构建常量。
 *
 * 该类用于存储构建时注入的环境配置与标识信息。
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.evtanix.ifind.net";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR_NAME = "root";

  public static final String GIT_BRANCH = "master";

  public static final String GIT_COMMIT = "f31e8fd";

  public static final String API_BASE_URL = "http://203.0.113.10:8082/api/";

  public static final String TCP_MOCK_URL = "http://203.0.113.10:8082/tcpmock/";

  public static final String APP_CODE = "thsifind";

  public static final boolean DEBUG = false;

  public static final boolean LOG_ENABLED = false;
}
