/*
 * Static logging helpers that share one on/off switch. Each call first offers itself to the
 * PatchProxy hook; if the hook does not handle it and debugEnabled is true, the call goes to
 * android.util.Log or to standard output. The tag is passed through unchanged, and the message is
 * the method name, an em dash, then the text, so debug("A", "load", "ok") logs "load——ok" under
 * tag "A". Nothing is written until setDebugEnabled(true) has been called.
 */
package com.evtanix.hxutils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonLog {
    /**
     * Starts as false, so every method here stays silent until setDebugEnabled turns logging on.
     */
    public static boolean debugEnabled;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void debug(String name, String method, String e) {
        // Returns early when the hook reports the call handled or when logging is off; in both
        // cases nothing is written.
        if (PatchProxy.proxy(new Object[]{name, method, e}, null, changeQuickRedirect, true, 59488, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || !debugEnabled) {
            return;
        }
        // The em dash separator is the same text as CommonConstants.EM_DASH. Each level method
        // here builds its message the same way.
        Log.d(name, method + "——" + e);
    }

    public static void error(String name, String method, String e) {
        if (!PatchProxy.proxy(new Object[]{name, method, e}, null, changeQuickRedirect, true, 59491, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && debugEnabled) {
            Log.e(name, method + "——" + e);
        }
    }

    public static void info(String name, String method, String e) {
        if (!PatchProxy.proxy(new Object[]{name, method, e}, null, changeQuickRedirect, true, 59487, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && debugEnabled) {
            Log.i(name, method + "——" + e);
        }
    }

    public static void logException(Exception e) {
        // A null exception is skipped even when logging is on.
        if (!PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 59492, new Class[]{Exception.class}, Void.TYPE).isSupported && debugEnabled && e != null) {
            // The stack trace goes to standard error, not to the Android log under a tag.
            e.printStackTrace();
        }
    }

    public static void print(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 59493, new Class[]{String.class}, Void.TYPE).isSupported && debugEnabled) {
            // Writes to standard output with no tag or level.
            System.out.println(msg);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        // Only a plain field write, with no hook check, so it takes effect even when the other
        // methods are handled by the hook.
        debugEnabled = enabled;
    }

    public static void verbose(String name, String method, String e) {
        if (!PatchProxy.proxy(new Object[]{name, method, e}, null, changeQuickRedirect, true, 59490, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && debugEnabled) {
            Log.v(name, method + "——" + e);
        }
    }

    public static void warn(String name, String method, String e) {
        if (!PatchProxy.proxy(new Object[]{name, method, e}, null, changeQuickRedirect, true, 59489, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported && debugEnabled) {
            Log.w(name, method + "——" + e);
        }
    }
}
