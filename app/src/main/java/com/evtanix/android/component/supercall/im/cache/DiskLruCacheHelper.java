/*
 * Keeps strings on disk in a size-bounded LRU cache under the app's cache directory. Each key is
 * hashed into a file name; put writes through an editor, and getAsString reads through a snapshot
 * that it always closes.
 */
package com.evtanix.android.component.supercall.im.cache;

import android.content.Context;

import com.jakewharton.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 超级电话请求结果的磁盘缓存（好友、群列表等），按 LRU 保留最多 10MB。
 * 键取 MD5 作为文件名，所以任意字符串都可以作键。
 */
public class DiskLruCacheHelper {

    private static final String DIR_NAME = "supercall_cache";
    /**
     * Changing this version makes DiskLruCache discard every entry written under the old one.
     */
    private static final int APP_VERSION = 1;
    private static final long MAX_SIZE = 10L * 1024 * 1024;

    private final DiskLruCache cache;

    public DiskLruCacheHelper(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        // Each entry holds a single value at index 0, which both getAsString and put use.
        cache = DiskLruCache.open(dir, APP_VERSION, 1, MAX_SIZE);
    }

    /**
     * 读取缓存的字符串，没有时返回 null。
     */
    public String getAsString(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = cache.get(hashKey(key));
        if (snapshot == null) {
            return null;
        }
        try {
            return snapshot.getString(0);
        } finally {
            snapshot.close();
        }
    }

    /**
     * 写入字符串，覆盖旧值；写入失败时放弃这次写入。
     */
    public void put(String key, String value) throws IOException {
        DiskLruCache.Editor editor = cache.edit(hashKey(key));
        // A null editor means another edit of this key is already open, so this write is skipped
        // without an error.
        if (editor == null) {
            return;
        }
        try {
            // A null value is stored as an empty string, so it reads back as "" rather than null.
            editor.set(0, value == null ? "" : value);
            editor.commit();
        } catch (IOException e) {
            editor.abort();
            throw e;
        }
    }

    public void flush() throws IOException {
        cache.flush();
    }

    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback key: masking the sign bit keeps the decimal hashCode non-negative, for
            // example -5 becomes 2147483643.
            return String.valueOf(key.hashCode() & 0x7fffffff);
        }
    }
}
