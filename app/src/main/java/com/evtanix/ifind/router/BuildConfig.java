package com.evtanix.ifind.router;

/**
 * 模块的构建配置
 */
public final class BuildConfig {

  public static final String APPLICATION_ID = "com.evtanix.ifind.router";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
