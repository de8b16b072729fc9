/*
 * Keeps the zoom levels for K-line bars as two parallel static arrays, bar width and bar width
 * plus spacing, seeded from KlineWidthUtil's tables by init. Lookups by zoom index and stock go to
 * KlineWidthUtil for non-forecast stocks and to these arrays for forecast stocks.
 * modifyKlineWidthArray turns a screen width and bar count into a width per bar. It then has
 * justExpandWidthArray insert that width as a new level, in ascending order, when it is not
 * already present. Finally it sets the model's zoom index and notifies listeners if that index
 * moved. The methods that change the arrays are synchronized on the class.
 */
package com.evtanix.android.forecast.util;

import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.ifind.market.detail.curve.CurveCtrlModel;
import com.evtanix.ifind.tool.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DynamicKlineWidthUtil {

    public interface WidthStatusListener {
        void onWidthArrayChange();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Base tables from KlineWidthUtil, giving bar width and bar-plus-spacing per zoom level. They
     * are never changed, and getSpace and getBaseIndex read them rather than the expanded arrays.
     */
    private final static float[] KLINE_WIDTH = KlineWidthUtil.getZoomWidths();

    private final static float[] KLINE_HORICELL_WIDTH = KlineWidthUtil.getZoomSpacings();

    /**
     * Only init writes this.
     */
    private static int mZoomIndex = KlineWidthUtil.defaultZoomIndex;

    /**
     * Working copies that justExpandWidthArray grows by one level at a time. They are replaced
     * through modifyZoom, not written in place, so an array returned earlier by a getter keeps its
     * old contents.
     */
    private static float[] mKlineWidth;

    private static float[] mKlineWidthWithSpace;

    /**
     * Called in list order by notifyArrayChange.
     */
    private static List<WidthStatusListener> mListener = new ArrayList<>();

    /**
     * Formats the per-bar width to three decimals before the numeric check in
     * modifyKlineWidthArray.
     */
    private static DecimalFormat mFormat = new DecimalFormat("#0.000");

    static {
        init();
    }

    private DynamicKlineWidthUtil() {
    }

    /**
     * 判断新增的index返回包含的区域
     */
    private static int getContainIndex(float klineWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(klineWidth)}, null, changeQuickRedirect, true, 41281, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Linear scan of the ascending width-with-space array. It returns i where arr[i] <= w <
        // arr[i+1], the last index when w reaches the largest entry, and -1 when w is below the
        // first entry or the array is null or empty. Example: {4, 6, 8} gives 1 for 7, 2 for 9 and
        // -1 for 3.
        int index = -1; // 在0点之前
        float[] withSpaceArray = getKlineWidthWithSpace();
        if (withSpaceArray == null || withSpaceArray.length <= 0) {
            return index;
        }
        int length = withSpaceArray.length;
        if (klineWidth >= withSpaceArray[length - 1]) { // 不小于最大的宽度
            index = length - 1;
        } else if (klineWidth < withSpaceArray[0]) {
            index = -1;
        } else {
            for (int i = 0; i < length - 1; i++) {
                if (klineWidth >= withSpaceArray[i] && klineWidth < withSpaceArray[i + 1]) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 获取K线刷新的宽度，
     *
     * @return 数组
     */
    public static float[] getKlineWidthArray() {
        return mKlineWidth;
    }

    /**
     * 区域，柱体包含间距
     */
    public static float[] getKlineWidthWithSpace() {
        return mKlineWidthWithSpace;
    }

    /**
     * 获取间距
     *
     * @return 间距
     */
    public static int getSpace(int zoomIndex) {
        // Spacing is the spacing width minus the bar width, truncated to int; an out-of-range
        // level uses the last level. Example: spacing 7.5 and bar 5 give 2.
        if (zoomIndex < 0 || zoomIndex >= KLINE_HORICELL_WIDTH.length) {
            int index = KLINE_HORICELL_WIDTH.length - 1;
            return (int) (KLINE_HORICELL_WIDTH[index] - KLINE_WIDTH[index]);
        }
        return (int) (KLINE_HORICELL_WIDTH[zoomIndex] - KLINE_WIDTH[zoomIndex]);
    }

    public static float getWidth(int zoomIndex, int stock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(zoomIndex), new Integer(stock)}, null, changeQuickRedirect, true, 41273, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Non-forecast stocks use KlineWidthUtil's fixed tables. Forecast stocks read the
        // expandable array, where an out-of-range index falls back to
        // KlineWidthUtil.defaultZoomIndex.
        if (useKlineWidthUtil(stock)) {
            return KlineWidthUtil.getZoomWidth(zoomIndex);
        }
        if (zoomIndex < 0 || zoomIndex >= mKlineWidth.length) {
            zoomIndex = KlineWidthUtil.defaultZoomIndex;
        }
        return mKlineWidth[zoomIndex];
    }

    public static float getWidth(int zoomIndex, int width, int stock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(zoomIndex), new Integer(width), new Integer(stock)}, null, changeQuickRedirect, true, 41274, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // width is used only on the KlineWidthUtil path.
        if (useKlineWidthUtil(stock)) {
            return KlineWidthUtil.getKlineWidth(zoomIndex, width, stock);
        }
        if (zoomIndex < 0 || zoomIndex >= mKlineWidth.length) {
            zoomIndex = KlineWidthUtil.defaultZoomIndex;
        }
        return mKlineWidth[zoomIndex];
    }

    public static float getWidthWithSpace(int zoomIndex, int stock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(zoomIndex), new Integer(stock)}, null, changeQuickRedirect, true, 41275, new Class[]{Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (useKlineWidthUtil(stock)) {
            return KlineWidthUtil.getZoomSpacing(zoomIndex);
        }
        if (zoomIndex < 0 || zoomIndex >= mKlineWidthWithSpace.length) {
            zoomIndex = KlineWidthUtil.defaultZoomIndex;
        }
        return mKlineWidthWithSpace[zoomIndex];
    }

    public static int getZoomIndex() {
        return mZoomIndex;
    }

    public static synchronized void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cloning keeps later expansion away from the base tables. Calling init again drops every
        // inserted level without notifying listeners.
        mKlineWidth = KLINE_WIDTH.clone();
        mKlineWidthWithSpace = KLINE_HORICELL_WIDTH.clone();
        mZoomIndex = KlineWidthUtil.defaultZoomIndex;
    }

    private static int getBaseIndex(float klineWidth) {
        // Returns the highest level from 1 up whose spacing width klineWidth reaches, else 0.
        // Example: spacings {3, 5, 8} and width 6 give 1.
        int index = 0;
        for (int i = 1; i < KLINE_HORICELL_WIDTH.length; i++) {
            if (klineWidth >= KLINE_HORICELL_WIDTH[i]) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 判断宽度是否已经在包含间距的数组中
     */
    private static boolean isWsContains(float widthWidthSpace) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(widthWidthSpace)}, null, changeQuickRedirect, true, 41280, new Class[]{Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the value exactly equals the entry at its containing index.
        // justExpandWidthArray stores and checks the same three-decimal value, so a repeated width
        // finds the level it inserted before.
        int index = getContainIndex(widthWidthSpace);
        if (index < 0 || index >= mKlineWidthWithSpace.length) {
            return false;
        }
        return widthWidthSpace == getWidthWithSpace(index, 59);
    }

    /**
     * 完全在现有的基础上拓展
     */
    public static synchronized int justExpandWidthArray(int mKIndex, int mWidth) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mKIndex), new Integer(mWidth)}, null, changeQuickRedirect, true, 41278, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 参数校验
        if (mKIndex <= 0 || mWidth <= 0) {
            return -1;
        }
        // clone is the live array, not a copy. It is only read; the insert builds new arrays.
        float[] clone = getKlineWidthWithSpace();
        //根据width反算
        float[] widthArray = getKlineWidthArray();
        // Divides the width by the bar count and rounds to three decimals; Locale.CHINA formats
        // with a dot, which parseFloat needs. Example: 1000 px over 120 bars gives 8.333.
        float tempWidth = Float.parseFloat(String.format(Locale.CHINA, "%.3f", mWidth / (float) mKIndex));
        int containIndex = getContainIndex(tempWidth);
        int space = getSpace(getBaseIndex(tempWidth));
        // A width already present returns its current index without growing the arrays.
        if (!isWsContains(tempWidth)) {
            if (containIndex == -1) { // 窗口太小，无法完全显示
                // Reached when the width is below the smallest level. It is prepended at 0 and
                // every old level moves up by one.
                containIndex = tempWidth < clone[0] ? 0 : clone.length;
                int lastSpace = getSpace(containIndex == 0 ? 0 : KLINE_HORICELL_WIDTH.length - 1);
                float[] temp = new float[clone.length + 1];
                float[] tempArray = new float[widthArray.length + 1];
                System.arraycopy(clone, 0, temp, containIndex == 0 ? 1 : 0, clone.length);
                temp[containIndex] = tempWidth;
                System.arraycopy(widthArray, 0, tempArray, containIndex != 0 ? 0 : 1, widthArray.length);
                // Bar width is the width minus the spacing, or two thirds of the width when the
                // spacing would leave nothing. Example: width 3.0 with spacing 2 gives 1.0; with
                // spacing 4 it gives 2.0.
                tempArray[containIndex] = tempWidth - lastSpace > 0 ? tempWidth - lastSpace : 2 * tempWidth / 3;
                modifyZoom(tempArray, temp);
            } else {
                // Inserts after containIndex, keeping the array ascending. Example: {4, 6, 8} with
                // 7 becomes {4, 6, 7, 8} and returns 2. With 9 it becomes {4, 6, 8, 9} and returns
                // 3, and the final copy moves no entries.
                int index = containIndex + 1;
                float[] inClude = new float[clone.length + 1];
                System.arraycopy(clone, 0, inClude, 0, containIndex + 1);
                inClude[containIndex + 1] = tempWidth;
                System.arraycopy(clone, containIndex + 1, inClude, containIndex + 2, clone.length - containIndex - 1);

                float[] tempWidthArray = new float[widthArray.length + 1];
                System.arraycopy(widthArray, 0, tempWidthArray, 0, containIndex + 1);
                // Same rule as the prepend case, but the spacing comes from getBaseIndex on the
                // base tables.
                tempWidthArray[containIndex + 1] = tempWidth - space > 0 ? tempWidth - space : 2 * tempWidth / 3;
                System.arraycopy(widthArray, containIndex + 1, tempWidthArray, containIndex + 2, widthArray.length - containIndex - 1);
                // Both arrays are swapped in together so they stay the same length and parallel.
                modifyZoom(tempWidthArray, inClude);
                containIndex = index;
            }
        }
        return containIndex;
    }

    /**
     * 根据k线数量和k线的绘制宽度动态改变K线宽度
     *
     * @param mKIndex 一屏绘制的k线数量
     * @param mWidth  K线绘制宽度
     * @return 是否需要更新refresh
     */
    public static synchronized boolean modifyKlineWidthArray(int mKIndex, int mWidth, CurveCtrlModel model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(mKIndex), new Integer(mWidth), model}, null, changeQuickRedirect, true, 41277, new Class[]{Integer.TYPE, Integer.TYPE, CurveCtrlModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 参数校验
        if (mKIndex <= 0 || mWidth <= 0) {
            return false;
        }
        boolean resortWidth = false; // 默认不需要更新刷新数组
        float tempWidth = mWidth / (float) mKIndex;
        String widthText = mFormat.format(tempWidth);
        // StringUtils.isNumeric decides; a width that fails it changes nothing.
        if (!StringUtils.isNumeric(widthText)) { // 宽度无效
            return false;
        }
        //根据width反算
        float tempWidthFormat = Float.parseFloat(String.format(Locale.CHINA, "%.3f", tempWidth));
        // Taken before expansion so that an insertion shows up as a changed index. Example: {4, 6,
        // 8} with width 7 gives old index 1 and new index 2, so listeners are notified. Width 6
        // gives 1 both times, so the model is set but nothing is reported.
        int oldContainIndex = getContainIndex(tempWidthFormat);
        int containIndex = justExpandWidthArray(mKIndex, mWidth);
        // Any valid index, including a level prepended at 0, is applied to the model and reported.
        if (containIndex >= 0) {
            model.setZoomIndex(containIndex);
        }
        if (containIndex >= 0 && containIndex != oldContainIndex) {
            resortWidth = true;
        }
        if (resortWidth) {
            notifyArrayChange();
        }
        return resortWidth;
    }

    /**
     * 替换宽度数组
     */
    public static synchronized void modifyZoom(float[] width, float[] widthWithSapce) {
        // No length check is made. Callers must pass parallel arrays of equal length, since
        // getWidth and getWidthWithSpace index them separately with the same index.
        mKlineWidth = width;
        mKlineWidthWithSpace = widthWithSapce;
    }

    /**
     * 通知view width更新
     */
    private static void notifyArrayChange() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on the caller's thread; when called from modifyKlineWidthArray, it runs while the
        // class lock is held.
        for (WidthStatusListener listener : mListener) {
            listener.onWidthArrayChange();
        }
    }

    private static boolean useKlineWidthUtil(int stock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(stock)}, null, changeQuickRedirect, true, 41276, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True for any stock that ForecastUtil does not treat as a forecast id, which routes it to
        // KlineWidthUtil.
        return !com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil.isForecastRid(stock);
    }

}
