/*
 * Static logging helper that writes to the Android log under one fixed tag at four levels (error,
 * info, verbose and warning) and can print exception stack traces. Every call is dropped until
 * setEnabled(true) is called, because the shared enabled flag starts false. The one-argument
 * methods forward to their Format counterparts. Those turn each "{}" into "%s" and then run
 * String.format. Each public logging method first asks PatchProxy whether an installed patch
 * handles the call, and returns without logging if it does.
 */
package com.evtanix.b2c.android.fingerprint.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DfLog {
    public static ChangeQuickRedirect changeQuickRedirect;//patch to robust


    /**
     * Private constructor, so the class is only used through its static members.
     */
    private DfLog() {
    }

    private static final String TAG = "DFLOG";
    /**
     * Each literal "{}" in a format string matches this regex and is rewritten to %s before
     * formatting.
     */
    private static final String PLACEHOLDER_REGEX = "\\{\\}";
    private static final String PLACEHOLDER_FORMAT = "%s";

    /**
     * Shared switch read by every logging method. It is false until setEnabled(true), so logging
     * is off by default.
     */
    private static boolean enabled;

    public static void logError(String log) {
        if(PatchProxy.proxy( new Object[]{log}, null, changeQuickRedirect, true, 48005, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        // Passes an empty string as a spare argument. String.format ignores extra arguments, so a
        // message without placeholders prints as given.
        logErrorFormat(log, "");
    }

    public static void logErrorFormat(String format, Object... args) {
        if(PatchProxy.proxy( new Object[]{format, args}, null, changeQuickRedirect, true, 48004, new Class[]{String.class,Object[].class}, Void.TYPE).isSupported){
            return;
        }
        // A null format returns quietly instead of failing in replaceAll.
        if (!enabled || null == format) {
            return;
        }
        // Example: "version = {}" with argument "2" becomes "version = %s" and then "version = 2".
        String msg = format.replaceAll(PLACEHOLDER_REGEX, PLACEHOLDER_FORMAT);
        msg = String.format(msg, args);
        Log.e(TAG, msg);
    }

    public static void logInfo(String log) {
        if(PatchProxy.proxy( new Object[]{log}, null, changeQuickRedirect, true, 47999, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        logInfoFormat(log, "");
    }

    public static void logInfoFormat(String format, Object... args) {
        if(PatchProxy.proxy( new Object[]{format, args}, null, changeQuickRedirect, true, 47998, new Class[]{String.class,Object[].class}, Void.TYPE).isSupported){
            return;
        }
        if (!enabled || null == format) {
            return;
        }
        String msg = format.replaceAll(PLACEHOLDER_REGEX, PLACEHOLDER_FORMAT);
        msg = String.format(msg, args);
        Log.i(TAG, msg);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logException(Exception e) {
        if(PatchProxy.proxy( new Object[]{e}, null, changeQuickRedirect, true, 48006, new Class[]{Exception.class}, Void.TYPE).isSupported){
            return;
        }
        if (!enabled || null == e) {
            return;
        }
        // Prints to standard error through printStackTrace rather than through Log, so the DFLOG
        // tag is not attached.
        e.printStackTrace();
    }

    /**
     * Because the flag is static, this affects all later logging calls from any caller.
     */
    public static void setEnabled(boolean enabled) {
        DfLog.enabled = enabled;
    }

    public static void logVerbose(String log) {
        if(PatchProxy.proxy( new Object[]{log}, null, changeQuickRedirect, true, 48001, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        logVerboseFormat(log, "");
    }

    public static void logVerboseFormat(String format, Object... args) {
        if(PatchProxy.proxy( new Object[]{format, args}, null, changeQuickRedirect, true, 48000, new Class[]{String.class,Object[].class}, Void.TYPE).isSupported){
            return;
        }
        if (!enabled || null == format) {
            return;
        }
        String msg = format.replaceAll(PLACEHOLDER_REGEX, PLACEHOLDER_FORMAT);
        msg = String.format(msg, args);
        Log.v(TAG, msg);
    }

    public static void logWarning(String log) {
        if(PatchProxy.proxy( new Object[]{log}, null, changeQuickRedirect, true, 48003, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        logWarningFormat(log, "");
    }

    public static void logWarningFormat(String format, Object... args) {
        if(PatchProxy.proxy( new Object[]{format, args}, null, changeQuickRedirect, true, 48002, new Class[]{String.class,Object[].class}, Void.TYPE).isSupported){
            return;
        }
        if (!enabled || null == format) {
            return;
        }
        String msg = format.replaceAll(PLACEHOLDER_REGEX, PLACEHOLDER_FORMAT);
        msg = String.format(msg, args);
        Log.w(TAG, msg);
    }
}
