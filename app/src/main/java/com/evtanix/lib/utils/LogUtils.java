package com.evtanix.lib.utils;

import android.util.Log;

/**
 * Logging of the lib utilities: caught exceptions and plain messages, under one tag.
 */
public class LogUtils {
    private static final String TAG = "LibUtils";

    public static void logException(Throwable e) {
        if (e != null) {
            Log.w(TAG, Log.getStackTraceString(e));
        }
    }

    public static void log(String msg, boolean isError) {
        if (isError) {
            Log.e(TAG, msg);
        } else {
            Log.d(TAG, msg);
        }
    }
}
