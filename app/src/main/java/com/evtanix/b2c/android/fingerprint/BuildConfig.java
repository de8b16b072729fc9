package com.evtanix.b2c.android.fingerprint;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.evtanix.b2c.android.fingerprint";
    public static final String FLAVOR = "debugAlign";
}
