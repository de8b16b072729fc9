package com.evtanix.android.theme.util;

import android.util.Log;

/**
 * Debug log of the skin module; silent unless DEBUG is set.
 */
public class ThemeLog {
    public static boolean DEBUG = false;

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
