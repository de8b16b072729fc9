/*
 * Wraps android.util.Log in static methods, one per level plus a debug variant under a shared tag.
 * Each method first passes its arguments to PatchProxy.proxy with changeQuickRedirect, and writes
 * to Log only when that result is not supported and ENABLED holds.
 */
package com.evtanix.android.common.logging;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 包装 {@link android.util.Log} 类，输出Log信息。
 */
public class Logcat {
    private static final String TAG = "HexinPushSdk";

    /**
     * A constant true, so every method logs whenever no patch handles the call.
     */
    public static final boolean ENABLED = true;

    /**
     * Shared by every method's PatchProxy.proxy call; a supported result from it skips the local
     * logging.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logDebug(String tag, String msg) {

        // The branch is empty on purpose: a supported proxy result means the call was handled
        // elsewhere, so nothing is logged here.
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17511, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        }
        else if (ENABLED) {
            // The leading newline puts msg on its own line below the logcat prefix.
            Log.d(tag, "\n" + msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17508, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        }
        else if (ENABLED) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17510, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        }
        else if (ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17513, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        }
        else if (ENABLED) {
            Log.v(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17509, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        }
        else if (ENABLED) {
            Log.w(tag, msg);
        }
    }

    public static void logHexinDebug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 17512, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
        }
        else if (ENABLED) {
            // Logs under the fixed TAG and appends the caller's tag after a marker. For example,
            // tag ClientManager with msg x logs a newline, then x   #########ClientManager, under
            // HexinPushSdk.
            Log.d(TAG, "\n" + msg + "   #########" + tag);
        }
    }
}
