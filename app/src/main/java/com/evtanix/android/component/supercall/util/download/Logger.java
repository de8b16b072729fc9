/*
 * Thin wrapper over android.util.Log that writes every message under one shared tag; e logs an
 * empty message when given null.
 */
package com.evtanix.android.component.supercall.util.download;

import android.util.Log;

/**
 * 下载模块的日志。
 */
public class Logger {

    private static final String TAG = "NoHttp";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, throwable == null ? "" : throwable.getMessage(), throwable);
    }
}
