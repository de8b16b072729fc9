/*
 * Static logging helpers for the report code. getLogger asks LoggerFactory for a logger under one
 * fixed tag on each call. setDebug switches both the LoggerFactory level and the debugEnabled flag
 * that isDebug and printIfDebug read.
 */
package com.evtanix.b2c.android.common_video_report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.middleware.logger.Logger;
import com.zenvivo.android.middleware.logger.LoggerFactory;
import com.zenvivo.android.middleware.logger.event.Level;

public class ReportLog {
    private static final String DEFAULT_TAG = "MED_VIDEO";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setDebug. It is false until then, so printIfDebug prints nothing by
     * default.
     */
    private static boolean debugEnabled;

    private ReportLog() {
    }

    public static Logger getLogger() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47742, new Class[0], Logger.class);
        if (proxy.isSupported) {
            return (Logger) proxy.result;
        }
        return getTaggedLogger(DEFAULT_TAG);
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * Not cached here; whether repeated calls return the same logger is up to LoggerFactory.
     */
    private static Logger getTaggedLogger(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 47743, new Class[]{String.class}, Logger.class);
        if (proxy.isSupported) {
            return (Logger) proxy.result;
        }
        return LoggerFactory.getLogger(tag);
    }

    /**
     * Passed straight to the static LoggerFactory.setLevel; this class attaches no tag of its own
     * to the level.
     */
    public static void setLevel(Level level) {
        if (PatchProxy.proxy(new Object[]{level}, null, changeQuickRedirect, true, 47745, new Class[]{Level.class}, Void.TYPE).isSupported) {
            return;
        }
        LoggerFactory.setLevel(level);
    }

    public static void setDebug(boolean debug) {
        if (PatchProxy.proxy(new Object[]{new Byte(debug ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 47744, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Debug on means VERBOSE with the flag set; off means Level.NULL with the flag cleared.
        // Each pair is always changed together.
        if (debug) {
            setLevel(Level.VERBOSE);
            debugEnabled = true;
        } else {
            setLevel(Level.NULL);
            debugEnabled = false;
        }
    }

    public static void printIfDebug(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 47746, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null throwables are ignored. Otherwise the stack trace is printed only while
        // debugEnabled is true, whatever the logger level.
        if (throwable == null) {
            return;
        }
        if (debugEnabled) {
            throwable.printStackTrace();
        }
    }
}
