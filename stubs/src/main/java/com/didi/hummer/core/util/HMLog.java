/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.util;

import android.util.Log;

/** Hummer's log: d (debug), b (error), f (info), g (warn), h (formatted error). */
public class HMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void h(String tag, String format, Throwable e) {
        Log.e(tag, format, e);
    }
}
