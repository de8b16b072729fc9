/*
 * Keeps at most maxSize entries in an Android LruCache, each holding its value only weakly, so
 * values can be garbage collected while they are still listed. get drops an entry whose value is
 * gone, and put with a null value removes the key.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 实现LruCache<KEY, Weak<VALUE>>的功能
 */
public class WeakLruCache<K, T> {

    private final LruCache<K, WeakReference<T>> cache;

    public WeakLruCache(int maxSize) {
        // With default LruCache sizing each entry counts as 1, so maxSize is an entry count.
        cache = new LruCache<>(maxSize);
    }

    public void evictAll() {
        cache.evictAll();
    }

    public T get(@NonNull K key) {
        WeakReference<T> value = cache.get(key);
        if (value != null) {
            if (value.get() == null) {
                // 引用已经被GC回收，直接删除就行了
                cache.remove(key);
            }
            return value.get();
        }
        return null;
    }

    public void put(@NonNull K key, @Nullable T value) {
        if (value != null) {
            cache.put(key, new WeakReference<>(value));
        } else {
            cache.remove(key);
        }
    }
}
