package com.evtanix.ifind.istrategymodule;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evtanix.ifind.istrategymodule";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_USER = "root";
    public static final String BRANCH = "master";
    public static final String COMMIT_ID = "f31e8fd";
    public static final String API_BASE_URL = "http://203.0.113.1:8082/api/";
    public static final String TCP_MOCK_URL = "http://203.0.113.1:8082/tcpmock/";
    public static final String APP_CODE = "thsifind";
    public static final boolean LOG_ENABLED = false;
}
