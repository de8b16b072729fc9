/*
 * Gives each MMKV instance a long handle that indexes in-memory maps. The static getters turn an
 * id and root path into a handle through handleFor, and the same pair gets the same handle until
 * reset. The encode, decode and key methods take that handle; the instance-only methods read it
 * from the real object's nativeHandle field. Every map access holds the ShadowMMKV class lock,
 * which is the same lock the static synchronized helpers take, and reset empties all maps.
 */
package com.evtanix.ifind.android;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MMKV keeps its data through a native (.so) library that can't load on the JVM. This shadow stands in for the
 * native layer only: initialization records the root directory without loading the library, every MMKV id
 * (with its root path) gets its own in-memory store, and the encode/decode/remove/contains calls read and write
 * that store. MMKV's own Java code (defaultMMKV, mmkvWithID, the SharedPreferences methods) runs unchanged on top.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * The key is the root path and id joined by a slash: HANDLES gives its handle, IDS maps a
     * handle back to the bare id for mmapID, and STORES holds each handle's key/value map.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, String> IDS = new HashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();
    /**
     * Starts at 1 and only grows until reset sets it back, so handle numbers repeat from one test
     * to the next.
     */
    private static long nextHandle = 1;

    @RealObject
    private MMKV realObject;

    /**
     * Run by Robolectric between tests; rootDir goes back to null, its state before any
     * initialize.
     */
    @Resetter
    public static synchronized void reset() {
        HANDLES.clear();
        IDS.clear();
        STORES.clear();
        nextHandle = 1;
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", null);
    }

    @Implementation
    protected static String doInitialize(String rootDir, String cacheDir, MMKV.LibLoader loader,
                                         MMKVLogLevel logLevel, boolean wantLogReDirecting) {
        // No native library is loaded; the root directory goes into MMKV's static rootDir field
        // and is returned as given.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    private static synchronized long handleFor(String mmapID, String rootPath) {
        // A null root path counts as empty: id mmkv.default with no root gives key /mmkv.default,
        // and with root /r gives /r/mmkv.default, so one id under two roots gets two stores.
        String key = (rootPath == null ? "" : rootPath) + "/" + mmapID;
        Long handle = HANDLES.get(key);
        if (handle == null) {
            handle = nextHandle++;
            HANDLES.put(key, handle);
            IDS.put(handle, mmapID);
            // A LinkedHashMap keeps keys in write order, which allKeys then returns.
            STORES.put(handle, new LinkedHashMap<String, Object>());
        }
        return handle;
    }

    private static synchronized Map<String, Object> store(long handle) {
        Map<String, Object> store = STORES.get(handle);
        // A handle with no store, such as one issued before reset, gets a new empty one rather
        // than null.
        if (store == null) {
            store = new LinkedHashMap<>();
            STORES.put(handle, store);
        }
        return store;
    }

    private long handle() {
        // Instance methods without a handle parameter read it from the real MMKV object's private
        // nativeHandle field.
        return ReflectionHelpers.<Long>getField(realObject, "nativeHandle");
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        // Mode, crypt key and capacity are ignored; only the id and root path choose the store.
        return handleFor(mmapID, rootPath);
    }

    @Implementation
    protected static long getMMKVWithIDAndSize(String mmapID, int size, int mode, String cryptKey) {
        return handleFor(mmapID, null);
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // Same key as getMMKVWithIDAndSize with this id, so both reach one store.
        return handleFor("mmkv.default", null);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Reports every process mode as valid.
        return true;
    }

    @Implementation
    protected String mmapID() {
        synchronized (ShadowMMKV.class) {
            return IDS.get(handle());
        }
    }

    /**
     * A null key stores nothing and returns false; a null value deletes the key; anything else
     * replaces the old value and returns true.
     */
    private static synchronized boolean put(long handle, String key, Object value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            store(handle).remove(key);
        } else {
            store(handle).put(key, value);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> T get(long handle, String key, Class<T> type, T defaultValue) {
        Object value = store(handle).get(key);
        // Gives the default when the key is absent or holds another type: a key written by
        // encodeInt and read by decodeLong finds an Integer, not a Long, and returns the default.
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeBool_2(long handle, String key, boolean value, int expireDuration) {
        // The _2 variants drop expireDuration, so values never expire.
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeInt_2(long handle, String key, int value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeLong_2(long handle, String key, long value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, Long.class, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeFloat_2(long handle, String key, float value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, Float.class, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeDouble_2(long handle, String key, double value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, Double.class, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean encodeString_2(long handle, String key, String value, int expireDuration) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // The array is cloned on the way in and out, so the caller's later changes never reach the
        // stored copy; a null array removes the key.
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected boolean encodeSet_2(long handle, String key, String[] value, int expireDuration) {
        return encodeSet(handle, key, value);
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        // Only a String[] counts; a key holding a String yields null.
        String[] value = get(handle, key, String[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected boolean encodeBytes_2(long handle, String key, byte[] value, int expireDuration) {
        return encodeBytes(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = get(handle, key, byte[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            return store(handle).containsKey(key);
        }
    }

    /**
     * filterExpire is ignored, as nothing expires.
     */
    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(handle).keySet().toArray(new String[0]);
        }
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        synchronized (ShadowMMKV.class) {
            return store(handle).size();
        }
    }

    @Implementation
    protected int valueSize(long handle, String key, boolean actualSize) {
        Object value;
        synchronized (ShadowMMKV.class) {
            value = store(handle).get(key);
        }
        // Absent keys measure 0, byte arrays their length, strings their UTF-8 byte count (héllo
        // gives 6), and any other value 8 whatever its type; actualSize is not consulted.
        if (value == null) {
            return 0;
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length;
        }
        if (value instanceof String) {
            return ((String) value).getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
        return 8;
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        synchronized (ShadowMMKV.class) {
            store(handle).remove(key);
        }
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        // A null array changes nothing; keys not in the store are skipped by removeAll.
        if (keys == null) {
            return;
        }
        long handle = handle();
        synchronized (ShadowMMKV.class) {
            List<String> list = new ArrayList<>(Arrays.asList(keys));
            store(handle).keySet().removeAll(list);
        }
    }

    @Implementation
    protected void clearAll() {
        // Empties the store but keeps the handle and id, so the same MMKV instance goes on writing
        // to it.
        long handle = handle();
        synchronized (ShadowMMKV.class) {
            store(handle).clear();
        }
    }

    @Implementation
    protected void clearAllWithKeepingSpace() {
        // No space is kept in memory, so this is plain clearAll.
        clearAll();
    }
}
