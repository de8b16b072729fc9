package com.evtanix.ifind.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evtanix.ifind.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "default";
    public static final int VERSION_CODE = 207;
    public static final String VERSION_NAME = "V9.20.0";
    public static final String FLAVOR_ROOT = "root";
    public static final String BASE_APK_NOTE = "I am the base apk";
    public static final String API_URL = "http://203.0.113.10:8082/api/";
    public static final String TCP_MOCK_URL = "http://203.0.113.10:8082/tcpmock/";
    public static final String APP_NAME = "thsifind";
    public static final boolean ENABLE_STRICT_MODE = false;
    public static final boolean ENABLE_DEBUG_TOOLS = false;
    public static final String DISPLAY_VERSION = "V9.20.0";
    public static final String GIT_COMMIT = "f31e8fd";
    public static final String GIT_BRANCH = "master";
    public static final String FLAVOR_ALL = "all";
    public static final String FLAVOR_DIMENSIONS = "defaultFlavors";
}
