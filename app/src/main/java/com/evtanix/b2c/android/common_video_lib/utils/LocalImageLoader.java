/*
 * Loads local image files into ImageViews through a singleton that decodes off the main thread and
 * keeps decoded bitmaps in a small memory cache. loadImageWithSize tries the cache first. On a
 * miss it clears the view, records the requested url for that view in pendingUrls, and queues a
 * decode. The worker decodes a scaled bitmap, caches it and posts back to the main thread. There
 * the bitmap is applied only if the view's recorded url still matches, so a view reused for
 * another url ends up showing its newest request.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evtanix.hxutils.GlobalHandler;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LocalImageLoader {

    private static LocalImageLoader instance;

    /**
     * Because the queue is unbounded, the pool stays at its 8 core threads and further tasks wait
     * in the queue.
     */
    private final ExecutorService executor = new ThreadPoolExecutor(8, 16,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Keyed by ImageView hash code; holds the url that each view is still waiting for.
     */
    private final HashMap<Integer, String> pendingUrls = new HashMap<>();
    private final WeakLruCache<String, Bitmap> memoryCache = new WeakLruCache<>(16);

    private LocalImageLoader() {
    }

    public static LocalImageLoader getInstance() {
        if (instance == null) {
            synchronized (LocalImageLoader.class) {
                if (instance == null) {
                    instance = new LocalImageLoader();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        try {
            memoryCache.evictAll();
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadImage(ImageView imageView, String imageUri) {
        if (imageView != null) {
            loadImageWithSize(imageView, imageUri, getTargetWidth(imageView), getTargetHeight(imageView));
        }
    }

    public void loadImageWithSize(ImageView imageView, String url, int targetWidth, int targetHeight) {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = getCachedBitmap(targetWidth * targetHeight, url);
        if (bitmap != null) {
            pendingUrls.remove(imageView.hashCode());
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(null);
            pendingUrls.put(imageView.hashCode(), url);
            executor.execute(() -> decodeAndDisplay(url, targetWidth, targetHeight, imageView));
        }
    }

    private Bitmap getCachedBitmap(int size, String url) {
        // The key combines a size bucket with the url's MD5. For example, 300x300 = 90000 gives
        // "s", 500x500 = 250000 exceeds 202500 and gives "b", and a zero size gives "o". Requests
        // in the same bucket share one cached bitmap.
        String cacheKey = (size > 450 * 450 ? "b" : (size > 0 ? "s" : "o")) + MD5Utils.toMd5Hex(url);
        return memoryCache.get(cacheKey);
    }

    private void decodeAndDisplay(String url, int targetWidth, int targetHeight, ImageView imageView) {
        final Bitmap bitmap = BitmapReader.decodeScaledFileDefault(url, targetWidth, targetHeight);
        cacheBitmap(targetWidth * targetHeight, url, bitmap);
        GlobalHandler.postToMain(() -> applyBitmapIfCurrent(imageView, url, bitmap));
    }

    private void applyBitmapIfCurrent(ImageView imageView, String latestUrl, Bitmap bitmap) {
        // A view without a context is treated as gone and left untouched. Otherwise the bitmap is
        // shown only if it answers the view's latest request.
        int id = imageView.getContext() == null ? 0 : imageView.hashCode();
        if (id != 0 && TextUtils.equals(pendingUrls.get(id), latestUrl)) {
            imageView.setImageBitmap(bitmap);
            pendingUrls.remove(id);
        }
    }

    private void cacheBitmap(int size, String url, Bitmap bitmap) {
        String cacheKey = (size > 450 * 450 ? "b" : (size > 0 ? "s" : "o")) + MD5Utils.toMd5Hex(url);
        memoryCache.put(cacheKey, bitmap);
    }

    private int getTargetWidth(@NonNull ImageView view) {
        final int w = view.getWidth();
        if (w > 0) {
            return w;
        }
        // Only a positive layout size is used, so MATCH_PARENT and WRAP_CONTENT fall through to
        // the screen width.
        final int vw = view.getLayoutParams().width;
        if (vw > 0) {
            return vw;
        }
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getTargetHeight(@NonNull ImageView view) {
        final int h = view.getHeight();
        if (h > 0) {
            return h;
        }
        final int vh = view.getLayoutParams().height;
        if (vh > 0) {
            return vh;
        }
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
