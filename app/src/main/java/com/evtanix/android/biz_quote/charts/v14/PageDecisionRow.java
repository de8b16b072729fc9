/*
 * Resolves the icon bitmap for one entry and stores it on that entry in a shared list. requestIcon
 * takes a file name from the last path segment of the entry's image URL. It then tries bundled
 * assets, then a scaled decode from a cache directory, then a download whose raw bytes are also
 * written to that directory, so a later call finds them in the cache. setModel and setModelList
 * must be called before requestIcon. requestIcon sets cacheDir and url, which the loaders read.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.base_dns.HxHttpTools;
import com.evtanix.baselib.http.HttpTools;
import com.evtanix.baselib.http.core.IHttpRequestTcpDnsService;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

//这应该是一个自定义View控件，继承于LinearLayout
public class PageDecisionRow extends LinearLayout {

    private static final String TAG = "PageDecisionRow";
    /**
     * Checked by every PatchProxy.proxy call below; when the proxy reports a call as supported,
     * the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Entry whose icon is loaded; requestIcon reads its image URL, so it must be set first or the
     * call throws NullPointerException.
     */
    private PageDecision.EntityModel model = null;

    /**
     * List that receives the icon; the model must be in it, because indexOf returns -1 for a
     * missing entry and get(-1) throws.
     */
    private ArrayList<PageDecision.EntityModel> modelList = null;

    private String url = null;

    private String imageName = null;

    private String cacheDir = null; // 缓存目录

    public PageDecisionRow(Context context, AttributeSet attrs, int defStyle) {
        //该构造方法调用父类的super(context, attrs, defStyle)方法实例化父类的字段对象
        super(context, attrs, defStyle);
    }

    public PageDecisionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageDecisionRow(Context context) {
        super(context);
    }

    /**
     * Returns null when the asset is absent: open then throws IOException, which is logged, and
     * the caller falls through to the cache.
     */
    private Bitmap loadBitmapFromAssets(final String imageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageName}, this, changeQuickRedirect, false, 10405, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContext().getAssets().open(PageDecision.ASSETS_DECISION_DIR + File.separator + imageName)) {

            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
        return bitmap;
    }

    /**
     * Two-pass decode: the first pass only reads the image size into opts, the sample size is
     * computed from that size and the requested width and height, and the second pass decodes the
     * subsampled pixels. A missing or unreadable cache file yields null, which sends requestIcon
     * on to the download.
     */
    private Bitmap loadScaledBitmapFromCache(String imageName, int width, int height) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageName, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 10406, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cacheDir + File.separator + imageName, opts);
        int ratio = com.evtanix.hexinuilib.util.HXBitmapUtils.calculateInSampleSize(opts, width, height);
        opts.inSampleSize = ratio;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(cacheDir + File.separator + imageName, opts);
    }

    private Bitmap loadIconFromUrl(final String imageName) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageName}, this, changeQuickRedirect, false, 10408, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        Bitmap bitmap = null;
        // The request uses the url field with all whitespace removed; the imageName argument only
        // names the cache file.
        String testUrl = url.trim().replaceAll("\\s+", "");
        IHttpRequestTcpDnsService dnsService = HxHttpTools.httpTcpDnsService();
        HttpTools.ResponseBytesMessage msg = HttpTools.requestBytesWithDefaults(testUrl, null, true, dnsService);

        if (msg != null) {
            if (msg.contentBytes != null) {
                bitmap = BitmapFactory.decodeByteArray(msg.contentBytes, 0, msg.contentBytes.length);
                // The raw bytes are cached even when decodeByteArray returned null for them.
                saveIconToCache(imageName, msg.contentBytes);
            } else {
                Log.warn("AM_CHARGE", "PageDecisionRow_requestIconFromUrl:msg.contentBytes=null, code=" + msg.responseCode);
            }
        } else {
            Log.debug("AM_CHARGE", "PageDecisionRow_requestIconFromUrl:msg=null");
        }


        return bitmap;
    }

    private void saveIconToCache(String fileName, byte[] data) {
        if (PatchProxy.proxy(new Object[]{fileName, data}, this, changeQuickRedirect, false, 10407, new Class[]{String.class, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates the cache directory on first use; an existing file of the same name is
        // overwritten, and a write failure is only logged.
        File dir0 = new File(cacheDir);
        if (!dir0.exists()) {
            dir0.mkdirs();
        }

        File file = new File(cacheDir + File.separator + fileName);
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(data);
            os.flush();
        } catch (IOException e) {
            Log.printStackTrace(e);
        }
    }

    public void requestIcon(int width, int height) {

        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 10404, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(TAG, "request icon##");

        // Must be set before any loader runs, since the cache read and the cache write both build
        // their paths from it.
        cacheDir = getContext().getCacheDir() + File.separator + PageDecision.CACHEDIR + File.separator; // 缓存目录

        url = model.getImageUrl();
        String pattern = "/";
        String testUrl = url.trim().replaceAll("\\s+", "");
        // The file name is the last non-empty segment: "x/img/a.png" splits to [x, img, a.png],
        // giving a.png; trailing empty strings are dropped, so "x/img/" gives img. A string of
        // only slashes splits to no elements and leaves imageName as it was.
        String[] sp = testUrl.split(pattern);
        if (sp.length > 0) {
            imageName = sp[sp.length - 1];
        }
        Log.debug(TAG, "imageName##" + imageName);

        // Sources are tried in order, each only when the previous one produced no bitmap.
        Bitmap bitmap = loadBitmapFromAssets(imageName);


        if (bitmap == null) {
            bitmap = loadScaledBitmapFromCache(imageName, width, height);
        }
        if (bitmap == null) {
            bitmap = loadIconFromUrl(imageName);
        }

        // Reached only when one source succeeded; indexOf matches by equals, so the icon goes on
        // the list element equal to the model.
        if (bitmap != null) {
            // update list cache
            modelList.get(modelList.indexOf(model)).setIcon(bitmap);
        } else {
            Log.debug(TAG, "请求图片出错");
        }
    }

    public void setModel(PageDecision.EntityModel model) {
        this.model = model;
    }

    public void setModelList(ArrayList<PageDecision.EntityModel> modelList) {
        this.modelList = modelList;
    }
}
