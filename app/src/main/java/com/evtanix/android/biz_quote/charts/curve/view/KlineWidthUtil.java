/*
 * Chooses the candle width and spacing tables and the largest zoom index for the K-line charts
 * from the screen size, once, in the static initializer. initMaxZoomIndex runs before
 * initZoomTables, and both store their results in static fields that the getters later read.
 * getZoomWidth and getZoomSpacing map a zoom index to an entry of the chosen table, falling back
 * to defaultZoomIndex when the index is out of range. For pip or fixed-width rids, getKlineWidth
 * instead derives a width from the width it is passed.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.pip.PIPMananger;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * k线K线宽度工具类
 *
 */
public class KlineWidthUtil {
    /**
     * Methods that call PatchProxy pass this field; when the returned result reports isSupported,
     * its value is returned instead of running the rest of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int mediumScreenWidth = 720;
    private static final int regularWidthThreshold = 480;
    private static final int compactWidthThreshold = 360;
    /**
     * Compared with the screen width in pixels in initZoomTables, not with a dp width.
     */
    private static final int wideScreenWidth = 1000; //大屏宽度阈值
    /**
     * Fallback for out-of-range indexes in getZoomWidth and getZoomSpacing: it gives a width of 2F
     * and spacing of 4F on the default tables, and 4F and 8F on the wide ones.
     */
    public static int defaultZoomIndex = 2;//默认线宽缩放index
    private static float[] zoomWidths;//不同屏幕下的线宽缩放比例数组
    private static float[] zoomSpacings;//不同屏幕下的间距缩放比例数组
    private static int maxZoomIndex;

    //默认线宽缩放数组
    private static final float[] defaultZoomWidths = new float[]{1F, 1F, 2F, 3F, 4F, 5F, 6F, 7F, 8F, 9F, 10F, 11F, 12F, 13F, 14F, 15F, 16F, 17F, 18F, 19F, 20F};
    //默认间距缩放数组
    private static final float[] defaultZoomSpacings = new float[]{3F, 3F, 4F, 5F, 6F, 7F, 9F, 10F, 11F, 12F, 13F, 14F, 15F, 17F, 18F, 19F, 20F, 21F, 22F, 23F, 24F};

    //大屏线宽缩放数组
    private static final float[] wideZoomWidths = new float[]{3F, 3F, 4F, 6F, 7F, 9F, 11F, 13F, 15F, 17F, 19F, 21F, 23F, 25F, 26F, 28F, 30F, 32F, 34F, 35F, 37F};
    //大屏间距缩放数组
    private static final float[] wideZoomSpacings = new float[]{4F, 4F, 8F, 10F, 12F, 15F, 17F, 19F, 20F, 22F, 24F, 26F, 29F, 31F, 33F, 35F, 37F, 39F, 41F, 43F, 45F};

    static {
        // Both run once when the class loads, so the tables and the maximum index reflect the
        // screen at that moment and are not recomputed afterwards.
        initMaxZoomIndex();
        initZoomTables();
    }

    public static int computeMaxZoomIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9406, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Uses the dp width of the current activity; defaultZoomWidths holds 21 entries, so the
        // branches below give 7 for 480 dp and up, 9 for 360 to 479 dp, and 7 below 360 dp.
        int widthDp = UIFrameworkConfig.getScreenWidthDp(MiddlewareProxy.getCurrentActivity());
        if (widthDp >= regularWidthThreshold) {
            return defaultZoomWidths.length - 14;
        } else if (widthDp >= compactWidthThreshold) {
            return defaultZoomWidths.length - 12;
        } else {
            return defaultZoomWidths.length - 14;
        }
    }

    /**
     * 获取k线线宽缩放比例表
     */
    public static float[] getZoomWidths() {
        // Returns the shared table array itself, so a change to its entries affects every later
        // lookup.
        return zoomWidths;
    }

    /**
     * 获取k线间距缩放例数组
     */
    public static float[] getZoomSpacings() {
        return zoomSpacings;
    }

    /**
     * 获取缩放索引支持的长度
     */
    public static int getDefaultZoomCount() {
        // Always 21: it reads the default table, and the wide table has the same length.
        return defaultZoomWidths.length;
    }

    /**
     * 根据zoomIndex获取zoomWidth
     */
    public static float getZoomWidth(int zoomIndex) {
        if (zoomIndex < 0 || zoomIndex >= zoomWidths.length) {
            zoomIndex = defaultZoomIndex;
        }
        return zoomWidths[zoomIndex];
    }

    /**
     * 根据zoomIndex获取KlineWidth
     */
    public static float getKlineWidth(int zoomIndex, int width, int rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(zoomIndex), new Integer(width), new Integer(rid)}, null, changeQuickRedirect, true, 9403, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Pip and fixed-width rids ignore zoomIndex; the integer division happens before the float
        // conversion, so widths 1000 and 1019 both give 16 - 2 = 14.
        if (PIPMananger.isPipRid(rid) || CurveConfig.isFixedWidthRid(rid)) {
            return (width / 60) - 2;
        }
        return getZoomWidth(zoomIndex);
    }

    /**
     * 根据zoomIndex获取zoomSpacing
     */
    public static float getZoomSpacing(int zoomIndex) {
        if (zoomIndex < 0 || zoomIndex >= zoomSpacings.length) {
            zoomIndex = defaultZoomIndex;
        }
        return zoomSpacings[zoomIndex];
    }

    /**
     * 获取k线最大缩小的zoomIndex
     */
    public static int getMaxZoomIndex() {
        return maxZoomIndex;
    }

    private static void initZoomTables() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int screenWidth = UIFrameworkConfig.getScreenWidth(HexinApplication.getApplication());
        if (screenWidth >= wideScreenWidth) {
            zoomWidths = wideZoomWidths;
            zoomSpacings = wideZoomSpacings;
        } else {
            zoomWidths = defaultZoomWidths;
            zoomSpacings = defaultZoomSpacings;
        }
    }

    private static void initMaxZoomIndex() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        maxZoomIndex = computeMaxZoomIndex();
    }
}
