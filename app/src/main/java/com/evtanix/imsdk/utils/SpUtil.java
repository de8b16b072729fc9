/*
 * Wraps one named, app-private SharedPreferences file chosen at construction and reads and writes
 * boolean and string values by key. The context and file name given to the constructor are kept
 * for the object's life and used by every public call, and each method first lets an installed
 * patch answer instead. Boolean writes always commit, while string writes commit by default or
 * apply when asked.
 */
package com.evtanix.imsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mCon;
    private String mSpName;
    /**
     * Stores both arguments without checks; a null context fails only later, when a read or write
     * first reaches getSharedPreferences.
     */
    public SpUtil(Context context, String spName) {
        this.mSpName = spName;
        this.mCon = context;
    }

    private SharedPreferences.Editor getEdit(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101835, new Class[]{Context.class}, SharedPreferences.Editor.class);
        if (result.isSupported) {
            return (SharedPreferences.Editor) result.result;
        }
        return getEventSp(context).edit();
    }

    private SharedPreferences getEventSp(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 101836, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        // Mode 0 is MODE_PRIVATE; the file name is the one fixed at construction.
        return context.getSharedPreferences(this.mSpName, 0);
    }

    private String getStringValue(Context context, String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defValue}, this, changeQuickRedirect, false, 101834, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return getEventSp(context).getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        // The boolean is passed to the patch proxy boxed as a Byte: 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101831, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns defValue when the key has never been set.
        return getEventSp(this.mCon).getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101830, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Always committed synchronously; unlike string writes, there is no apply option.
        getEdit(this.mCon).putBoolean(key, value).commit();
    }

    public void setStringValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 101832, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to commit, so this call blocks until the write finishes.
        setStringValue(key, value, true);
    }

    public void setStringValue(String key, String value, boolean commit) {
        if (PatchProxy.proxy(new Object[]{key, value, new Byte(commit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 101833, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // commit writes synchronously, apply writes in the background
        if (commit) {
            getEdit(this.mCon).putString(key, value).commit();
        } else {
            // apply updates the in-memory values at once, so a read on this file right afterwards
            // sees the new value even before the disk write finishes.
            getEdit(this.mCon).putString(key, value).apply();
        }
    }
}
