/*
 * Every call first checks one shared flag, so logging costs only a read until enable(true)
 * switches it on.
 */
package com.zenvivo.android.b2c.privacy.provider.log;

import android.util.Log;

/**
 * Android log of the privacy provider under the tag "ThsPrivacy". Off until enable(true).
 */
public class PrivacyLog {
    private static final String TAG = "ThsPrivacy";
    /**
     * The flag is volatile, so a switch made on one thread is seen by log calls on every other
     * thread.
     */
    private static volatile boolean enabled;

    private PrivacyLog() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (enabled) {
            Log.e(TAG, msg, throwable);
        }
    }
}
