/*
 * Keeps bitmaps in a process-wide map keyed by string, held through soft references so the garbage
 * collector may drop them under memory pressure. getByUrl keys by the same MD5-based file name
 * that BitmapLoadUtils gives downloaded images.
 */
package com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.bitmap;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Title:BitmapCacheManager
 * 描述: 图片缓存 <br/>
 */

public class BitmapCacheManager {

    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    private static BitmapCacheManager instance;

    public static synchronized BitmapCacheManager getInstance() {
        if (instance == null) {
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    public Bitmap get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        SoftReference<Bitmap> ref = cache.get(key);
        return unwrapBitmap(ref);
    }

    private Bitmap unwrapBitmap(SoftReference<Bitmap> ref) {
        if (ref != null) {
            Bitmap bitmap = ref.get();
            // A cleared reference and a recycled bitmap both read as a miss, so callers must
            // handle null even for keys they have put.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    public Bitmap getByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return get(BitmapLoadUtils.getImageFileName(url));
    }

    public void put(String key, Bitmap bitmap) {
        // Null bitmaps and empty keys are ignored; putting an existing key replaces its entry.
        if (bitmap == null || TextUtils.isEmpty(key)) {
            return;
        }
        SoftReference<Bitmap> ref = new SoftReference<Bitmap>(bitmap);
        cache.put(key, ref);
    }

}
