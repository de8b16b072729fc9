/*
 * Stores and reads two long timestamps, one for login and one general, in a private
 * SharedPreferences file named "hexin_imsdk_setting". The public save and get methods delegate to
 * setLongValue and getLongValue, which reach the file through getEdit and getEventSp. Every
 * method, the helpers included, first lets an installed patch answer instead. Saves are written
 * with commit, so they finish before the call returns, and reads return 0 when a key was never
 * saved.
 */
package com.evtanix.imsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SettingSharedPreference {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SP_FILE_NAME = "hexin_imsdk_setting";
    private static final String SP_LOGIN_TIME_STAMP = "login_time_stamp";
    private static final String SP_TIME_STAMP = "time_stamp";

    /**
     * Opens a fresh editor on each call; its changes are written only when the caller commits or
     * applies it.
     */
    private static SharedPreferences.Editor getEdit(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 101828, new Class[]{Context.class}, SharedPreferences.Editor.class);
        if (result.isSupported) {
            return (SharedPreferences.Editor) result.result;
        }
        return getEventSp(context).edit();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static SharedPreferences getEventSp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 101829, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return context.getSharedPreferences(SP_FILE_NAME, 0);
    }

    /**
     * Returns 0 until saveLoginTimeStamp has stored a value.
     */
    public static long getLoginTimeStamp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 101825, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return getLongValue(context, SP_LOGIN_TIME_STAMP, 0L);
    }

    /**
     * Returns defValue when the key is absent; if the key holds a value of another type, getLong
     * throws.
     */
    private static long getLongValue(Context context, String key, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Long(defValue)}, null, changeQuickRedirect, true, 101826, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return getEventSp(context).getLong(key, defValue);
    }

    /**
     * Reads the general time_stamp key, which is separate from the login one; returns 0 if it was
     * never saved.
     */
    public static long getTimeStamp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 101823, new Class[]{Context.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return getLongValue(context, SP_TIME_STAMP, 0L);
    }

    /**
     * Overwrites any earlier login timestamp.
     */
    public static void saveLoginTimeStamp(Context context, long timeStamp) {
        if (PatchProxy.proxy(new Object[]{context, new Long(timeStamp)}, null, changeQuickRedirect, true, 101824, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setLongValue(context, SP_LOGIN_TIME_STAMP, timeStamp);
    }

    public static void saveTimeStamp(Context context, long timeStamp) {
        if (PatchProxy.proxy(new Object[]{context, new Long(timeStamp)}, null, changeQuickRedirect, true, 101822, new Class[]{Context.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setLongValue(context, SP_TIME_STAMP, timeStamp);
    }

    /**
     * commit writes to disk before it returns, so the value is kept even if the process ends right
     * after this call.
     */
    private static void setLongValue(Context context, String key, long value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, 101827, new Class[]{Context.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getEdit(context).putLong(key, value).commit();
    }
}
