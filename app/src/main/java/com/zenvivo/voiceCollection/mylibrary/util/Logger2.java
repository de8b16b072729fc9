package com.zenvivo.voiceCollection.mylibrary.util;

import android.util.Log;

/**
 * Android log of the voice collection SDK under the tag "VoiceCollectSdk". Off until
 * VoiceCollectSdk.setDebugMode(true) turns it on.
 */
public class Logger2 {
    private static final String TAG = "VoiceCollectSdk";
    private static volatile boolean enabled;

    private Logger2() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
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
