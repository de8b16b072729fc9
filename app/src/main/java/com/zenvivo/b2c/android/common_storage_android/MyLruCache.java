/*
 * Wraps android.util.LruCache, taking entry sizes from the subclass's sizeOf2 and refusing entries
 * too large for the cache.
 */
package com.zenvivo.b2c.android.common_storage_android;

import android.util.LruCache;

//注意：加入的entry大小达到最大size的80%时，直接加入失败。
public abstract class MyLruCache<K, V> {
    private int maxEntrySize;
    private LruCache<K, V> cache;

    public MyLruCache(int maxSize) {
        // Eight tenths of maxSize by integer math: a maxSize of 1000 gives 8000 / 10 = 800.
        maxEntrySize = (maxSize << 3) / 10;
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return MyLruCache.this.sizeOf2(key, value);
            }

        };
    }

    public final V get(K key) {
        return cache.get(key);
    }

    public final V put(K key, V value) {
        //新缓存项的大小不小于上限时，移除该key并直接返回null
        if (key != null && value != null) {
            if (sizeOf2(key, value) >= maxEntrySize) {
                // Rejection also evicts any old value under the key, so get then returns null.
                cache.remove(key);
                return null;
            }
        }
        return cache.put(key, value);
    }

    public final V remove(K key) {
        return cache.remove(key);
    }

    protected abstract int sizeOf2(K key, V value);
}
