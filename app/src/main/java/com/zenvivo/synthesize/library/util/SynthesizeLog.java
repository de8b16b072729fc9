/*
 * Wraps android.util.Log under one tag. Every level is dropped unless setDebugEnabled(true) has
 * been called, and the volatile flag makes a change visible to every logging thread.
 */
package com.zenvivo.synthesize.library.util;

import android.util.Log;

/**
 * 合成 SDK 的日志，标签 "SynthesizeSdk"；默认关闭，setDebugEnabled(true) 后输出
 */
public class SynthesizeLog {

    private static final String TAG = "SynthesizeSdk";
    private static volatile boolean debugEnabled;

    private SynthesizeLog() {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void verbose(String msg) {
        if (debugEnabled) {
            Log.v(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
        }
    }
}
