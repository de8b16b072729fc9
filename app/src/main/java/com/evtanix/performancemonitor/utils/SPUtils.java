/*
 * Static helpers that read, write, remove or clear one key in a SharedPreferences file, chosen by
 * the Context, the file name and the key. Every method first offers the call to PatchProxy with
 * the class-wide changeQuickRedirect. When that reports isSupported, the proxy's result is
 * returned, or a void method simply returns, and the normal body is skipped. Otherwise readers
 * return a default on a null Context, and the save and remove methods do nothing on a null Context
 * and commit each change through their own editor. Long values are read and written with
 * MODE_MULTI_PROCESS; the other types use MODE_PRIVATE (0).
 */
package com.evtanix.performancemonitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * SP读取工具类
 *
 */
public class SPUtils {
    /**
     * One redirect field serves every method of the class. While it is null, PatchProxy.proxy
     * reports isSupported as false, so the plain bodies below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取String类型的SP值
     *
     * @param c        context
     * @param spName   sp文件名字
     * @param spParam  sp存储参数名称
     * @return string   sp存储字符串
     */
    public static String getStringSPValue(Context c, String spName, String spParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, spName, spParam}, null, changeQuickRedirect, true, 107258, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the same lookup as the four-argument overload with a null default, so a missing
        // key, a null Context or a null key all yield null.
        return getStringSPValue(c, spName, spParam, null);
    }

    /**
     * 获取long类型的SP值
     *
     * @param c        context
     * @param spName   sp文件名字
     * @param spParam  sp存储参数名称
     * @return long    sp存储long值
     */
    public static long getLongSPValue(Context c, String spName, String spParam) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, spName, spParam}, null, changeQuickRedirect, true, 107257, new Class[]{Context.class, String.class, String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Without a Context no file can be opened, so this returns 0, the same value a missing key
        // gives.
        if (c == null) {
            return 0;
        }
        // MODE_MULTI_PROCESS matches the mode saveLongSPValue writes with, so long values use one
        // mode on both sides.
        SharedPreferences pre = c.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        // A null key returns 0 before getLong is reached.
        if (pre == null || spParam == null) {
            return 0;
        }
        // An absent key yields 0. A value stored under this key with another type makes getLong
        // throw ClassCastException.
        return pre.getLong(spParam, 0);
    }

    /**
     * 获取整型值
     *
     * @param c        context
     * @param spName   sp文件名字
     * @param spParam  sp存储参数名称
     * @param def      默认值
     * @return int     sp存储整型值
     */
    public static int getIntSPValue(Context c, String spName, String spParam, int def) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, spName, spParam, Integer.valueOf(def)}, null, changeQuickRedirect, true, 107260, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null Context returns def; for example getIntSPValue(null, "f", "k", 5) gives 5.
        if (c == null) {
            return def;
        }
        // Mode 0 is MODE_PRIVATE, the mode saveIntSPValue writes with.
        SharedPreferences pre = c.getSharedPreferences(spName, 0);
        // def comes back both when no preferences object is obtained and when the key is absent.
        return pre != null ? pre.getInt(spParam, def) : def;

    }

    /**
     * 获取String值
     *
     * @param c        context
     * @param spName   sp文件名字
     * @param spParam  sp存储参数名称
     * @param def      默认值
     * @return string   sp存储字符串
     */
    public static String getStringSPValue(Context c, String spName, String spParam, String def) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, spName, spParam, def}, null, changeQuickRedirect, true, 107259, new Class[]{Context.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (c == null) {
            return def;
        }
        SharedPreferences pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Unlike the null-Context case above, a null key here returns null rather than def.
        if (pre == null || spParam == null) {
            return null;
        }
        // getString returns def for an absent key, and a value of another stored type throws
        // ClassCastException.
        return pre.getString(spParam, def);
    }

    /**
     * 获取boolean值
     *
     * @param c        context
     * @param spName   sp文件名字
     * @param spParam  sp存储参数名称
     * @param def      默认值
     * @return boolean
     */
    public static boolean getBooleanSPValue(Context c, String spName, String spParam, boolean def) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, spName, spParam, new Byte(def ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 107261, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null Context returns def, as in the int and String readers.
        if (c == null) {
            return def;
        }
        SharedPreferences pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE);
        if (pre != null) {
            // An absent key returns def, and a stored non-boolean value throws ClassCastException.
            return pre.getBoolean(spParam, def);
        } else {
            return def;
        }
    }

    /**
     * SP保存String字符串
     *
     * @param c       context
     * @param spName  sp文件名字
     * @param spParam sp存储参数名称
     * @param value   存储值（字符串）
     */
    public static void saveStringSPValue(Context c, String spName, String spParam, String value) {
        // The redirect is tried first, and a null Context then turns the save into a no-op.
        if (PatchProxy.proxy(new Object[]{c, spName, spParam, value}, null, changeQuickRedirect, true, 107254, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported || c == null) {
            return;
        }
        // Each call opens its own Editor. commit() writes synchronously on the calling thread, and
        // its boolean result is discarded.
        SharedPreferences.Editor pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        pre.putString(spParam, value);
        pre.commit();
    }

    /**
     * SP保存整型值
     *
     * @param c       context
     * @param spName  sp文件名字
     * @param spParam sp存储参数名称
     * @param value   存储值（int）
     */
    public static void saveIntSPValue(Context c, String spName, String spParam, final int value) {
        if (PatchProxy.proxy(new Object[]{c, spName, spParam, Integer.valueOf(value)}, null, changeQuickRedirect, true, 107255, new Class[]{Context.class, String.class, String.class, int.class}, Void.TYPE).isSupported || c == null) {
            return;
        }
        SharedPreferences.Editor pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        pre.putInt(spParam, value);
        pre.commit();
    }

    /**
     * SP保存长整型值
     *
     * @param c       context
     * @param spName  sp文件名字
     * @param spParam sp存储参数名称
     * @param value   存储值（long）
     */
    public static void saveLongSPValue(Context c, String spName, String spParam, final long value) {
        if (PatchProxy.proxy(new Object[]{c, spName, spParam, Long.valueOf(value)}, null, changeQuickRedirect, true, 107256, new Class[]{Context.class, String.class, String.class, long.class}, Void.TYPE).isSupported || c == null) {
            return;
        }
        // MODE_MULTI_PROCESS matches getLongSPValue.
        SharedPreferences.Editor pre = c.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit();
        pre.putLong(spParam, value);
        pre.commit();
    }

    /**
     * SP保存boolean值
     *
     * @param c       context
     * @param spName  sp文件名字
     * @param spParam sp存储参数名称
     * @param value   存储值（boolean）
     */
    public static void saveBooleanSPValue(Context c, String spName, String spParam, boolean value) {
        if (PatchProxy.proxy(new Object[]{c, spName, spParam, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 107262, new Class[]{Context.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || c == null) {
            return;
        }
        SharedPreferences.Editor pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        pre.putBoolean(spParam, value);
        pre.commit();
    }

    /**
     * 删除SP数据
     *
     * @param c       context
     * @param spName  sp文件名字
     * @param spParam sp存储参数名称
     */
    public static void removeSPValue(Context c, String spName, String spParam) {
        if (PatchProxy.proxy(new Object[]{c, spName, spParam}, null, changeQuickRedirect, true, 107263, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || c == null) {
            return;
        }
        SharedPreferences.Editor pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // Removing an absent key leaves the stored data unchanged, but commit still runs.
        pre.remove(spParam);
        pre.commit();
    }

    /**
     * 清空sp文件数据
     *
     * @param c       Context
     * @param spName  sp文件名字
     */
    public static void clear(Context c, String spName) {
        if (PatchProxy.proxy(new Object[]{c, spName}, null, changeQuickRedirect, true, 107264, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor pre = c.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        // clear() drops every key held in the file named spName.
        pre.clear();
        pre.commit();
    }
}
