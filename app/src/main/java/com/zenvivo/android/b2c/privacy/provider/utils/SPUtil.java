/*
 * Each call opens the named preferences file in private mode and reads or writes one key.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;

/**
 * Values the privacy service keeps between runs, in a private preferences file.
 */
public final class SPUtil {

    private SPUtil() {
    }

    public static long getLongSPValue(Context context, String fileName, String key) {
        // A missing key reads as 0, so a stored 0 and a missing entry look the same.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void saveLongSPValue(Context context, String fileName, String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this sees the new value.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static String getStringSPValue(Context context, String fileName, String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void saveStringSPValue(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
