/*
 * Each method maps to one Android log level (debug to Log.d, log to Log.i, print to Log.v), and
 * the message is dropped while DebugLog2 is disabled.
 */
package com.zenvivo.customSynthesize.library.data;

import android.util.Log;

/**
 * 定制合成 SDK 的流程日志，标签 "CustomSynthesize"；与 DebugLog2 共用开关
 */
public class DebugLog {

    private static final String TAG = "CustomSynthesize";

    private DebugLog() {
    }

    public static void debug(String msg) {
        if (DebugLog2.isEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        if (DebugLog2.isEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void print(String msg) {
        if (DebugLog2.isEnabled()) {
            Log.v(TAG, msg);
        }
    }
}
