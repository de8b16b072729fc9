/*
 * Reads and writes strings in a private SharedPreferences file chosen by name; a missing key reads
 * as an empty string.
 */
package com.zenvivo.recognize.library.util;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class PrefUtil {

    private PrefUtil() {
    }

    public static String getPref(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putPref(Context context, String name, String key, String value) {
        // apply stores the value asynchronously, so this returns before the write reaches disk.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
