/*
 * Loads images into ImageViews in three tiers: the memory cache, then the file cache, then an HTTP
 * download on a four-thread pool. A download runs on a worker and decodes at half size. It hands
 * the bitmap back through a Handler on the calling thread, which stores it in both caches, clears
 * the pending mark and calls the listener. pendingUrls is changed only on the thread that called
 * displayImage, either directly or through that handler. Cache hits set the image and skip the
 * listener; downloads only call the listener and never set the view.
 */
package com.evtanix.ifind.istrategymodule.component.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.istrategymodule.component.firstpage.yunyingwei.ImageFileCache;
import com.evtanix.ifind.istrategymodule.component.firstpage.yunyingwei.ImageMemoryCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 下载图片
 */
public class ImageDownLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ExecutorService executor = Executors.newFixedThreadPool(4);// 固定四个线程来执行任务
    /**
     * URLs with a download in flight. The value is unused: only key presence matters. An entry is
     * removed when a download finishes, whether or not it succeeds.
     */
    private Map<String, String> pendingUrls = new HashMap<>();

    private ImageFileCache fileCache;

    private ImageMemoryCache memoryCache;

    private Context context;

    public interface OnImageDownLoad {
        void onDownloaded(Bitmap bitmap, String url);
    }

    public ImageDownLoader(Context context) {
        this.context = context;
        memoryCache = new ImageMemoryCache(context);
        fileCache = new ImageFileCache();
    }

    private boolean isPending(String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 68702, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // A URL counts as pending when the map holds an entry for it; a null URL is absent unless
        // a null key was stored.
        return pendingUrls == null ? false : pendingUrls.get(imgUrl) != null;
    }

    private boolean shouldLoad(ImageView view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 68701, new Class[]{ImageView.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Checks the view's tag, not the requested URL, so duplicate downloads are avoided only
        // when callers tag the view with its URL. A null view, or a null tag, allows loading.
        return view != null ? !isPending((String) view.getTag()) : true;
    }

    public ImageFileCache getFileCache() {
        return fileCache;
    }

    public void setFileCache(ImageFileCache fileCache) {
        this.fileCache = fileCache;
    }

    public ImageMemoryCache getMemoryCache() {
        return memoryCache;
    }

    public void setMemoryCache(ImageMemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    public void displayImage(String imgUrl, ImageView imageView, OnImageDownLoad listener) {
        if (PatchProxy.proxy(new Object[]{imgUrl, imageView, listener}, this, changeQuickRedirect, false, 68700, new Class[]{String.class, ImageView.class, OnImageDownLoad.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap = null;
        // 内存缓存中有这个图
        if ((bitmap = memoryCache.getBitmap(imgUrl)) != null && imgUrl.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
        // 本地沙河中有这个图
        else if ((bitmap = fileCache.getBitmap(imgUrl)) != null && imgUrl.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
        // 下载图片
        else if (imgUrl != null && shouldLoad(imageView)) {
            downloadBitmap(imgUrl, listener);
            // Marking after starting still comes first: the handler that removes the mark runs
            // later on this same thread.
            pendingUrls.put(imgUrl, imgUrl);
        }

    }

    public void downloadBitmap(final String bitmapUrl, final OnImageDownLoad listener) {
        if (PatchProxy.proxy(new Object[]{bitmapUrl, listener}, this, changeQuickRedirect, false, 68703, new Class[]{String.class, OnImageDownLoad.class}, Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the current thread's Looper, so downloadBitmap must be called on
        // a thread that has one; both success and failure are handled there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 68704, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = (Bundle) message.obj;
                Bitmap bitmap = (Bitmap) SecurityBundleUtils.getParcelable(bundle, "bitmap");
                String url = SecurityBundleUtils.getString(bundle, "url");
                // A null bitmap from an undecodable stream still takes this path and reaches both
                // caches and the listener.
                fileCache.saveBitmap(bitmap, url);
                memoryCache.putBitmap(url, bitmap);
                // The mark is removed before the callback, so a listener that requests the same
                // URL again starts a new download.
                pendingUrls.remove(url);
                listener.onDownloaded(bitmap, url); // 图片下载回调
            }
        };

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                InputStream in = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(bitmapUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    in = conn.getInputStream();

                    final BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    // Decodes every second pixel in each direction: an 800x600 image becomes
                    // 400x300, a quarter of the memory.
                    opts.inSampleSize = 2;

                    Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);

                    // The bitmap and URL travel in a Bundle under the keys bitmap and url, which
                    // handleMessage reads back by the same names.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bitmap", bmp);
                    bundle.putString("url", bitmapUrl);
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure (bad URL, connection or read error), a null result is posted
                    // to the calling thread, and the pending mark is cleared there so a later call
                    // can try again.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pendingUrls.remove(bitmapUrl);
                            listener.onDownloaded(null, bitmapUrl);
                        }
                    });
                } finally {
                    // Only the input stream is closed here, and a failure while closing it is
                    // ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }

            }
        });
    }
}
