/*
 * Loads first-page images in three tiers: the BitmapCacheManager memory cache, then local storage
 * or assets under the firstpage folder, then a download on HexinThreadPool. A hit returns the
 * bitmap directly. A full miss returns null and, when a listener is given, reports the download
 * result through it later. The singleton's pendingDownloads set is shared between two threads: the
 * caller adds a path before scheduling, and the pool thread removes it after the download ends.
 */
package com.evtanix.ifind.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.ifind.net.download.BitmapDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BitmapLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by relative path so that one image is not downloaded twice at once. It is a
     * synchronized set because it is changed both on the caller thread and on pool threads.
     */
    private Set<String> pendingDownloads = Collections.synchronizedSet(new HashSet<String>());

    // 单例实现
    private BitmapLoader() { }
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile BitmapLoader INSTANCE;

    public static BitmapLoader getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61696, new Class[0], BitmapLoader.class);
        if (proxyResult.isSupported) {
            return (BitmapLoader) proxyResult.result;
        }
        if (INSTANCE == null) {
            synchronized (BitmapLoader.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BitmapLoader();
                }
            }
        }
        return INSTANCE;
    }

    public interface BitmapDownloadListener{
        void onSuccess(Bitmap bitmap);
        void onFailure();
    }

    /**
     * 依次从内存缓存、本地文件获取首页图片，均未命中时异步下载并通过listener回调
     */
    public Bitmap loadFirstPageBitmap(final Context context, final String url, final String md5, final BitmapDownloadListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url, md5, listener}, this, changeQuickRedirect, false, 61697, new Class[]{Context.class, String.class, String.class, BitmapDownloadListener.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // A null context or an empty URL returns null without touching the cache or starting a
        // download.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String urlKey = BitmapUtils.getImageFileName(url);

        Bitmap bitmap = BitmapCacheManager.getInstance().getMemoryBitmap(urlKey);
        if (bitmap != null) {
            if(!bitmap.isRecycled()){
                return bitmap;
            }else{
                // A recycled entry is evicted and the lookup falls through to local storage.
                BitmapCacheManager.getInstance().removeBitmap(urlKey);
            }
        }

        // With the Android separator "/", a urlKey of "logo.png" gives "firstpage/logo.png", the
        // key used both for the local file and for pendingDownloads.
        String relativePath = "firstpage" + File.separator + urlKey;
        bitmap = loadLocalBitmap(context, relativePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapCacheManager.getInstance().putBitmap(urlKey, bitmap);
            // Returns what the memory cache now holds for urlKey rather than the decoded object.
            return BitmapCacheManager.getInstance().getMemoryBitmap(urlKey);
        }

        // No download runs without a listener. When the path is already pending, add returns
        // false, and this call returns null without scheduling anything or ever calling its
        // listener.
        if (listener != null && pendingDownloads.add(relativePath)) {
            HexinThreadPool.getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61699, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Bitmap mlocalBitmap = BitmapDownLoad.downloadBitmapWithMd5(url, "firstpage", md5);
                    // Cleared before the callbacks, so a listener that calls again can schedule a
                    // new download.
                    pendingDownloads.remove(relativePath);
                    if(mlocalBitmap != null){
                        synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                            BitmapCacheManager.getInstance().putBitmap(urlKey, mlocalBitmap);
                        }
                        // Both callbacks run on the pool thread that executes this Runnable, not
                        // on the caller's thread.
                        listener.onSuccess(mlocalBitmap);
                    }else{
                        listener.onFailure();
                    }
                }
            });
        }

        return null;
    }


    private Bitmap loadLocalBitmap(Context context, String relativePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, relativePath}, this, changeQuickRedirect, false, 61698, new Class[]{Context.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // readBitmap is tried first; only when it gives null is the same relative path read from
        // assets.
        Bitmap primaryBitmap = BitmapUtils.readBitmap(context, relativePath);
        Bitmap localBitmap = null;
        if(primaryBitmap == null){
            localBitmap = BitmapUtils.loadBitmapFromAssets(relativePath, context);
        }else{
            localBitmap = primaryBitmap;
        }
        return localBitmap;
    }
}
