package com.evtanix.android.component.imagepickermodule;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.evtanix.android.component.imagepickermodule";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
