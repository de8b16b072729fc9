package com.zenvivo.recognize.library.longSpeech.util;

import android.util.Log;

/**
 * Android log of the speech SDK under the tag "LongSpeechSdk". Off by default: nothing is logged until
 * setEnabled(true).
 */
public class Logger2 {
    private static final String TAG = "LongSpeechSdk";
    private static volatile boolean enabled;

    private Logger2() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void verbose(String msg) {
        if (enabled) {
            Log.v(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
