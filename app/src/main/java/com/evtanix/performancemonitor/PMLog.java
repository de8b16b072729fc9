/*
 * Each method forwards to android.util.Log at the same level only while the shared static switch
 * is on; while it is off, which is also its initial state, every call is dropped.
 */
package com.evtanix.performancemonitor;

import android.util.Log;

/**
 * 性能监控的日志输出，由启动参数的日志开关控制
 */
public class PMLog {

    /**
     * Static, so one setting covers every caller in the process; PerformanceMonitor.start sets it
     * before it logs anything.
     */
    private static boolean sLogSwitch;

    public static void setLogSwitch(boolean logSwitch) {
        sLogSwitch = logSwitch;
    }

    public static boolean isLogSwitch() {
        return sLogSwitch;
    }

    public static void v(String tag, String msg) {
        if (sLogSwitch) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sLogSwitch) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogSwitch) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sLogSwitch) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogSwitch) {
            Log.e(tag, msg);
        }
    }

    /**
     * The throwable is passed on so Log.e appends its stack trace to the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (sLogSwitch) {
            Log.e(tag, msg, tr);
        }
    }
}
