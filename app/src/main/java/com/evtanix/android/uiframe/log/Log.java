/*
 * Static logging wrapper that forwards each level to android.util.Log. Every method first offers
 * its arguments to PatchProxy and returns at once when the result reports isSupported. Each *Local
 * variant calls the plain method of the same level, so one call passes through two proxy checks.
 * The logging methods do not consult isLogEnabled.
 */
package com.evtanix.android.uiframe.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统一封装
 */
public class Log {
    
    /**
     * Static hook read by every PatchProxy.proxy call below; each call passes null as the target
     * and true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag constants for callers to use; none of the methods here refer to them.
     */
    public static final String SLOW_JUMP_TAG = "slow_jump";
    
    public static final String SCREEN_TAG = "AM_SCREEN";
    
    /**
     * Returns false unconditionally. None of the methods in this class check it, so it does not
     * silence them.
     */
    public static boolean isLogEnabled() {
        return false;
    }
    
    public static void verbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 44812, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.v(tag, msg);
    }
    
    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 44811, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d(tag, msg);
    }
    
    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 44810, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i(tag, msg);
    }
    
    public static void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 44809, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.w(tag, msg);
    }
    
    public static void error(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 44807, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e(tag, msg);
    }
    
    /**
     * android.util.Log.e appends the exception's stack trace to the message.
     */
    public static void errorWithException(String tag, String msg, Exception e) {
        if (PatchProxy.proxy(new Object[]{tag, msg, e}, null, changeQuickRedirect, true, 44808, new Class[]{String.class, String.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.e(tag, msg, e);
    }
    
    public static void verboseLocal(String tag, String msg, boolean secure) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array, while
        // the type array declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(secure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44817, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The secure flag goes no further than the proxy check; the message is logged exactly as
        // verbose would log it.
        verbose(tag, msg);
    }
    
    public static void debugLocal(String tag, String msg, boolean secure) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(secure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44816, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        debug(tag, msg);
    }
    
    public static void infoLocal(String tag, String msg, boolean secure) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(secure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44815, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        info(tag, msg);
    }
    
    public static void warnLocal(String tag, String msg, boolean secure) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(secure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44814, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        warn(tag, msg);
    }
    
    public static void errorLocal(String tag, String msg, boolean secure) {
        if (PatchProxy.proxy(new Object[]{tag, msg, new Byte(secure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44813, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates, so error's own proxy check runs a second time.
        error(tag, msg);
    }
}
