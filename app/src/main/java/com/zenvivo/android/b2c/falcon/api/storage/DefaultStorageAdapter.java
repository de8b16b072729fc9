/*
 * Persists falcon storage data in a SharedPreferences file chosen by the adapter's name, which is
 * opened lazily and then cached. On first open, string entries from the older shared FalconStorage
 * file are copied in once, and a hidden version key records that this was done; getKeys and getAll
 * hide that key. set stores doubles as raw long bits, booleans natively and anything else as a
 * string, and decode reverses this on read. Writes are dropped once the file, located by
 * reflection, exceeds 10 MB, or once a string value exceeds 1M characters.
 */
package com.zenvivo.android.b2c.falcon.api.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.hummer.HummerSDK;
import com.didi.hummer.core.util.HMGsonUtil;
import com.didi.hummer.devtools.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of falcon storage interface.
 */
public class DefaultStorageAdapter implements IStorageAdapter {
    private static final String TAG = "DefaultStorageAdapter";
    /**
     * Name of the legacy file read during migration, and also the prefix of each per-name file,
     * e.g. FalconStorage_default.
     */
    private static final String storagePrefix = "FalconStorage";
    // 数据迁移使用，version是存储旧数据的版本
    private static final String versionKey = "_#_falcon_shared_preferences_version_#_";
    private static final int storageVersion = 1;
    /**
     * Compared with the file's current length before each set, so one write may carry the file
     * past this limit; only the sets after it are dropped.
     */
    private static final long maxFileSize = 10 * 1024 * 1024;// 10MB
    private static final long maxValueLength = 1024 * 1024;// 1M
    private String name;
    /**
     * Opened and cached on first use, so name must be set before any read or write: a later
     * setName does not reopen it.
     */
    private SharedPreferences preferences;

    private void migrateLegacyPreferences(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }
        // A new file has no version entry and reads 0, which is below storageVersion 1, so it is
        // migrated; once the version is written this returns early.
        if (storageVersion <= preferences.getInt(versionKey, 0)) {
            return;
        }
        SharedPreferences legacySp = HummerSDK.b.getSharedPreferences(storagePrefix, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> keys = legacySp.getAll().keySet();
        for (String key : keys) {
            if (key != null && !key.equals(versionKey)) {
                try {
                    // getString throws ClassCastException for non-string legacy values, so those
                    // entries are skipped and only strings are copied.
                    editor.putString(key, legacySp.getString(key, ""));
                } catch (Exception ignore) {
                }
            }
        }
        editor.putInt(versionKey, storageVersion);
        editor.apply();
    }

    /**
     * Builds the path of this adapter's preferences XML by reading ContextWrapper's mBase from
     * HummerSDK.b and calling its getPreferencesDir by reflection; any of the four caught
     * reflection errors leaves the result null.
     */
    private File getPreferencesFile() {
        File file = null;
        Object baseContext;
        try {
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            baseContext = field.get(HummerSDK.b);
            Method preferencesDir = baseContext.getClass().getDeclaredMethod("getPreferencesDir");
            preferencesDir.setAccessible(true);
            file = (File) preferencesDir.invoke(baseContext);
            file = new File(file.getPath() + File.separator + buildPreferencesName(name) + ".xml");
        } catch (NoSuchFieldException | NoSuchMethodException | InvocationTargetException |
                IllegalAccessException e) {
            e.printStackTrace();
        }
        return file;
    }

    private long getFileSize() {
        File file = getPreferencesFile();
        // With no file path the size counts as 0, so the 10 MB check then never blocks writes.
        if (file == null) {
            return 0;
        }
        return file.length();
    }

    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = HummerSDK.b.getSharedPreferences(buildPreferencesName(name),
                    Context.MODE_PRIVATE);
            migrateLegacyPreferences(preferences);
        }
        return preferences;
    }

    /**
     * Null or empty gives FalconStorage_default; "cart" gives FalconStorage_cart.
     */
    private String buildPreferencesName(String name) {
        return !TextUtils.isEmpty(name) ? storagePrefix + "_" + name : storagePrefix + "_default";
    }

    private boolean isFileTooLarge() {
        return getFileSize() > maxFileSize;
    }

    private boolean isValueTooLarge(String value) {
        return value != null && value.length() > maxValueLength;
    }

    @Override
    public void clear() {
        // The version entry is written back after clearing so that a later open of this file does
        // not repeat the legacy migration.
        getPreferences().edit().clear().putInt(versionKey, storageVersion).apply();
    }

    @Override
    public List<String> getKeys() {
        List retList =
                new ArrayList(getPreferences().getAll().keySet());
        // 数据迁移使用，需要过滤掉 _#_falcon_shared_preferences_version_#_ 的字段
        retList.remove(versionKey);
        return retList;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasKey(String key) {
        return getPreferences().contains(key);
    }


    @Override
    public StorageInfo getStorageInfo() {
        StorageInfo info = new StorageInfo();
        info.keys = (ArrayList<String>) getKeys();
        // Integer division into KB: a 5,000-byte file reports 4, and totalSize is 10240.
        info.usedSize = getFileSize() / 1024;
        info.totalSize = maxFileSize / 1024;
        return info;
    }

    @Override
    public Object get(String key) {
        return decode(getPreferences().getAll().get(key));
    }

    /**
     * Reverses set's encoding. Each Long is read as raw double bits, e.g. the stored
     * 0x3FF8000000000000 returns 1.5. Strings accepted by HMGsonUtil.d or HMGsonUtil.c are
     * replaced by GsonUtil.f's result for type Object, and other values pass through unchanged.
     */
    private static Object decode(Object value) {
        if (value instanceof Long) {
            return Double.longBitsToDouble((Long) value);
        }
        if (value instanceof String && (HMGsonUtil.d((String) value) || HMGsonUtil.c((String) value))) {
            value = GsonUtil.f((String) value, new TypeToken<Object>() {
            }.getType());
        }
        return value;
    }

    @Override
    public Map<String, Object> getAll() {
        Map retMap = new HashMap(getPreferences().getAll());
        // 数据迁移使用，需要过滤掉 _#_falcon_shared_preferences_version_#_ 的字段
        retMap.remove(versionKey);
        for (Object k : retMap.keySet()) {
            retMap.put(k, decode(retMap.get(k)));
        }
        return retMap;
    }

    @Override
    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    @Override
    public void set(String key, Object value) {
        // A file already over 10 MB makes every set a silent no-op; remove and clear still work.
        if (isFileTooLarge()) {
            return;
        }
        if (value instanceof Boolean) {
            getPreferences().edit().putBoolean(key, (boolean) value).apply();
        } else if (value instanceof Double) {
            getPreferences().edit().putLong(key, Double.doubleToRawLongBits((Double) value)).apply();
        } else {
            // Strings are kept as given. Other values, including Integer and Long, become
            // HMGsonUtil.g's string, and that string is what the 1M-character check sees.
            String wrapper = value instanceof String ? (String) value : HMGsonUtil.g(value);
            if (isValueTooLarge(wrapper)) {
                return;
            }
            getPreferences().edit().putString(key, wrapper).apply();
        }
    }

    /**
     * Keys and sizes (in KB) of the storage.
     */
    public static class StorageInfo {
        ArrayList<String> keys;
        long usedSize;
        long totalSize;
    }
}
