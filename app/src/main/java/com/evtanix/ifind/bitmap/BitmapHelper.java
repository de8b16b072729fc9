/*
 * Returns a bitmap for a URL from BitmapCacheManager, falling back to a resource bitmap while the
 * real image is missing. loadBitmap and loadBitmapWithDefault both go through loadBitmapInModule,
 * which on a cache miss also queues an async download for the target ImageView and returns the
 * placeholder at once. getCachedBitmap only reads the cache. Every placeholder comes from
 * loadResourceBitmap, which needs the application context.
 */
package com.evtanix.ifind.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Bitmap加载帮助类
 */
public class BitmapHelper {
    // 默认模块
    public static final int MODULE_DEFAULT = 0;
    public static final int MODULE_ALTERNATE = 1;
    /**
     * Shared by every static method here; PatchProxy.proxy receives it with a null target because
     * these methods are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Created when the class loads, binding Looper.getMainLooper() at that point; each download
     * object built here is given this handler.
     */
    private static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Bitmap loadBitmapInModule(int module, String url, ImageView destImageView, int defaultBmpId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(module), url, destImageView, new Integer(defaultBmpId)}, null, changeQuickRedirect, true, 61691, new Class[]{Integer.TYPE, String.class, ImageView.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // An empty URL or a missing view cannot start a download, so only the placeholder is
        // returned.
        if (TextUtils.isEmpty(url) || destImageView == null) {
            return loadResourceBitmap(defaultBmpId);
        }
        Bitmap bmp = BitmapCacheManager.getInstance().getBitmapByUrl(module, url);
        // A recycled bitmap counts as a miss, since drawing it would fail.
        if (bmp == null || bmp.isRecycled()) {
            // The download is queued with destImageView, and the placeholder is returned without
            // waiting for it.
            BitmapCacheManager.BitmapDownloadObj obj = BitmapCacheManager.BitmapDownloadObj.create(MAIN_HANDLER, url, MODULE_DEFAULT);
            BitmapCacheManager.getInstance().loadImageAsync(MODULE_DEFAULT, obj, destImageView);
            return loadResourceBitmap(defaultBmpId);
        }
        return bmp;
    }
    
    public static Bitmap loadBitmap(String url, ImageView destImageView){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, destImageView}, null, changeQuickRedirect, true, 61692, new Class[]{String.class, ImageView.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // Passes 0 as the placeholder id, which reaches getResourceBitmap unchanged.
        return loadBitmapInModule(MODULE_DEFAULT, url, destImageView, 0);
    }
    
    public static Bitmap loadBitmapWithDefault(String url, ImageView destImageView, int defaultBmpId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, destImageView, new Integer(defaultBmpId)}, null, changeQuickRedirect, true, 61693, new Class[]{String.class, ImageView.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        return loadBitmapInModule(MODULE_DEFAULT, url, destImageView, defaultBmpId);
    }

    /**
     * 从缓存获取Bitmap，未命中时返回指定的资源图片
     */
    public static Bitmap getCachedBitmap(int module, String url, int failedBmpId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(module), url, new Integer(failedBmpId)}, null, changeQuickRedirect, true, 61694, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // A null or recycled hit falls back to the bitmap for failedBmpId, so the result is null
        // only when that fallback is.
        Bitmap bmp = BitmapCacheManager.getInstance().getBitmapByUrl(module, url);
        // Unlike loadBitmapInModule, this does not start a download.
        if (bmp == null || bmp.isRecycled()) {
            bmp = loadResourceBitmap(failedBmpId);
        }
        return bmp;
    }

    private static Bitmap loadResourceBitmap(int resId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 61695, new Class[]{Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        // With no application context there is nothing to decode resources with, so null is
        // returned.
        Context appCtx = HXCommonContext.getAppContext();
        if (appCtx != null) {
            return BitmapCacheManager.getInstance().getResourceBitmap(appCtx, resId);
        }
        return null;
    }


}
