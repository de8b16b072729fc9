/*
 * Thin wrappers over android.util.Log at error, debug and info level. The numbered variants build
 * their tag as LOG_TAG followed by a number and go through logInfo, so they log at info level.
 * Each method first consults PatchProxy and returns early when isSupported is set.
 */
package com.evtanix.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 简单的log类，封装了标准的log
 */
public class ZHLog {

    public static final String LOG_TAG = "zhlog";
    public static ChangeQuickRedirect changeQuickRedirect;


    public static void logError(String tag, String val) {
        if (PatchProxy.proxy(new Object[]{tag, val}, null, changeQuickRedirect, true, 111194, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, val);
    }


    public static void logInt(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, null, changeQuickRedirect, true, 111196, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logNumbered(0, num);
    }

    /**
     * For example, number 3 and num 42 log the message "logstring:42" under tag "zhlog3"; logInt
     * passes number 0.
     */
    public static void logNumbered(int number, int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(number), new Integer(num)}, null, changeQuickRedirect, true, 111197, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        logInfo(LOG_TAG + number, "logstring:" + num);
    }

    public static void logDebug(String tag, String val) {
        if (PatchProxy.proxy(new Object[]{tag, val}, null, changeQuickRedirect, true, 111195, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(tag, val);
    }

    public static void logInfo(String tag, String val) {
        if (PatchProxy.proxy(new Object[]{tag, val}, null, changeQuickRedirect, true, 111193, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(tag, val);
    }

    /**
     * Appends each element's toString followed by "|", so [a, b] becomes "a|b|". A null array or a
     * null element throws NullPointerException.
     */
    public static void logArray(int number, Object[] objects) {
        if (PatchProxy.proxy(new Object[]{new Integer(number), objects}, null, changeQuickRedirect, true, 111200, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer stuf = new StringBuffer();
        for (Object object : objects) {
            stuf.append(object.toString());
            stuf.append("|");
        }
        logInfo(LOG_TAG + number, stuf.toString());
    }

    /**
     * Uses number 0, so the tag is "zhlog0".
     */
    public static void logObjects(Object[] objects) {
        if (PatchProxy.proxy(new Object[]{objects}, null, changeQuickRedirect, true, 111199, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        logArray(0, objects);
    }

    public static void logMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 111198, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logInfo(LOG_TAG, message);
    }


}
