/*
 * Keeps the live tables of K-line bar widths and of bar-plus-gap widths. They start as copies of
 * the KlineWidthUtil zoom tables, and resetWidths restores them. calculateZoomIndex turns a
 * measured barWidth/timeWeek ratio into a zoom level, splicing a new entry into both tables when
 * no entry matches the ratio exactly. updateZoomIndex pushes that level to a CurveSurfaceView and
 * tells the registered listeners when it differs from the level found before the splice. The width
 * getters read these tables only for rids that supportsWidthAdjust rejects.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.evtanix.android.biz_quote.core.component.forecast.ForecastUtil;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.landevex.utils.DecimalFormat;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 管理可缩放K线宽度，宽度变更状态监听
 */
public class DynamicKlineWidthUtil {

    /**
     * Passed to each PatchProxy.proxy call below; when the returned result reports isSupported,
     * the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bar width per zoom level, parallel to widthsWithSpace. resetWidths and calculateZoomIndex
     * replace both arrays together, so their lengths stay equal.
     */
    private static float[] widths;
    /**
     * Bar width plus gap per level, read by findWidthIndex as an ascending table; each inserted
     * level adds one entry until resetWidths runs.
     */
    private static float[] widthsWithSpace;
    private static final float[] baseWidths = KlineWidthUtil.getZoomWidths();
    private static final float[] baseWidthsWithSpace = KlineWidthUtil.getZoomSpacings();
    /**
     * Set to KlineWidthUtil.getMaxZoomIndex() by resetWidths; the getters' out-of-range fallback
     * uses KlineWidthUtil.defaultZoomIndex, not this field.
     */
    private static int defaultZoomIndex = KlineWidthUtil.getMaxZoomIndex();
    /**
     * Holds no nulls and no equal entries, because addWidthStatusListener filters both.
     */
    private static List<WidthStatusListener> widthListeners = new ArrayList<>();
    /**
     * Used only by updateZoomIndex to check that a ratio formats as a number before any table
     * work.
     */
    private static DecimalFormat widthFormat = new DecimalFormat("#0.000");

    static {
        // Static initializers run in text order, so the base tables above are already filled when
        // resetWidths clones them.
        resetWidths();
    }

    public static void addWidthStatusListener(WidthStatusListener listener) {
        // When a patch handles the call, the method returns at once; the same check opens many
        // methods below.
        if (PatchProxy.proxy(new Object[]{
                listener}, null, changeQuickRedirect, true, 9044,
                new Class[]{WidthStatusListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Duplicates are judged by equals, so registering the same listener twice still gives one
        // callback per change.
        if (!widthListeners.contains(listener) && listener != null) {
            widthListeners.add(listener);
        }
    }

    private DynamicKlineWidthUtil() {
    }


    public interface WidthStatusListener {
        void onWidthArrayChange();
    }

    /**
     * Finds the level i with table[i] <= width < table[i+1]. With {4, 6, 8}, a width of 7 gives 1,
     * 9 gives 2, and 3 gives -1. A null or empty table also gives -1.
     */
    private static int findWidthIndex(float width) {
        Class[] clsArr = new Class[1];
        clsArr[0] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{
                        new Float(width)}, null, changeQuickRedirect, true,
                        9047, clsArr, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float[] fArr = getWidthsWithSpace();
        if (fArr == null || fArr.length <= 0) {
            return -1;
        }
        // A width at or above the top entry maps to the last index rather than -1, so
        // calculateZoomIndex appends the new level after it.
        if (width >= fArr[fArr.length - 1]) {
            return fArr.length - 1;
        }
        if (width < fArr[0]) {
            return -1;
        }
        for (int i = 0; i < fArr.length - 1; i++) {
            if (width >= fArr[i] && width < fArr[i + 1]) {
                return i;
            }
        }
        return -1;
    }

    public static float[] getWidths() {
        return widths;
    }

    public static float[] getWidthsWithSpace() {
        return widthsWithSpace;
    }

    public static int getWidthCount() {
        return widths.length;
    }

    /**
     * 获取K线间隔的值
     *
     * @param index 当前缩放级别
     * @return 间隔数值
     */
    public static int getSpaceWidth(int index) {
        // An out-of-range index falls back to the top base level. The float gap is truncated, so a
        // spacing of 6.5 with a width of 4 gives 2.
        if (index < 0 || index >= baseWidthsWithSpace.length) {
            return (int) (baseWidthsWithSpace[baseWidthsWithSpace.length - 1] -
                    baseWidths[baseWidthsWithSpace.length - 1]);
        }

        return (int) (baseWidthsWithSpace[index] - baseWidths[index]);
    }

    /**
     * Returns the highest base level whose bar-plus-gap is at or below the width, or 0 if none.
     * With {4, 6, 8}, 7 gives 1 and 3 gives 0.
     */
    private static int getBaseIndex(float width) {
        int index = 0;
        for (int i = 1; i < baseWidthsWithSpace.length; i++) {
            if (width >= baseWidthsWithSpace[i]) {
                index = i;
            }
        }
        return index;
    }

    public static float getWidth(int zoomIndex, int rid) {
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(zoomIndex),
                Integer.valueOf(rid)}, null, changeQuickRedirect, true,
                9037,
                clsArr, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Rids that allow adjustment read the fixed KlineWidthUtil zoom tables, so levels inserted
        // here never affect them.
        if (supportsWidthAdjust(rid)) {
            return KlineWidthUtil.getZoomWidth(zoomIndex);
        }

        int index = zoomIndex;
        // A negative or too-large index falls back to KlineWidthUtil's default level.
        if (index < 0 || zoomIndex >= widths.length) {
            index = KlineWidthUtil.defaultZoomIndex;
        }
        return widths[index];
    }

    public static float getWidthByZoom(int zoomIndex, int width, int rid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(zoomIndex), Integer.valueOf(width),
                Integer.valueOf(rid)}, null, changeQuickRedirect, true,
                9038,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (supportsWidthAdjust(rid)) {
            // Here the available width and the rid are both passed on, so KlineWidthUtil computes
            // the bar width instead of reading a table.
            return KlineWidthUtil.getKlineWidth(zoomIndex, width, rid);
        }
        int index = zoomIndex;
        if (zoomIndex < 0 || zoomIndex >= widths.length) {
            index = KlineWidthUtil.defaultZoomIndex;
        }
        return widths[index];
    }

    public static float getWidthWithSpace(int zoomIndex, int rid) {
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(zoomIndex),
                Integer.valueOf(rid)}, null, changeQuickRedirect, true,
                9039,
                clsArr, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        if (supportsWidthAdjust(rid)) {
            return KlineWidthUtil.getZoomSpacing(zoomIndex);
        }

        int index = zoomIndex;
        if (index < 0 || zoomIndex >= widthsWithSpace.length) {
            index = KlineWidthUtil.defaultZoomIndex;
        }
        return widthsWithSpace[index];
    }

    public static int getDefaultZoomIndex() {
        return defaultZoomIndex;
    }

    public static synchronized void resetWidths() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                9036, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Cloning means that writes into an array returned by getWidths cannot reach the base
        // tables.
        widths = (float[]) baseWidths.clone();
        widthsWithSpace = (float[]) baseWidthsWithSpace.clone();
        defaultZoomIndex = KlineWidthUtil.getMaxZoomIndex();
    }

    private static boolean isExactWidth(float widthWithSpace) {
        Class[] clsArr = new Class[1];
        clsArr[0] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{
                        new Float(widthWithSpace)}, null, changeQuickRedirect, true,
                        9046, clsArr,
                        Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A width counts as exact only if it equals, as a float, the entry at the level
        // findWidthIndex picks.
        int index = findWidthIndex(widthWithSpace);
        if (index >= 0 && index < widthsWithSpace.length) {
            // The fixed rid 59 decides, through supportsWidthAdjust, whether the dynamic or the
            // base spacing table is compared.
            return widthWithSpace == getWidthWithSpace(index, 59);
        }
        return false;
    }

    public static synchronized int calculateZoomIndex(int timeWeek, int barWidth) {
        Class[] clsArr = new Class[2];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{
                        Integer.valueOf(timeWeek), Integer.valueOf(barWidth)}, null, changeQuickRedirect,
                        true, 9042, clsArr,
                        Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A non-positive input returns -1 and leaves both tables unchanged.
        if (timeWeek <= 0 || barWidth <= 0) {
            return -1;
        }
        float[] widthSpace = getWidthsWithSpace();
        float[] width = getWidths();
        // The ratio is rounded to three decimals; Locale.CHINA uses '.' so Float.valueOf can parse
        // the text. For example, 700/100 gives 7.000. Because inserted entries hold these same
        // rounded floats, a repeated ratio matches exactly and is not inserted twice.
        float newAddWidth = Float.valueOf(String.format(Locale.CHINA, "%.3f", new Object[]{
                Float.valueOf(((float) barWidth) / timeWeek)}));
        int wIndex = findWidthIndex(newAddWidth);
        int newOptimumIndex = wIndex;
        int currentSpaceWidth = getSpaceWidth(getBaseIndex(newAddWidth));
        // On an exact match the existing index is returned and neither table changes.
        if (!isExactWidth(newAddWidth)) {
            if (wIndex == -1) {
                if (newAddWidth < widthSpace[0]) {
                    // A ratio below the lowest entry becomes the new level 0.
                    newOptimumIndex = 0;
                } else {
                    newOptimumIndex = widthSpace.length;
                }

                // For a prepended level, this takes the gap of base level 0.
                int newSpaceWidth = getSpaceWidth(0 == newOptimumIndex ? 0 : baseWidthsWithSpace.length - 1);
                float[] newWidthWithSpace = new float[widthSpace.length + 1];
                float[] barWidths = new float[width.length + 1];
                // A destination offset of 1 shifts every old entry up one slot, leaving slot 0
                // free for the new value.
                System.arraycopy(widthSpace, 0, newWidthWithSpace,
                        newOptimumIndex == 0 ? 1 : 0,
                        widthSpace.length);
                newWidthWithSpace[newOptimumIndex] = newAddWidth;

                System.arraycopy(width, 0,
                        barWidths, newOptimumIndex != 0 ? 0 : 1,
                        width.length);
                // The bar width is the ratio minus the gap, or two thirds of the ratio when that
                // difference is not positive. With a ratio of 3, a gap of 2 gives 1 and a gap of 4
                // gives 2.
                barWidths[newOptimumIndex] =
                        newAddWidth - newSpaceWidth > 0 ?
                                newAddWidth - newSpaceWidth : newAddWidth * 2 / 3;
                setWidths(barWidths, newWidthWithSpace);
            } else {
                // The new level goes just after wIndex. With {4, 6, 8} and 7, the result is {4, 6,
                // 7, 8} and the method returns 2. With 9, wIndex is 2 and the entry is appended at
                // 3.
                newOptimumIndex = wIndex + 1;
                float[] newWidthWithSpace = new float[widthSpace.length + 1];
                System.arraycopy(widthSpace, 0, newWidthWithSpace, 0, wIndex + 1);
                newWidthWithSpace[wIndex + 1] = newAddWidth;
                System.arraycopy(widthSpace, wIndex + 1,
                        newWidthWithSpace, wIndex + 2,
                        widthSpace.length - wIndex - 1);

                // Bar widths are spliced at the same slot, keeping the two tables aligned by
                // index.
                float[] barWidths = new float[width.length + 1];
                System.arraycopy(width, 0, barWidths, 0, wIndex + 1);
                // Uses the spacing of the base level just below the new slot.
                barWidths[wIndex + 1] =
                        newAddWidth - currentSpaceWidth > 0 ?
                                newAddWidth - currentSpaceWidth : newAddWidth * 2 / 3;
                System.arraycopy(width, wIndex + 1,
                        barWidths, wIndex + 2, width.length - wIndex - 1);
                // Both references are swapped for fresh arrays, so arrays fetched earlier through
                // the getters keep their old contents.
                setWidths(barWidths, newWidthWithSpace);
            }
        }
        // The index refers to the tables as they stand after any insertion.
        return newOptimumIndex;
    }

    public static synchronized boolean updateZoomIndex(int timeWeek, int barWidth, CurveSurfaceView curveSurfaceView) {
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = CurveSurfaceView.class;
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{
                        Integer.valueOf(timeWeek), Integer.valueOf(barWidth), curveSurfaceView},
                        null,
                        changeQuickRedirect, true,
                        9041,
                        clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (timeWeek <= 0 || barWidth <= 0) {
            return false;
        }
        float barWidthSpace = ((float) barWidth) / timeWeek;
        // A ratio whose "#0.000" text StringUtils.isNumeric rejects stops the update before the
        // tables are touched.
        if (!StringUtils.isNumeric(widthFormat.format(barWidthSpace))) {
            return false;
        }
        // This must be read before calculateZoomIndex replaces the tables. With {4, 6, 8} and 7,
        // the old level is 1 and the new one is 2, which counts as a change.
        int oldZoomIndex = findWidthIndex(
                Float.valueOf(String.format(Locale.CHINA,
                        "%.3f", barWidthSpace)));
        int newZoomIndex = calculateZoomIndex(timeWeek, barWidth);
        // Only a non-negative index is applied to the view and reported as a change.
        if (newZoomIndex >= 0) {
            curveSurfaceView.setZoomIndex(newZoomIndex);
        }
        // An exact match returns the same level it had before, for example 6 giving 1 both times,
        // so no notification is sent.
        boolean hasChangeWidthArray = newZoomIndex >= 0 && newZoomIndex != oldZoomIndex;
        if (hasChangeWidthArray) {
            notifyWidthArrayChange();
        }
        return hasChangeWidthArray;
    }

    /**
     * The arrays are stored as given, without copying, and the finder methods expect them
     * ascending and of equal length.
     */
    public static synchronized void setWidths(float[] width, float[] widthSpace) {
        DynamicKlineWidthUtil.widths = width;
        DynamicKlineWidthUtil.widthsWithSpace = widthSpace;
    }

    private static void notifyWidthArrayChange() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                9043, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Listeners are called in registration order, after the view has received the new level.
        for (WidthStatusListener listener : widthListeners) {
            listener.onWidthArrayChange();
        }
    }

    public static void removeWidthStatusListener(WidthStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{
                listener}, null, changeQuickRedirect, true,
                9045, new Class[]{WidthStatusListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Removing a listener that was never added does nothing.
        widthListeners.remove(listener);
    }

    /**
     * 判断是否需要支持 K 线宽度调整。
     *
     * @param rid 品种号
     * @return <code>true</code> 表示需要支持调整K线宽度，否则<code>false</code>。
     */
    private static boolean supportsWidthAdjust(int rid) {
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{
                        Integer.valueOf(rid)}, null, changeQuickRedirect, true,
                        9040, clsArr,
                        Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Adjustment is on for every rid that ForecastUtil and FormStockUtil both decline to
        // claim.
        return !ForecastUtil.isForecastRid(rid) && !FormStockUtil.isFormStockRid(rid);
    }
}
