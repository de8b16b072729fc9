/* Stand-in for dynamic-load-apk (com.ryg; no registry serves it): its log. */
package com.ryg.utils;

import android.util.Log;

public class LOG {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
