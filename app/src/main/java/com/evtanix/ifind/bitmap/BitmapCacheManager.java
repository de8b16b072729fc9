/*
 * Keeps decoded bitmaps in memory behind soft references, both in one shared map and in per-page
 * maps held in a sparse array keyed by an int page or model id. It fills these maps from app
 * resources, from files under the app cache directory and from network downloads. The synchronous
 * getters look in the right map first and decode only on a miss. The async loaders first claim a
 * url in pendingViews so that a repeat request for the same url starts no second download; they
 * then download on a pool thread, store the result in the page map and hand it back through the
 * caller's Handler. Clearing a page recycles its bitmaps, so any bitmap handed out from that page
 * must not be drawn afterwards.
 */
package com.evtanix.ifind.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.download.BitmapDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图片的加载，缓存，回收
 */
public class BitmapCacheManager
{
    /**
     * Patch hook checked at the start of most methods below; when a registered patch supports the
     * call, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String TAG = "BitmapCacheManager";

    /**
     * Per-page caches keyed by page or model id; each inner map goes from a url or resource key to
     * a soft reference, so the collector may drop a bitmap under memory pressure and every lookup
     * must handle a cleared reference.
     */
    private SparseArray<HashMap<String, SoftReference<Bitmap>>> pageCaches;

    /**
     * Cache not tied to any page, used by the resource, file and memory getters; the page-clearing
     * methods never touch it.
     */
    private HashMap<String, SoftReference<Bitmap>> memoryCache = null;

    private static BitmapCacheManager instance = null;

    /**
     * Urls whose download is in flight, each with the image views waiting for it; an entry exists
     * from the moment a loader claims the url until its worker removes it, and every access locks
     * this map.
     */
    private HashMap<String, List<ImageView>> pendingViews = new HashMap<String, List<ImageView>>();

    /**
     * Absolute cache directory path ending with a separator; it is set only if the constructor
     * found an app context.
     */
    private static String cacheDirPath;

    private BitmapCacheManager(){
        pageCaches = new SparseArray<HashMap<String, SoftReference<Bitmap>>>();
        memoryCache = new HashMap<String, SoftReference<Bitmap>>();
        Context context = HXCommonContext.getAppContext();
        if(context != null){
            // For example, with a cache dir of /cache this gives /cache/imagecache/, to which
            // loadFromDisk appends a file name built from the url.
            cacheDirPath = context.getCacheDir().getAbsoluteFile() + File.separator + CACHE_DIR_NAME + File.separator;
        }
    }

    /**
     * Returns the decoded drawable for resId, reusing the copy in the given cache while it is
     * still live; context and cache must both be non-null. The key is built from the final id
     * after any skin redirect, so a skinned and an unskinned copy of one drawable sit under
     * different keys.
     */
    private Bitmap loadResource(Context context, int resId, HashMap<String, SoftReference<Bitmap>> cache, boolean changeDefalutSkin) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(resId), cache,
                new Byte(changeDefalutSkin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 61663,
                new Class[]{Context.class, int.class, HashMap.class, boolean.class}, Bitmap.class);
        // When a patch handles this call, its result replaces the whole body; the same check opens
        // the other methods.
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (cache == null || context == null) {
            return null;
        }
        Resources resources = context.getResources();
        // Skin redirection is tried only when the caller asks for it and the current theme is 0; a
        // redirected id of 0 means the skin has no replacement, so the original id and app
        // resources are kept.
        if(changeDefalutSkin && ThemeManager.getCurrentTheme() == 0){
            int redirectedResId = SkinManager.getInstance().getSkinResId(resId);
            if (redirectedResId != 0) {
                resId = redirectedResId;
                resources = SkinManager.getInstance().getSkinResources();
            }
        }
        Bitmap bitmap = null;

        // For example, resId 2130837504 gives the key res_2130837504.
        String resIdCacheKey = RES_PREFIX + resId;
        SoftReference<Bitmap> reference = cache.get(resIdCacheKey);
        bitmap = getValidBitmap(reference);
        // getValidBitmap already returns null for a recycled bitmap, so this branch covers both a
        // cleared reference and a recycled one.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            if (bitmap != null) {
                reference = new SoftReference<Bitmap>(bitmap);
                cache.put(resIdCacheKey, reference);
                // The local variable still holds a strong reference, so get() returns the same
                // bitmap that was just decoded.
                bitmap = reference.get();
            }else{
                Log.warn(TAG, "getBitmap(): decodeResource failed, bitmap is null!");
            }
        }
        return bitmap;
    }

    /**
     * Decodes the file named from the url inside the cache directory and stores the result in the
     * page map for model. It returns null when the url is null, the file is missing or decoding
     * fails, and in those cases the map is left untouched.
     */
    private Bitmap loadFromDisk(int model, String url){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(model), url}, this, changeQuickRedirect,
                false, 61670, new Class[]{int.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if(url == null){
            return null;
        }
        HashMap<String, SoftReference<Bitmap>> pageMap = getPageCache(model);
        Bitmap localBitmap = null;
        String path = cacheDirPath + BitmapUtils.getImageFileName(url);
        File file = new File(path);
        if(file.exists()){
            localBitmap = BitmapFactory.decodeFile(path);
            if(localBitmap != null){
                SoftReference<Bitmap> reference = new SoftReference<Bitmap>(localBitmap);
                // Page maps are also written from worker threads, so every put locks the map
                // object itself.
                synchronized (pageMap) {
                    pageMap.put(url, reference);
                }
                localBitmap = reference.get();
            }
        }
        return localBitmap;
    }

    /**
     * 从缓存中取出Bitmap, 如果bitmap已经被recycle
     * 则返回null
     */
    private Bitmap getValidBitmap(SoftReference<Bitmap> reference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reference}, this, changeQuickRedirect, false, 61681,
                new Class[]{SoftReference.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = null;
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                result = bitmap;
            }
        }
        return result;
    }

    /**
     * 按照path载入指定大小的Bitmap
     * 
     * @param width 需要载入Bitmap的最大宽度
     * @param height 需要载入Bitmap的最大高度
     * @return 返回载入后的Bitmap
     */
    private Bitmap decodeSampled(String imgPath, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath, new Integer(width), new Integer(height)},
                this, changeQuickRedirect, false, 61680, new Class[]{String.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decode returns no pixels and only fills outWidth
            // and outHeight, which computeSampleSize reads.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, options);

            options.inSampleSize = BitmapUtils.computeSampleSize(options, width, height);

            // This flag must be reset, or the second decode would also return no bitmap.
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeFile(imgPath, options);
        }
        catch (Exception e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Creates the single instance lazily; the method is synchronized on the class, so two first
     * callers cannot build two managers.
     */
    public synchronized static BitmapCacheManager getInstance(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61682,
                new Class[0], BitmapCacheManager.class);
        if (proxyResult.isSupported) {
            return (BitmapCacheManager) proxyResult.result;
        }
        if(instance == null){
            instance = new BitmapCacheManager();
        }
        return instance;
    }

    /**
     * 回收一页的Bitmap
     */
    public void recyclePage(int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 61677,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        clearPageBitmaps(page);
        pageCaches.remove(page);// 删除
    }

    /**
     * 异步加载bitmap
     * 
     * @param model
     * @param obj
     * @param view
     */
    public void loadImageAsync(int model, final BitmapDownloadObj obj, ImageView view) {
        if (PatchProxy.proxy(new Object[]{new Integer(model), obj, view}, this, changeQuickRedirect, false, 61673,
                new Class[]{int.class, BitmapDownloadObj.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        if (isValid(obj) == false) {
            return;
        }
        final String url = obj.url;

        synchronized (pendingViews) {
            List<ImageView> viewList = pendingViews.get(url);
            // A second call for a url already in flight only adds its view to the waiting list, so
            // one download serves all views. For example, two calls with views A and B start one
            // download, and both views get the bitmap.
            if (viewList != null) {
                if (view != null) {
                    viewList.add(view);
                }
                Log.info(TAG, "already have the same url being loading, url=" + url);
                return;
            }
            viewList = new ArrayList<ImageView>();
            if (view != null) {
                viewList.add(view);
            }
            // The entry is registered before the task is queued, so a concurrent call for the same
            // url already sees it.
            pendingViews.put(url, viewList);
        }

        final Handler handler = obj.handler;
        // Fetched on the calling thread; the worker stores its result into this exact map object.
        final HashMap<String, SoftReference<Bitmap>> pageMap = getPageCache(model);
        HexinThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61684, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                Bitmap bitmap;
                if (obj.saveToCache) {
                    // saveToCache selects the download call that is given the cache directory
                    // name.
                    bitmap = BitmapDownLoad.downloadBitmapToPath(url, CACHE_DIR_NAME);
                }
                else {
                    bitmap = BitmapDownLoad.downloadBitmap(url);
                }

                List<ImageView> viewList;
                synchronized (pendingViews) {
                    // The url is released whether or not the download succeeded, so a failed url
                    // can be requested again. The removed list is the final set of views to
                    // update, and a request arriving after this point starts a new download.
                    viewList = pendingViews.remove(url);
                }

                if (bitmap != null) {
                    SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
                    synchronized (pageMap) {
                        pageMap.put(url, reference);
                    }
                    bitmap = reference.get();
                }
                // 设置到imageView上
                if (bitmap != null && handler != null && viewList != null && !viewList.isEmpty()) {
                    final Bitmap finalBitmap = bitmap;
                    // handler.post runs the view updates on the handler's looper thread.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61685, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            // Checked again because the page may have been cleared, and its
                            // bitmaps recycled, between the download and this post running.
                            if (finalBitmap != null && !finalBitmap.isRecycled()) {
                                for (ImageView view : viewList) {
                                    if (view != null) {
                                        view.setImageBitmap(finalBitmap);
                                    }
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 异步加载数据
     * 
     * @param model
     * @param data
     */
    public void loadModelAsync(int model, final DownloadModel data) {
        if (PatchProxy.proxy(new Object[]{new Integer(model), data}, this, changeQuickRedirect, false, 61674,
                new Class[]{int.class, DownloadModel.class}, void.class).isSupported) {
            return;
        }
        if (data == null || data.handler == null) {
            return;
        }
        final Handler handler = data.handler;
        final String url = data.url;
        if (url == null) {
            return;
        }

        synchronized (pendingViews) {
            List<ImageView> viewList = pendingViews.get(url);
            if (viewList != null) {
                Log.info(TAG, "already have the same url being loading, url=" + url);
                return;
            }
            // An empty list is used only as a marker that the url is loading; views queued on it
            // are not updated, so a duplicate call returns here without any callback.
            viewList = new ArrayList<ImageView>();
            pendingViews.put(url, viewList);
        }

        final HashMap<String, SoftReference<Bitmap>> pageMap = getPageCache(model);
        HexinThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61686, new Class[0],
                        void.class).isSupported) {
                    return;
                }
                // This loader always uses the cache-directory download, while loadImageAsync lets
                // the caller choose.
                Bitmap bitmap = BitmapDownLoad.downloadBitmapToPath(url, CACHE_DIR_NAME);

                synchronized (pendingViews) {
                    pendingViews.remove(url);
                }

                if (bitmap != null) {
                    SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
                    synchronized (pageMap) {
                        pageMap.put(url, reference);
                    }
                    bitmap = reference.get();
                }

                // When the download fails, no message is sent.
                if (bitmap != null && handler != null) {
                    // Message.obtain takes a message from the platform's shared pool instead of
                    // allocating one.
                    Message message = Message.obtain();
                    data.bitmap = bitmap;
                    message.what = data.what;
                    message.obj = data;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 取的一个url对应的bitmap
     * 
     * @param page 页号
     * @param url 图片的url
     */
    public Bitmap getBitmapByUrl(int page, String url){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), url}, this, changeQuickRedirect,
                false, 61669, new Class[]{int.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if(url == null){
            return null;
        }
        Bitmap bitmap = getPageBitmap(page, url);
        if(bitmap == null || bitmap.isRecycled()){
            bitmap = loadFromDisk(page, url);
        }
        return bitmap;
    }

    /**
     * 取的一个bitmap
     * 
     * @param context
     * @param resId
     */
    public Bitmap getResourceBitmap(Context context, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, this,
                changeQuickRedirect, false, 61659, new Class[]{Context.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        HashMap<String, SoftReference<Bitmap>> cache = memoryCache;
        return (loadResource(context, resId, cache, false));
    }

    /**
     * 获得特定页资源分辨率的Bitmap
     *
     * @param pageId The pageId to get the page cache
     * @param context The context to get resource
     * @param resId The R.drawable
     * @return Bitmap
     */
    public Bitmap getPageResourceBitmap(Context context, int pageId, int resId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(pageId), new Integer(resId)},
                this, changeQuickRedirect, false, 61660, new Class[]{Context.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        return getThemedResourceBitmap(context, pageId, resId, false);
    }

    /**
     * 根据主题配置获得特定页资源分辨率的Bitmap
     * 
     * @param pageId
     * @param context
     * @param resId
     * @param changeSkinableBitmap
     */
    public Bitmap getThemedResourceBitmap(Context context, int pageId, int resId, boolean changeSkinableBitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(pageId), new Integer(resId),
                new Byte(changeSkinableBitmap ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 61661,
                new Class[]{Context.class, int.class, int.class, boolean.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        HashMap<String, SoftReference<Bitmap>> cache = getPageCache(pageId);
        return (loadResource(context, resId, cache, changeSkinableBitmap));
    }

    /**
     * Returns a live bitmap for url from the page map of model. When obj asks for caching, it
     * instead tries to decode url as a file path. Otherwise it returns null and, if obj is valid,
     * starts a download of obj.url. Completion is reported by a Message carrying obj.what and
     * obj.url, and the bitmap is stored in the page map under url.
     */
    public Bitmap getBitmap2(final Context context, int model, final String url, final BitmapDownloadObj obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(model), url, obj}, this,
                changeQuickRedirect, false, 61672,
                new Class[]{Context.class, int.class, String.class, BitmapDownloadObj.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }

        if (context == null || url == null || "".equals(url)) {
            return null;
        }

        final HashMap<String, SoftReference<Bitmap>> pageMap = getPageCache(model);
        SoftReference<Bitmap> reference = pageMap.get(url);
        Bitmap bitmap = null;

        Log.debug(TAG, "getBitmap key:" + url);

        bitmap = getValidBitmap(reference);

        // 如果图片是缓存过的话，直接到文件系统中去查找，不进行下载
        if (bitmap == null && obj != null && obj.saveToCache) {
            Bitmap bitmap2 = BitmapFactory.decodeFile(url);
            SoftReference<Bitmap> reference2 = new SoftReference<Bitmap>(bitmap2);
            synchronized (pageMap) {
                pageMap.put(url, reference2);
            }
            bitmap = reference2.get();
            Log.debug(TAG, "getBitmap将缓存图片加入内存:key=" + url);
        }

        if (bitmap != null) {
            return bitmap;
        }

        // pendingViews serves only as an in-flight marker here; a second call while the download
        // runs returns null and starts nothing.
        if (isValid(obj)) {
            synchronized (pendingViews) {
                List<ImageView> viewList = pendingViews.get(obj.url);
                if (viewList != null) {
                    Log.info(TAG, "already have the same url being loading, url=" + obj.url);
                    return null;
                }
                viewList = new ArrayList<ImageView>();
                pendingViews.put(obj.url, viewList);
            }
            // 异步
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61683, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    Bitmap tmpBitmap = BitmapDownLoad.downloadBitmap(obj.url);
                    synchronized (pendingViews) {
                        pendingViews.remove(obj.url);
                    }
                    if (tmpBitmap != null) {
                        SoftReference<Bitmap> reference = new SoftReference<Bitmap>(tmpBitmap);
                        synchronized (pageMap) {
                            // The bitmap is downloaded from obj.url but stored under url, the key
                            // this method looks up.
                            pageMap.put(url, reference);
                            Log.debug(TAG, "getBitmap将下载好的图片加入内存:key=" + url);
                        }
                        tmpBitmap = reference.get();
                    }
                    if (tmpBitmap != null) {
                        // 如果要求保存缓存，则保存到文件
                        if (obj.saveToCache) {
                            File outputFile = new File(url);
                            BitmapUtils.saveBitmapAsPng(tmpBitmap, outputFile);
                        }
                        Message message = new Message();
                        message.what = obj.what;
                        message.obj = obj.url;
                        // obj.handler is non-null because isValid passed before the task was
                        // queued.
                        obj.handler.sendMessage(message);
                    }
                }
            });
        }
        return bitmap;
    }

    /**
     * On a miss, decodes a full-size bitmap from imgPath into the shared cache. A failed decode
     * still stores a reference, to null, so the next call tries the decode again.
     */
    public Bitmap getFileBitmap(String imgPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false,
                61664, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        HashMap<String, SoftReference<Bitmap>> cache = memoryCache;
        Bitmap bitmap = null;
        SoftReference<Bitmap> reference = cache.get(imgPath);
        bitmap = getValidBitmap(reference);

        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap localBitmap = BitmapFactory.decodeFile(imgPath);
            reference = new SoftReference<Bitmap>(localBitmap);
            memoryCache.put(imgPath, reference);
            bitmap = reference.get();
        }
        return bitmap;
    }

    /**
     * 按照指定的大小从内存中取Bitmap
     * 
     * @param imgPath Bitmap的给定路径
     * @param width 需要载入Bitmap的最大宽度
     * @param height 需要载入Bitmap的最大高度
     * @return 返回载入后的Bitmap
     */
    public Bitmap getSampledFileBitmap(String imgPath, int width, int height) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgPath, new Integer(width), new Integer(height)},
                this, changeQuickRedirect, false, 61678, new Class[]{String.class, int.class, int.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        HashMap<String, SoftReference<Bitmap>> cache = memoryCache;
        Bitmap bitmap = null;
        SoftReference<Bitmap> reference = cache.get(imgPath);
        bitmap = getValidBitmap(reference);

        if (bitmap == null || bitmap.isRecycled()) {
            Bitmap localBitmap = decodeSampled(imgPath, width, height);
            reference = new SoftReference<Bitmap>(localBitmap);
            memoryCache.put(imgPath, reference);
            bitmap = reference.get();
        }
        return bitmap;
    }
    
    
    
    /**
     * Lookup only: never decodes, and returns null for a missing, cleared or recycled entry.
     */
    public Bitmap getMemoryBitmap(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 61665,
                new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        HashMap<String, SoftReference<Bitmap>> cache = memoryCache;
        SoftReference<Bitmap> reference = cache.get(key);
        bitmap = getValidBitmap(reference);
        return bitmap;
    }

    /**
     * Lookup only, in the page map; calling it with a page not seen before creates an empty map
     * for that page.
     */
    public Bitmap getPageBitmap(int page, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), url}, this, changeQuickRedirect,
                false, 61671, new Class[]{int.class, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        if (url == null) {
            return bitmap;
        }

        HashMap<String, SoftReference<Bitmap>> pageMap = getPageCache(page);
        SoftReference<Bitmap> reference = pageMap.get(url);
        bitmap = getValidBitmap(reference);
        return bitmap;
    }

    /**
     * 取得某一页的缓存
     * 
     * @param page 页号
     * @return 页的缓存内容
     */
    public HashMap<String, SoftReference<Bitmap>> getPageCache(int page) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect,
                false, 61662, new Class[]{int.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        HashMap<String, SoftReference<Bitmap>> pageCache = pageCaches.get(page);
        if (pageCache == null) {
            pageCache = new HashMap<String, SoftReference<Bitmap>>();
            pageCaches.put(page, pageCache);
        }
        return pageCache;
    }

    /**
     * 取得内存缓存
     * 
     * @return 内存缓存
     */
    public HashMap<String, SoftReference<Bitmap>> getMemoryCache(){
        return memoryCache;
    }

    /**
     * A null bitmap is ignored. An existing entry under url is replaced without recycling the old
     * bitmap.
     */
    public void putPageBitmap(int page, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), url, bitmap}, this, changeQuickRedirect, false, 61668,
                new Class[]{int.class, String.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (bitmap != null) {
            SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
            HashMap<String, SoftReference<Bitmap>> pageCache = this.getPageCache(page);
            synchronized (pageCache) {
                pageCache.put(url, reference);
            }
        }

    }

    /**
     * 放入内存的缓存
     * 
     * @param url url,路径
     * @param bitmap 图片内容
     */
    public void putBitmap(String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{url, bitmap}, this, changeQuickRedirect, false, 61667,
                new Class[]{String.class, Bitmap.class}, void.class).isSupported) {
            return;
        }
        if (bitmap != null) {
            SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
            memoryCache.put(url, reference);
        }
    }

    /**
     * 清除一页的Bitmap
     * 
     * @param page
     */
    public void clearPageBitmaps(int page) {
        if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 61675,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, SoftReference<Bitmap>> pageCache = getPageCache(page);
        SoftReference<Bitmap> reference = null;
        synchronized (pageCache) {
            Iterator<String> it = pageCache.keySet().iterator();
            try {
                while (it.hasNext()) {
                    String key = it.next();
                    reference = pageCache.get(key);
                    if (reference != null) {
                        Bitmap bitmap = reference.get();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }
            }
            catch (Exception e) {
                Log.printStackTrace(e);
            }
            pageCache.clear();
        }
    }

    /**
     * 清除指定页的指定图片
     * 
     * @param page
     * @param bmpKey
     */
    public void removePageBitmap(int page, String bmpKey) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), bmpKey}, this, changeQuickRedirect, false, 61676,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, SoftReference<Bitmap>> pageCache = getPageCache(page);
        if (pageCache != null) {
            SoftReference<Bitmap> reference = pageCache.remove(bmpKey);
            if (reference != null) {
                Bitmap bitmap = reference.get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Removes the path's entry from the shared cache and recycles its bitmap only when it is still
     * live.
     */
    public void removeBitmap(String imgPath) {
        if (PatchProxy.proxy(new Object[]{imgPath}, this, changeQuickRedirect, false, 61666,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        if (imgPath != null) {
            SoftReference<Bitmap> ref = memoryCache.remove(imgPath);
            if (ref != null && ref.get() != null && !ref.get().isRecycled()) {
                ref.get().recycle();
            }
        }
    }

    /**
     * 清除所有的图片
     * 
     * @param view
     */
    public void clearImages(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 61679, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup rootView = ((ViewGroup) view);
            View child;

            int count = rootView.getChildCount();
            for (int index = 0; index < count; index++) {
                child = rootView.getChildAt(index);
                // ViewGroup is tested first, and an ImageView is not a ViewGroup, so each child
                // takes at most one branch.
                if (child != null && child instanceof ViewGroup) {
                    clearImages(child);
                }
                else if (child instanceof ImageView) {
                    ImageView imageView = ((ImageView) child);
                    imageView.setImageDrawable(null);
                }
            }
        }
    }

    /**
     * The async loaders need all three: a request object, a handler to report back to, and a url
     * to download.
     */
    private boolean isValid(BitmapDownloadObj obj) {
        return obj != null && obj.handler != null && obj.url != null;
    }

    /**
     * Prefix that keeps resource keys apart from url and path keys when both share one map.
     */
    public static final String RES_PREFIX = "res_";
    public static final int MODULE_ID_2 = 2;
    public static final int MODULE_ID_3 = 3;
    public static final int MODULE_ID_0 = 0;
    public static final int MODULE_ID_4 = 4;
    /**
     * Subdirectory of the app cache dir where loadFromDisk looks for files, and whose name is
     * passed to the downloads.
     */
    public static final String CACHE_DIR_NAME = "imagecache";

    /**
     * Request for loadImageAsync and getBitmap2: the url to fetch, the handler that gets the
     * result, the message what code, and whether the image is cached on disk.
     */
    public static class BitmapDownloadObj {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url;
        public Handler handler;
        public int what;
        // 是否保存缓存
        public boolean saveToCache ;

        /**
         * Sets saveToCache to true by default.
         */
        public static BitmapDownloadObj create(Handler handler, String url, int what) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handler, url, new Integer(what)}, null,
                    changeQuickRedirect, true, 61688, new Class[]{Handler.class, String.class, int.class},
                    BitmapDownloadObj.class);
            if (proxyResult.isSupported) {
                return (BitmapDownloadObj) proxyResult.result;
            }
            return createWithCache(handler, url, what, true);
        }

        public static BitmapDownloadObj createWithCache(Handler handler, String url, int what,
                boolean save2cache) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{handler, url, new Integer(what),
                    new Byte(save2cache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 61687,
                    new Class[]{Handler.class, String.class, int.class, boolean.class}, BitmapDownloadObj.class);
            if (proxyResult.isSupported) {
                return (BitmapDownloadObj) proxyResult.result;
            }
            BitmapDownloadObj obj = new BitmapDownloadObj();
            obj.handler = handler;
            obj.url = url;
            obj.what = what;
            obj.saveToCache = save2cache;
            return obj;
        }
    }

    /**
     * Request and reply for loadModelAsync: the same object comes back as the message obj with
     * bitmap set. pageKey, arg and extra are carried for the receiver and are not read in this
     * class.
     */
    public static class DownloadModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pageKey;
        public Handler handler;
        public String url;
        public int arg;
        public Object bitmap;
        public int what;
        public Object extra;

        /**
         * Builds the model with extra set to null.
         */
        public static DownloadModel create(String pageName, Handler handler, String url, int arg, int msgWhat) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName, handler, url, new Integer(arg),
                    new Integer(msgWhat)}, null, changeQuickRedirect, true, 61689,
                    new Class[]{String.class, Handler.class, String.class, int.class, int.class}, DownloadModel.class);
            if (proxyResult.isSupported) {
                return (DownloadModel) proxyResult.result;
            }
            return createWithExtra(pageName, handler, url, arg, msgWhat, null);
        }

        public static DownloadModel createWithExtra(String pageName, Handler handler, String url, int arg,
                int msgWhat, Object extraData) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName, handler, url, new Integer(arg),
                    new Integer(msgWhat), extraData}, null, changeQuickRedirect, true, 61690,
                    new Class[]{String.class, Handler.class, String.class, int.class, int.class, Object.class},
                    DownloadModel.class);
            if (proxyResult.isSupported) {
                return (DownloadModel) proxyResult.result;
            }
            DownloadModel data = new DownloadModel();
            data.pageKey = pageName;
            data.handler = handler;
            data.url = url;
            data.arg = arg;
            data.what = msgWhat;
            // bitmap starts null and is filled only by a successful loadModelAsync download.
            data.bitmap = null;

            data.extra = extraData;
            return data;
        }
    }
}
