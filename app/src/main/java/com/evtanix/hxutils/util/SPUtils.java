/*
 * Stores and reads single typed values in named SharedPreferences files, addressed by a file name
 * and a key. Each method first offers its arguments to PatchProxy.proxy and returns the patched
 * result when it is supported. Otherwise a writer opens the file, edits or clears keys and then
 * commits or applies, and a reader returns the stored value or a fallback. Most methods that take
 * a Context return early or fall back when it is null; clearPrefsCommit and clearPrefsApply do not
 * check it.
 */
package com.evtanix.hxutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Static helpers over SharedPreferences. Mode 0 is Context.MODE_PRIVATE and mode 4 is
 * Context.MODE_MULTI_PROCESS. A file written with one mode is the same file when read with the
 * other mode, because the mode does not change the file name. commit* methods write synchronously
 * and ignore the boolean result; apply* methods queue an asynchronous write. The *Default variants
 * pass in the context returned by Utils.getApp().
 */
public class SPUtils {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; nothing in the class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates to applyInt near the end of the class, which writes in private mode, so getInt and
     * getIntDefault read the value back.
     */
    public static void applyIntDefault(String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Integer(value)}, null, changeQuickRedirect, true, 59647, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyInt(Utils.getApp(), name, key, value);
    }

    /**
     * Private multi-process int writer; a null context makes it return without opening any file.
     * commit blocks the calling thread until the file is written, whereas applyIntMultiProcess
     * returns at once.
     */
    private static void commitIntMultiProcess(Context context, String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 59617, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 4).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Wrapper over commitIntMultiProcess; getIntMultiProcessDefault reads the same key back with
     * the same mode.
     */
    public static void commitIntMultiProcessDefault(String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Integer(value)}, null, changeQuickRedirect, true, 59629, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        commitIntMultiProcess(Utils.getApp(), name, key, value);
    }

    /**
     * Same as commitIntMultiProcess except that apply updates this process's in-memory preferences
     * at once, so a read here sees the value before the disk write finishes.
     */
    private static void applyIntMultiProcess(Context context, String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 59642, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 4).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    /**
     * Wrapper that feeds the application context to applyIntMultiProcess, whose null-context guard
     * also covers this path.
     */
    public static void applyIntMultiProcessDefault(String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Integer(value)}, null, changeQuickRedirect, true, 59648, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyIntMultiProcess(Utils.getApp(), name, key, value);
    }

    /**
     * Multi-process long writer; getLongMultiProcess reads the value back in the same mode, with 0
     * as its fallback.
     */
    public static void commitLongMultiProcess(Context context, String name, String key, long value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Long(value)}, null, changeQuickRedirect, true, 59618, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 4).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Wrapper over commitLongMultiProcess using the application context.
     */
    public static void commitLongMultiProcessDefault(String name, String key, long value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Long(value)}, null, changeQuickRedirect, true, 59630, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        commitLongMultiProcess(Utils.getApp(), name, key, value);
    }

    /**
     * Apply form of commitLongMultiProcess with the same null-context guard.
     */
    public static void applyLongMultiProcess(Context context, String name, String key, long value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Long(value)}, null, changeQuickRedirect, true, 59643, new Class[]{Context.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 4).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * Wrapper over applyLongMultiProcess using the application context.
     */
    public static void applyLongMultiProcessDefault(String name, String key, long value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Long(value)}, null, changeQuickRedirect, true, 59649, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyLongMultiProcess(Utils.getApp(), name, key, value);
    }

    /**
     * Private-mode string writer. By the SharedPreferences contract, passing null as value has the
     * same effect as removing the key.
     */
    public static void commitString(Context context, String name, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, value}, null, changeQuickRedirect, true, 59615, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void commitStringDefault(String name, String key, String value) {
        if (PatchProxy.proxy(new Object[]{name, key, value}, null, changeQuickRedirect, true, 59627, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        commitString(Utils.getApp(), name, key, value);
    }

    /**
     * Asynchronous form of commitString; getString and getStringWithDefault read the key back.
     */
    public static void applyString(Context context, String name, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, value}, null, changeQuickRedirect, true, 59640, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Wrapper over applyString using the application context.
     */
    public static void applyStringDefault(String name, String key, String value) {
        if (PatchProxy.proxy(new Object[]{name, key, value}, null, changeQuickRedirect, true, 59646, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        applyString(Utils.getApp(), name, key, value);
    }

    /**
     * Removes every key in the file and commits. The context is used directly, so a null context
     * throws here instead of being skipped.
     */
    private static void clearPrefsCommit(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 59638, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Clears the whole named file through the application context; no key is needed.
     */
    public static void clearDefaultPrefsCommit(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 59639, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearPrefsCommit(Utils.getApp(), name);
    }

    /**
     * Same clear as clearPrefsCommit but applied asynchronously, and the context is likewise used
     * without a null check.
     */
    private static void clearPrefsApply(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 59652, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Wrapper over clearPrefsApply using the application context.
     */
    public static void clearDefaultPrefsApply(String name) {
        if (PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 59653, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        clearPrefsApply(Utils.getApp(), name);
    }

    /**
     * Returns the stored boolean, or value when context is null, sp is null or the key is missing;
     * getBoolean(ctx, "f", "k", true) with no "k" stored gives true. For the patch call the
     * boolean is boxed as a Byte of 1 or 0, while the declared parameter type stays Boolean.TYPE.
     */
    public static boolean getBoolean(Context context, String name, String key, boolean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59624, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (context == null) {
            return value;
        }
        SharedPreferences sp = context.getSharedPreferences(name, 0);
        return sp != null ? sp.getBoolean(key, value) : value;
    }

    /**
     * Reads through getBoolean with the application context, so the same fallback rules apply.
     */
    public static boolean getBooleanDefault(String name, String key, boolean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59635, new Class[]{String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getBoolean(Utils.getApp(), name, key, value);
    }

    /**
     * Uses the same fallback rules as getBoolean: getInt(ctx, "f", "n", -1) returns -1 until
     * something writes "n", and also returns -1 for a null context.
     */
    public static int getInt(Context context, String name, String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 59622, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context == null) {
            return value;
        }
        SharedPreferences sp = context.getSharedPreferences(name, 0);
        return sp != null ? sp.getInt(key, value) : value;
    }

    /**
     * Wrapper over getInt using the application context.
     */
    public static int getIntDefault(String name, String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, new Integer(value)}, null, changeQuickRedirect, true, 59633, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getInt(Utils.getApp(), name, key, value);
    }

    /**
     * Private multi-process int reader, called only from getIntMultiProcessDefault; its fallback
     * handling matches getInt.
     */
    private static int getIntMultiProcess(Context context, String name, String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 59623, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (context == null) {
            return value;
        }
        SharedPreferences sp = context.getSharedPreferences(name, 4);
        return sp != null ? sp.getInt(key, value) : value;
    }

    public static int getIntMultiProcessDefault(String name, String key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key, new Integer(value)}, null, changeQuickRedirect, true, 59634, new Class[]{String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return getIntMultiProcess(Utils.getApp(), name, key, value);
    }

    /**
     * Takes no default from the caller: a null context, null sp, null key or missing key all give
     * 0, so a stored 0 looks the same as an absent key.
     */
    public static long getLongMultiProcess(Context context, String name, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name, key}, null, changeQuickRedirect, true, 59619, new Class[]{Context.class, String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (context == null) {
            return 0;
        }
        SharedPreferences sp = context.getSharedPreferences(name, 4);
        if (sp != null && key != null) {
            return sp.getLong(key, 0);
        }
        return 0;
    }

    /**
     * Wrapper over getLongMultiProcess using the application context; it also falls back to 0.
     */
    public static long getLongMultiProcessDefault(String name, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key}, null, changeQuickRedirect, true, 59631, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return getLongMultiProcess(Utils.getApp(), name, key);
    }

    /**
     * Passes a null default to getStringWithDefault, so a missing key returns null.
     */
    @Nullable
    public static String getString(Context context, String name, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name, key}, null, changeQuickRedirect, true, 59620, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getStringWithDefault(context, name, key, null);
    }

    /**
     * A null context returns defaultValue, but a null key or null sp returns null instead. Only a
     * missing non-null key falls back to defaultValue through sp.getString. For example, (ctx,
     * "f", null, "x") gives null, while (null, "f", "k", "x") gives "x".
     */
    public static String getStringWithDefault(Context context, String name, String key, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name, key, defaultValue}, null, changeQuickRedirect, true, 59621, new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = context.getSharedPreferences(name, 0);
        if (sp != null && key != null) {
            return sp.getString(key, defaultValue);
        }
        return null;
    }

    /**
     * Goes through getString, so it has no default and returns null for a missing key.
     */
    public static String getStringDefault(String name, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, key}, null, changeQuickRedirect, true, 59632, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getString(Utils.getApp(), name, key);
    }

    /**
     * Deletes one key in private mode and commits; a null context makes the call do nothing.
     */
    public static void removeCommit(Context context, String name, String key) {
        if (PatchProxy.proxy(new Object[]{context, name, key}, null, changeQuickRedirect, true, 59626, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Wrapper over removeCommit using the application context.
     */
    public static void removeCommitDefault(String name, String key) {
        if (PatchProxy.proxy(new Object[]{name, key}, null, changeQuickRedirect, true, 59637, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        removeCommit(Utils.getApp(), name, key);
    }

    /**
     * Asynchronous form of removeCommit with the same null-context guard.
     */
    public static void removeApply(Context context, String name, String key) {
        if (PatchProxy.proxy(new Object[]{context, name, key}, null, changeQuickRedirect, true, 59645, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * Wrapper over removeApply using the application context.
     */
    public static void removeApplyDefault(String name, String key) {
        if (PatchProxy.proxy(new Object[]{name, key}, null, changeQuickRedirect, true, 59651, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        removeApply(Utils.getApp(), name, key);
    }

    /**
     * Writes a boolean in private mode and commits; getBoolean and getBooleanDefault read it back.
     */
    public static void commitBoolean(Context context, String name, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59625, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Wrapper over commitBoolean using the application context; the boolean is boxed as a Byte for
     * the patch call, as in commitBoolean.
     */
    public static void commitBooleanDefault(String name, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59636, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        commitBoolean(Utils.getApp(), name, key, value);
    }

    /**
     * Apply form of commitBoolean with the same null-context guard.
     */
    public static void applyBoolean(Context context, String name, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59644, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Wrapper over applyBoolean using the application context.
     */
    public static void applyBooleanDefault(String name, String key, boolean value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59650, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        applyBoolean(Utils.getApp(), name, key, value);
    }

    /**
     * Synchronous private-mode int writer used by commitIntDefault; a null context skips the
     * write.
     */
    public static void commitInt(Context context, String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 59616, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Wrapper over commitInt using the application context.
     */
    public static void commitIntDefault(String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{name, key, new Integer(value)}, null, changeQuickRedirect, true, 59628, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        commitInt(Utils.getApp(), name, key, value);
    }

    /**
     * Target of applyIntDefault: writes in private mode and applies, and returns without writing
     * when the context is null.
     */
    public static void applyInt(Context context, String name, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, name, key, new Integer(value)}, null, changeQuickRedirect, true, 59641, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(name, 0).edit();
        edit.putInt(key, value);
        edit.apply();
    }
}
