package com.evtanix.hxcommon;

public final class BuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String APPLICATION_ID = "com.evtanix.hxcommon";
    public static final String BUILD_TYPE = "release";

}
