package com.evtanix.hxcbas;

public final class BuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String APPLICATION_ID = "com.evtanix.hxcbas";
    public static final String BUILD_TYPE = "release";
    public static final String BRANCH_ROOT = "root";
    public static final String BRANCH_MASTER = "master";
    public static final String COMMIT_HASH = "f31e8fd";
    public static final String API_BASE_URL = "http://203.0.113.10:8082/api/";
    public static final String TCP_MOCK_URL = "http://203.0.113.10:8082/tcpmock/";
    public static final String FLAVOR_NAME = "thsifind";
    public static final boolean LOG_ENABLED = false;
}
