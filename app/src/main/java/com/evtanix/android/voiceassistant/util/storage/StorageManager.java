/*
 * Keeps string key-value pairs in one private SharedPreferences file behind a lazily created
 * singleton. Callers go through getInstance, then getString and putString; reads fall back to ""
 * and writes save in the background.
 */
package com.evtanix.android.voiceassistant.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 语音助手页面的本地存储：页面通过 nativeStorage 读写的键值，保存在应用的私有配置文件中
 */
public class StorageManager {
    private static final String SP_NAME = "voice_assistant_storage";
    private static StorageManager instance;

    private final SharedPreferences preferences;

    private StorageManager(Context context) {
        // Uses the application context, so the singleton holds no Activity; the first caller's
        // context chooses the file for every later caller.
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls at once still create one instance; contexts passed
     * after that are ignored.
     */
    public static synchronized StorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new StorageManager(context);
        }
        return instance;
    }

    /**
     * The stored value, or "" when the key was never saved.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk later, so a following getString
        // already sees the value.
        preferences.edit().putString(key, value).apply();
    }
}
