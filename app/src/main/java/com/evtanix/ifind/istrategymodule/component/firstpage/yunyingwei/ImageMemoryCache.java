/*
 * Caches bitmaps in memory by url, evicting the least recently used once their total byte count
 * passes an eighth of the app's memory class.
 */
package com.evtanix.ifind.istrategymodule.component.firstpage.yunyingwei;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存：按 url 缓存位图，容量为应用可用内存的 1/8，超出时淘汰最久未用的。
 */
public class ImageMemoryCache {

    private final LruCache<String, Bitmap> cache;

    public ImageMemoryCache(Context context) {
        // 16 MB is used when there is no context or no positive memory class.
        int memoryMb = 16;
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getMemoryClass() > 0) {
            memoryMb = am.getMemoryClass();
        }
        // The limit is in bytes because sizeOf returns byte counts; with the 16 MB fallback it is
        // 16*1024*1024/8 = 2097152.
        cache = new LruCache<String, Bitmap>(memoryMb * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap getBitmap(String url) {
        if (url == null) {
            return null;
        }
        return cache.get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
