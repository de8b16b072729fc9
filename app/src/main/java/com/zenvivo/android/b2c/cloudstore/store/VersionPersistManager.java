/*
 * Stores long version numbers by key in a private SharedPreferences file through one shared
 * instance. init must run before getVersion or putVersion, because both use the static prefs and
 * editor that init sets. A key never written reads as DEFAULT_VERSION.
 */
package com.zenvivo.android.b2c.cloudstore.store;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPersistManager {
    private static final String TAG = "VersionPersistManager";
    private static final String PREFS_NAME = "cloud_store_version";
    private static final long DEFAULT_VERSION = 0L;
    private static volatile VersionPersistManager instance; // 双重检查锁  单例模式
    private Context context = null;

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    public static VersionPersistManager getInstance() {
        if (instance == null) {
            synchronized (VersionPersistManager.class) {
                if (instance == null) {
                    instance = new VersionPersistManager();
                }
            }
        }
        return instance;
    }

    public long getVersion(String key) {
        return prefs.getLong(key, DEFAULT_VERSION);
    }

    public void putVersion(String key, long value) {
        editor.putLong(key, value);
        // commit writes synchronously, so a getVersion right after sees the new value.
        editor.commit();
    }

    public void init(Context ctx) {
        context = ctx;
        prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
