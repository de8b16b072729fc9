/*
 * Keeps a process-wide cache of bitmaps decoded from drawables named "sign_1" to "sign_27".
 * getInstance creates the single instance lazily under the class lock, and its constructor queues
 * preloadIcons on HexinThreadPool. getIcon only reads the map, so it returns null for an icon that
 * is not loaded yet or has no matching resource.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 技术信号工具类
 *
 */
public class PlatFromTechDrawIconHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int ICON_COUNT = 27;
    /**
     * Assigned once, inside the synchronized getInstance.
     */
    private static PlatFromTechDrawIconHelper instance;

    /**
     * A concurrent map, because the pool thread writes entries while getIcon may read from other
     * threads.
     */
    private ConcurrentHashMap<Integer, Bitmap> iconCache = new ConcurrentHashMap<>();

    private PlatFromTechDrawIconHelper() {
        HexinThreadPool.execute(
                this::preloadIcons
        );
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, and this method then returns null
     * instead of decoding.
     */
    private Bitmap loadIcon(int paramInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 9449, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Context application = HexinApplication.getApplication();
        Resources resources = application.getResources();
        int identifier = resources.getIdentifier("sign_" + paramInt, "drawable", application.getPackageName());
        if (identifier != 0) {
            return BitmapFactory.decodeResource(resources, identifier);
        }
        return null;
    }

    public static synchronized PlatFromTechDrawIconHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9448, new Class[0], PlatFromTechDrawIconHelper.class);
        if (result.isSupported) {
            return (PlatFromTechDrawIconHelper) result.result;
        }
        if (instance == null) {
            instance = new PlatFromTechDrawIconHelper();
        }
        return instance;
    }

    private void preloadIcons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Covers keys 1 to ICON_COUNT inclusive. A missing resource leaves its key absent rather
        // than mapped, because ConcurrentHashMap rejects null values.
        for (int i = 1; i <= ICON_COUNT; i++) {
            Bitmap icon = loadIcon(i);
            if (icon != null) {
                iconCache.put(i, icon);
            }
        }
    }

    /**
     * Never loads on demand, so a miss stays null until preloading has stored that key.
     */
    public Bitmap getIcon(int paramInt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(paramInt)}, this, changeQuickRedirect, false, 9450, new Class[]{Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return iconCache.get(paramInt);
    }
}
