/*
 * Resolves home-page images by URL through three tiers: an in-memory cache keyed by a name derived
 * from the URL's MD5 digest, then disk (the app's stored bitmap, falling back to assets), then an
 * asynchronous download on the shared thread pool. loadBitmap is the entry point: it returns a
 * bitmap at once when one is cached, and otherwise returns null and, given a listener, queues a
 * download that fills the memory cache (and optionally disk) before calling back. pendingDownloads
 * stops the same relative path from being queued twice. isBitmapCached and removeBitmap derive
 * names the same way, so all three agree on keys. Each method first asks PatchProxy for an
 * installed replacement and returns that result when it is supported.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.net.download.BitmapDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.MD5Util;
import com.evtanix.lib.utils.LegacyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FirstpageBitmapManager {

    /**
     * File paths whose download is in progress or has been saved to disk, so the same URL is not
     * queued twice. This is a synchronized set, touched from the caller's thread and the pool thread.
     */
    private Set<String> pendingDownloads = Collections.synchronizedSet(new HashSet<String>());
    private static FirstpageBitmapManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private FirstpageBitmapManager() {
    }

    /**
     * Lazily creates the single instance; the method is synchronized, so concurrent first calls
     * cannot create two.
     */
    public static synchronized FirstpageBitmapManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88762, new Class[0], FirstpageBitmapManager.class);
        if (result.isSupported) {
            return (FirstpageBitmapManager) result.result;
        }
        if (instance == null) {
            instance = new FirstpageBitmapManager();
        }
        return instance;
    }

    /**
     * Builds the file name by appending each MD5 byte as a signed decimal, not hex: bytes 0x1F and
     * 0xA0 give "31-96", so names vary in length. A null URL throws inside the try and falls back
     * to returning null.
     */
    private String toCacheFileName(String bitmapDownlaodUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapDownlaodUrl}, this, changeQuickRedirect, false, 88767, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bitmapDownlaodUrl.getBytes());
            byte[] btDigest = messageDigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : btDigest) {
                hexString.append(b);
            }
            name = hexString.toString() + ".png";
        } catch (Exception e) {
            e.printStackTrace();
            name = bitmapDownlaodUrl;
        }
        return name;
    }

    /**
     * md5摘要的方法
     */
    public static String computeMd5(String bitmapDownlaodUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmapDownlaodUrl}, null, changeQuickRedirect, true, 88768, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = null;
        try {
            name = MD5Util.getMD5(bitmapDownlaodUrl.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            name = bitmapDownlaodUrl;
        }
        return name;
    }

    /**
     * bitmapName is a relative path such as "firstpage/<name>"; the same path is tried in assets
     * when the first read returns null.
     */
    private Bitmap loadLocalBitmap(Context context, String bitmapName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmapName}, this, changeQuickRedirect, false, 88766, new Class[]{Context.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap loadedBitmap = BitmapUtils.readBitmap(context, bitmapName);
        if (loadedBitmap == null) {
            // 首选位置未找到时，从备用位置读取
            loadedBitmap = BitmapUtils.loadBitmapFromAssets(bitmapName, context);
        }
        return loadedBitmap;
    }

    /**
     * bitmap是否缓存到本地接口
     */
    public boolean isBitmapCached(Context context, String bitmapDownlaodUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmapDownlaodUrl}, this, changeQuickRedirect, false, 88769, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bitmapDownlaodUrl == null || "".equals(bitmapDownlaodUrl)) {
            return false;
        }
        return FileConfig.isCacheFileExists(context, toCacheFileName(bitmapDownlaodUrl));
    }

    /**
     * 创建首页图片的缓存目录
     */
    public void ensureCacheDir(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 88765, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        File elitemfpbCache = new File(context.getCacheDir().getAbsolutePath() + File.separator + "firstpage");
        if (!elitemfpbCache.exists()) {
            elitemfpbCache.mkdirs();
        }
    }

    /**
     * 首页bitmap的加载并存储本地的设计：
     * 1.若内存有缓存的bitmap，直接返回
     * 2.否则去本地寻找缓存，若存在，则加载到内存缓存中并返回内存缓存中的bitmap,若不存在，则进行第3步
     * 3.若listener不为null，则异步下载该bitmap，根据cacheToBitmap决定是否存储到本地，并加载到内存缓存中，完成后回调listener；本次返回null
     *
     * @param listener      图片下载监听，为null时不下载；已在下载集合中的链接不会重复下载
     * @param cacheToBitmap 图片下载后是否缓存到本地
     */
    public Bitmap loadBitmap(final Context context, final String bitmapDownlaodUrl, final BitmapDownloadListener listener, final boolean cacheToBitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmapDownlaodUrl, listener, new Byte(cacheToBitmap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88763, new Class[]{Context.class, String.class, BitmapDownloadListener.class, boolean.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (context == null || bitmapDownlaodUrl == null || "".equals(bitmapDownlaodUrl)) {
            return null;
        }
        // One derived name serves as the memory-cache key and the file name.
        final String bitmapCacheName = toCacheFileName(bitmapDownlaodUrl);
        Bitmap cachedBitmap = BitmapCacheManager.getInstance().getMemoryBitmap(
                bitmapCacheName);
        if (cachedBitmap != null) {
            //存在内存缓存中
            return cachedBitmap;
        }
        // This relative path is used for the disk read, the save and the pendingDownloads key.
        final String filename = "firstpage" + File.separator + bitmapCacheName;
        Bitmap diskCacheBitmap = loadLocalBitmap(context, filename);
        //存在本地缓存中
        if (diskCacheBitmap != null) {
            // The bitmap is put into memory and then read back, so the caller gets whatever the
            // cache holds under that key.
            BitmapCacheManager.getInstance().putBitmap(bitmapCacheName, diskCacheBitmap);
            return BitmapCacheManager.getInstance().getMemoryBitmap(
                    bitmapCacheName);
        }
        //需要下载
        if (listener != null && pendingDownloads.add(filename)) {
            // 开辟下载队列
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88770, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // down load bitmap with url
                    Bitmap newBitmap = BitmapDownLoad.downloadBitmap(bitmapDownlaodUrl);
                    // Only a successful download with cacheToBitmap keeps its path in
                    // pendingDownloads; a failure or a no-save download removes it so that a later
                    // call can retry.
                    if (null != newBitmap && cacheToBitmap) {
                        // cache in cache dir
                        FirstpageBitmapManager.this.ensureCacheDir(context);
                        LegacyUtils.saveBitmapToCache(newBitmap, filename);
                    } else {
                        //下载失败或不缓存到本地时，从下载队列中移除
                        pendingDownloads.remove(filename);
                    }
                    if (null != newBitmap) {
                        // The insert runs on the pool thread, so it locks the memory cache object.
                        synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                            BitmapCacheManager.getInstance().putBitmap(bitmapCacheName, newBitmap);
                        }
                        if (listener != null) {
                            // Runs on the pool thread that did the download, not the caller's
                            // thread; a listener that touches views must switch threads itself.
                            listener.onBitmapDownloadComplete();
                        }
                    }
                }
            });
        }
        // Null means not available yet; after the listener fires, another call finds the bitmap in
        // memory.
        return null;
    }

    /**
     * Evicts only the memory entry; any disk file and pendingDownloads entry remain.
     */
    public void removeBitmap(String bitmapDownlaodUrl) {
        if (PatchProxy.proxy(new Object[]{bitmapDownlaodUrl}, this, changeQuickRedirect, false, 88764, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String bitmapCacheName = toCacheFileName(bitmapDownlaodUrl);
        BitmapCacheManager.getInstance().removeBitmap(bitmapCacheName);
    }

    /**
     * The callback carries no bitmap; fetch it with another loadBitmap call.
     */
    public interface BitmapDownloadListener {
        void onBitmapDownloadComplete();
    }

}
