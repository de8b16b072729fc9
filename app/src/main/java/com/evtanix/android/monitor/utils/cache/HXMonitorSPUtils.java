/*
 * Stores and reads string and long values in one private SharedPreferences file named by
 * PREFS_NAME, ignoring calls with a null context or empty key instead of failing.
 */
package com.evtanix.android.monitor.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class HXMonitorSPUtils {

    public static final String PREFS_NAME = "sp_monitor";

    private HXMonitorSPUtils() {
    }

    /**
     * get String preference
     *
     * @param context context
     * @param key     key
     * @return value
     */
    public static String getStringPreference(Context context, String key, String defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            SharedPreferences mSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String ret = mSettings.getString(key, defaultValue);
            // An empty stored string is treated the same as a missing one, so writing "" and
            // reading it back returns defaultValue.
            if (TextUtils.isEmpty(ret)) {
                return defaultValue;
            }
            return ret;
        }
    }

    /**
     * put a string into SharedPreferences
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void putStringPreference(Context context, String key, String value) {
        // A null value is dropped rather than removing the key, so an existing entry stays as it
        // was.
        if (null == value || context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(PREFS_NAME)) {
            return;
        } else {
            SharedPreferences mSettings = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putString(key, value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after sees the new value.
            editor.apply();
        }
    }

    /**
     * get long preference
     *
     * @param context context
     * @param key     key
     * @return 存在返回所存的值，否则返回defaultValue
     */
    public static long getLongPreference(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // getLong throws ClassCastException if the key holds a value of another type, such as
            // a string written by putStringPreference.
            return settings.getLong(key, defaultValue);
        }
    }

    /**
     * put a long into SharedPreferences
     *
     * @param context context
     * @param key     key
     * @param value   value
     */
    public static void putLongPreference(Context context, String key, long value) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(PREFS_NAME)) {
            return;
        }

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
