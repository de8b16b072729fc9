/*
 * Static helpers read, write, remove and clear values in named SharedPreferences files, each
 * opened with MODE_PRIVATE. Most operations come in pairs: an overload taking a Context does the
 * work, and a shorter overload fetches the application context from HXCommonContext and delegates
 * to it. Every method first calls PatchProxy.proxy with its arguments, their types, a
 * method-specific constant and the shared changeQuickRedirect field. When the returned result
 * reports isSupported, that result is returned, or the void method stops, and the body below is
 * skipped. Readers fall back to a default or false when the Context is null, and writers finish
 * with commit, which writes synchronously before returning.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SPUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class, so all methods consult whatever
     * redirect it holds at the moment of the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetches the application context and delegates to putString(Context, ...) at the bottom of
     * the class, which does nothing when that context is null.
     */
    public static void putString(String spName,String key, String value) {
        // When the proxy reports isSupported, the write below is skipped entirely and nothing
        // reaches the preferences file.
        if (PatchProxy.proxy(new Object[]{spName, key, value}, null, changeQuickRedirect, true, 86090, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        putString(HXCommonContext.getAppContext(),spName,key, value);
    }

    /**
     * cxt is used without a null check; its only caller is clearPreferences(String), which passes
     * the application context.
     */
    private static void clearPreferences(Context cxt, String spName) {
        if (PatchProxy.proxy(new Object[]{cxt, spName}, null, changeQuickRedirect, true, 86101, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // clear followed by commit removes every key in the named file in one synchronous write;
        // the boolean that commit returns is discarded.
        editor.clear();
        editor.commit();
    }

    public static void clearPreferences(String spName) {
        if (PatchProxy.proxy(new Object[]{spName}, null, changeQuickRedirect, true, 86102, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearPreferences(HXCommonContext.getAppContext(),spName);
    }

    /**
     * Returns a boxed Boolean: false for a null context, otherwise whether the named file holds
     * the key, whatever type the stored value has.
     */
    public static Boolean containsKey(Context cxt, String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key}, null, changeQuickRedirect, true, 86104, new Class[]{Context.class, String.class, String.class}, Boolean.class);
        if (proxy.isSupported) {
            // proxy.result is cast directly, so a redirect must supply a Boolean for this method.
            return (Boolean) proxy.result;
        }
        if (null == cxt) {
            return false;
        }
        SharedPreferences prefs = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    public static Boolean containsKey(String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spName, key}, null, changeQuickRedirect, true, 86103, new Class[]{String.class, String.class}, Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return containsKey(HXCommonContext.getAppContext(), spName, key);
    }

    public static boolean getBoolean(Context cxt, String spName, String key, boolean defaultValue) {
        // The boolean default is carried in the argument array as a Byte of 1 or 0, while the
        // declared parameter type stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86087, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (null == cxt) {
            return defaultValue;
        }
        SharedPreferences prefs = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Example: with the key absent and defaultValue true, getBoolean returns true. If the key
        // holds a non-boolean value, SharedPreferences.getBoolean throws ClassCastException
        // instead of returning the default.
        return prefs != null ? prefs.getBoolean(key, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(String spName, String key, boolean defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86098, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getBoolean(HXCommonContext.getAppContext(), spName, key, defaultValue);
    }

    /**
     * Follows the same path as getBoolean: a null context or a missing key yields defaultValue,
     * and a key stored as another type makes getInt throw ClassCastException.
     */
    public static int getInt(Context cxt, String spName, String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 86085, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (null == cxt) {
            return defaultValue;
        }
        SharedPreferences prefs = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    public static int getInt(String spName, String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spName, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 86096, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getInt(HXCommonContext.getAppContext(), spName, key, defaultValue);
    }

    /**
     * The body matches getInt and reads the same file and key, so a value written by putInt or
     * putInt2 reads back the same through either getter.
     */
    private static int getInt2(Context cxt, String spName, String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 86086, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (null == cxt) {
            return defaultValue;
        }
        SharedPreferences prefs = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return prefs != null ? prefs.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Public entry to the private getInt2, supplying the application context.
     */
    public static int getInt2(String spName, String key, int defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spName, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, 86097, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getInt2(HXCommonContext.getAppContext(), spName, key, defaultValue);
    }

    /**
     * Takes no caller default: a null context, a null key and a missing key all give 0, so a
     * stored 0 cannot be told apart from absence without containsKey.
     */
    public static long getLong(Context cxt, String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key}, null, changeQuickRedirect, true, 86082, new Class[]{Context.class, String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        long retValue = 0L;
        if (null == cxt) {
            return 0;
        }
        SharedPreferences prefs = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // retValue keeps its 0L start unless both prefs and key are non-null; example: key "a"
        // holding 42 returns 42, key "b" never written returns 0.
        if (prefs != null && key != null) {
            retValue = prefs.getLong(key, 0L);
        }
        return retValue;
    }

    /**
     * Uses the application context; the same 0-for-absent rule applies.
     */
    public static long getLong(String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spName, key}, null, changeQuickRedirect, true, 86094, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return getLong(HXCommonContext.getAppContext(), spName, key);
    }

    /**
     * Delegates with a null default, so a null context or a missing key yields null, which is what
     * the Nullable annotation declares.
     */
    @Nullable
    public static String getString(Context cxt, String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key}, null, changeQuickRedirect, true, 86083, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(cxt, spName, key, null);
    }

    /**
     * Returns defValue for a null context; otherwise the stored string, or defValue when the key
     * is absent.
     */
    public static String getString(Context cxt, String spName, String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cxt, spName, key, defValue}, null, changeQuickRedirect, true, 86084, new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (null == cxt) {
            return defValue;
        }
        String retValue = null;
        SharedPreferences prefs = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (prefs != null && key != null) {
            // SharedPreferences.getString throws ClassCastException when the key holds a
            // non-string value, so keys must not be shared across types.
            retValue = prefs.getString(key, defValue);
        }
        return retValue;
    }

    /**
     * Goes through the null-default overload with the application context, so callers must handle
     * a null result.
     */
    public static String getString(String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{spName, key}, null, changeQuickRedirect, true, 86095, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(HXCommonContext.getAppContext(), spName, key);
    }

    /**
     * A null context makes this a no-op; removing an absent key still commits and leaves the
     * file's contents unchanged.
     */
    public static void removeKey(Context cxt, String spName, String key) {
        if (PatchProxy.proxy(new Object[]{cxt, spName, key}, null, changeQuickRedirect, true, 86089, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == cxt) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void removeKey(String spName, String key) {
        if (PatchProxy.proxy(new Object[]{spName, key}, null, changeQuickRedirect, true, 86100, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the application context before delegating, so removal targets the same file the
        // string-only getters read.
        removeKey(HXCommonContext.getAppContext(), spName, key);
    }

    /**
     * Each call opens its own editor and commits a single key, so writing several values costs
     * several synchronous commits.
     */
    public static void putBoolean(Context cxt, String spName, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{cxt, spName, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86088, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == cxt) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putBoolean(String spName, String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy, matching the convention used in
        // getBoolean.
        if (PatchProxy.proxy(new Object[]{spName, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 86099, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        putBoolean(HXCommonContext.getAppContext(), spName, key, value);
    }

    /**
     * Writes the int under the key that getInt and getInt2 both read.
     */
    public static void putInt(Context cxt, String spName, String key, int value) {
        if (PatchProxy.proxy(new Object[]{cxt, spName, key, new Integer(value)}, null, changeQuickRedirect, true, 86079, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == cxt) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Uses the application context; a later getInt or getInt2 with the same spName and key returns
     * this value.
     */
    public static void putInt(String spName, String key, int value) {
        if (PatchProxy.proxy(new Object[]{spName, key, new Integer(value)}, null, changeQuickRedirect, true, 86091, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        putInt(HXCommonContext.getAppContext(), spName, key, value);
    }

    /**
     * The body matches putInt, so both writers target the same file and key space.
     */
    private static void putInt2(Context cxt, String spName, String key, int value) {
        if (PatchProxy.proxy(new Object[]{cxt, spName, key, new Integer(value)}, null, changeQuickRedirect, true, 86080, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == cxt) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Public entry to the private putInt2, supplying the application context.
     */
    public static void putInt2(String spName, String key, int value) {
        if (PatchProxy.proxy(new Object[]{spName, key, new Integer(value)}, null, changeQuickRedirect, true, 86092, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        putInt2(HXCommonContext.getAppContext(), spName, key, value);
    }

    /**
     * Pairs with getLong: a value written here reads back exactly, while a key never written reads
     * back as 0.
     */
    public static void putLong(Context cxt, String spName, String key, long value) {
        if (PatchProxy.proxy(new Object[]{cxt, spName, key, new Long(value)}, null, changeQuickRedirect, true, 86081, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == cxt) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Uses the application context, so the value lands in the same file that getLong(String,
     * String) reads.
     */
    public static void putLong(String spName, String key, long value) {
        if (PatchProxy.proxy(new Object[]{spName, key, new Long(value)}, null, changeQuickRedirect, true, 86093, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        putLong(HXCommonContext.getAppContext(), spName, key, value);
    }

    /**
     * Target of putString(String, String, String) at the top of the class; a null context makes it
     * a no-op.
     */
    public static void putString(Context cxt, String spName, String key, String value) {
        if (PatchProxy.proxy(new Object[]{cxt, spName, key, value}, null, changeQuickRedirect, true, 86078, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == cxt) {
            return;
        }
        SharedPreferences.Editor editor = cxt.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // Passing a null value to SharedPreferences.Editor.putString is equivalent to removing the
        // key, so a later containsKey returns false.
        editor.putString(key, value);
        editor.commit();
    }
}
