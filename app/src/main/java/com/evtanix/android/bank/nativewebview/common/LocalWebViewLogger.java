/*
 * Wraps android.util.Log behind one static switch that starts off, so nothing is logged until
 * setLogEnable(true) is called. Each call reads the flag at the moment it runs.
 */
package com.evtanix.android.bank.nativewebview.common;

import android.util.Log;

/**
 * <p>Description: H5离线化日志，setLogEnable(true) 后才输出</p>
 */
public class LocalWebViewLogger {
    private static boolean logEnable = false;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void d(String tag, String msg) {
        if (logEnable) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logEnable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (logEnable) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * Stack traces always go to the error level under the fixed tag LocalWebViewLogger, and a null
     * throwable is ignored.
     */
    public static void printStackTrace(Throwable e) {
        if (logEnable && e != null) {
            Log.e("LocalWebViewLogger", Log.getStackTraceString(e));
        }
    }
}
