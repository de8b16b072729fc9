package com.evtanix.baselib;

public final class BuildConfig {
  // Whether this is a debug build.
  public static final boolean debug = false;
  public static final String buildTag = "";
  // Current application ID.
  public static final String applicationId = "com.evtanix.baselib";
  // Build type.
  public static final String buildType = "release";
  // Current flavor.
  public static final String flavor = "";
  // Url for api
  public static final String apiBaseUrl = "http://10.0.29.2:8100/api/";
  // Current version number.
  public static final String versionName = "10.10.01";
  // Git branch name
  public static final String branch = "lixian";
  public static final int versionCode = 4509;
  // Git commit hash
  public static final String commitHash = "f54ff11";
  // Url for mock tcp env
  public static final String tcpMockUrl = "http://10.0.29.2:8100/tcpmock/";
}
