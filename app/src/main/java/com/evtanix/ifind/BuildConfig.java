package com.evtanix.ifind;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evtanix.ifind";
    public static final String BUILD_TYPE = "release";
}
