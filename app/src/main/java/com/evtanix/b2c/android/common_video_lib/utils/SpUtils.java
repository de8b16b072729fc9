/*
 * Stores and reads simple values in one private SharedPreferences file named by SP_NAME. put, get,
 * remove and clear all open that same file. The type of the value passed in (put) or of the
 * default (get) picks which typed accessor runs. Every write goes through
 * SharedPreferencesCompat.apply, which looks up Editor.apply by reflection once and otherwise uses
 * commit. Each public method first asks PatchProxy and returns its result instead when the proxy
 * reports the call as supported.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {

    /**
     * Every method opens this one file, so the KEY_ constants below share one namespace, and clear
     * erases all of them at once.
     */
    public static final String SP_NAME = "share_video";
    public static final String KEY_VIDEO_LAST_REQUEST_CHANNEL_FEATURE_CONFIG = "VIDEO_LAST_REQUEST_CHANNEL_FEATURE_CONFIG";
    public static final String KEY_LIVE_LAST_REQUEST_CHANNEL_FEATURE_CONFIG = "LIVE_LAST_REQUEST_CHANNEL_FEATURE_CONFIG";
    public static final String KEY_CHANNEL_FEATURE_CONFIG_VIDEO = "CHANNEL_FEATURE_CONFIG_VIDEO";
    public static final String KEY_CHANNEL_FEATURE_CONFIG_LIVE = "CHANNEL_FEATURE_CONFIG_LIVE";
    public static final String KEY_LAST_REQUEST_LIVE_DRIFT_PERMISSION = "LAST_REQUEST_LIVE_DRIFT_PERMISSION";
    /**
     * When PatchProxy reports a call as supported through this redirect, the proxy's result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void clear(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 47364, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        // clear drops every key in SP_NAME, including the channel config and permission timestamps
        // stored under the KEY_ constants.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean containsKey(Context context, String key) {
        // A key counts as present whatever type its value was stored with.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 47365,
                new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * Picks the typed getter from the runtime type of defaultObject. For example, get(ctx, "k", 0)
     * calls getInt and returns 0 when "k" is absent. If "k" was stored as a String, getInt throws
     * ClassCastException. A null context returns the default without reading anything.
     */
    public static Object get(@Nullable Context context, String key, Object defaultObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultObject}, null,
                changeQuickRedirect, true, 47362,
                new Class[]{Context.class, String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (context == null) {
            return defaultObject;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A null default, or a type outside the five handled ones such as Double, is returned as
        // given and nothing is read from the file.
        return defaultObject;
    }

    /**
     * 返回所有的键值对
     */
    @SuppressWarnings("unchecked")
    public static Map<String, ?> getAll2(Context context) {
        // The map comes straight from SharedPreferences.getAll, which Android says must not be
        // modified by callers.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 47366,
                new Class[]{Context.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, ?>) result.result;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 添加数据
     */
    public static void put(Context context, String key, Object object) {
        if (PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 47361,
                new Class[]{Context.class, String.class, Object.class}, void.class).isSupported) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The branch order mirrors get, so a value read back with a default of the same type
        // round-trips. Any other type is stored as its toString text. A Double 1.5 becomes "1.5"
        // and can only be read back with a String default. A null object reaches toString and
        // throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 删除某个key值
     */
    public static void remove(Context context, String key) {
        // Removing a key that is absent still runs apply, which leaves the file unchanged.
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 47363,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }


    /**
     * Resolves Editor.apply once by reflection so writes can use it when present and fall back to
     * commit otherwise.
     */
    public static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once during class initialisation; null means the lookup failed and every write uses
         * commit.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private SharedPreferencesCompat() {}

        private static Method findApplyMethod() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47367,
                    new Class[0], Method.class);
            if (result.isSupported) {
                return (Method) result.result;
            }
            try {
                Class cls = SharedPreferences.Editor.class;
                // getMethod finds only public methods, including inherited ones, so apply must be
                // public on Editor to be found.
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * 优先使用 apply 异步提交，不可用时退回 commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Used by put, remove and clear to finish their edits.
            if (PatchProxy.proxy(new Object[]{editor}, null, changeQuickRedirect, true, 47368,
                    new Class[]{SharedPreferences.Editor.class}, void.class).isSupported) {
                return;
            }
            try {
                // apply writes to memory at once and to disk in the background, and the return
                // skips commit so the edit is not written twice.
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            // Reached when APPLY_METHOD is null or invoke throws. Any failure of the reflective
            // call is swallowed and the edit is written synchronously on the calling thread
            // instead.
            editor.commit();
        }
    }

}
