/*
 * Draws one horizontal line across the visible chart at the height of a single indicator value.
 * draw forwards its arguments and the inherited lineDesc to drawRealLine and returns the caller's
 * result unchanged. drawRealLine takes the series named by the descriptor's last data id and maps
 * only its first element to a y between mintop and maxbottom, using the tag's max/min range. The
 * line runs from the left edge of the first visible slot to the right edge of the last one. Both
 * methods first let PatchProxy take the call and skip their own body when it reports support.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.SystemIndicatorDrawerUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 实线画图方式
 */
public class AIRLDrawer extends BaseSystemIndicatorDrawer {

    /**
     * Passed to each PatchProxy.proxy call here; a supported call returns before the method's own
     * body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AIRLDrawer";

    public AIRLDrawer(CurveLineParser.EQCurveLineDesc mline) {
        super(mline);
    }

    /**
     * 绘画 实线
     *
     * @param desc       线的描述类
     * @param curvedata  指标数据
     * @param pixel      x轴每个条目的中间位置
     * @param zoomlevel  缩放级别
     * @param startIndex 第一条柱
     * @param endIndex   最后一条柱
     * @param mintop     最大top值
     * @param maxbottom  最小bottom值
     */
    public static void drawRealLine(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc,
                                    CurveObj curvedata, float[] pixel, int zoomlevel, int startIndex,
                                    int endIndex, int mintop, int maxbottom) {
        if (PatchProxy.proxy(
                new Object[]{canvas, paint, desc, curvedata, pixel, new Integer(zoomlevel),
                        new Integer(startIndex), new Integer(endIndex),
                        new Integer(mintop), new Integer(maxbottom)}, null,
                changeQuickRedirect, true, 14889,
                new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class,
                        CurveObj.class, float[].class, int.class, int.class, int.class, int.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The line's ends come from pixel[0] and a later slot, so a null or empty array stops
        // drawing.
        if (pixel == null || pixel.length <= 0) {
            Log.debug(TAG, "drawRealLine axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] lineColors = desc.getColors();
        // Only colour 0 is read, so a single colour is enough.
        if (lineColors == null || lineColors.length < 1) {
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(TAG, "drawButtomColumn dataIds == null || dataIds.length <= 0");
            return;
        }

        CurveObj.TagMaxMin maxmin = curvedata.getTagMaxMin(desc.getClassId());
        if (maxmin == null) {
            return;
        }
        double maxval = maxmin.getMaxValue();
        double minmval = maxmin.getMinValue();

        // A zero or invalid range gives no scale, so nothing is drawn.
        if (maxval - minmval == 0 || CurveUtilTool.isInvalidValue(maxval)
                || CurveUtilTool.isInvalidValue(minmval)) {
            return;
        }
        // The last id is used, so with ids {4, 9} the line follows series 9; a single id works as
        // well.
        CurveObj.EQCurveItemData realPrice = curvedata
                .getEqCurveItemData(dataIds[dataIds.length - 1]);
        double[] fivttltop = null;
        if (realPrice != null) {
            fivttltop = realPrice.getData7();
        }

        // An empty series has no first element to read.
        if (fivttltop == null || fivttltop.length == 0) {
            return;
        }

        int linewidth = (int) KlineWidthUtil
                .getZoomWidth(zoomlevel);
        // The left end sits half a bar width left of the first slot's centre; the half uses
        // integer division, so width 7 shifts it by 3.
        int leftPixel = (int) (pixel[0] - linewidth / 2);
        // Index of the last visible slot in pixel: with startIndex 10 and endIndex 50 this is 39.
        // If endIndex is at or below startIndex, or the range is longer than pixel, drawing stops.
        int rightIndex = endIndex - startIndex - 1;
        if (rightIndex < 0 || rightIndex >= pixel.length) {
            Log.debug(TAG, "drawRealLine rightIndex out of bounds");
            return;
        }
        int rightPixel = (int) (pixel[rightIndex] + linewidth / 2);

        // Only the first element of the series is drawn, whatever startIndex is, and the line is
        // skipped when checkIsValidValue returns true for it.
        if (!SystemIndicatorDrawerUtil.checkIsValidValue(fivttltop[0])) {
            int realTop = CurveDrawUtil.valueToY(fivttltop[0], maxval,
                    minmval, mintop, maxbottom);
            boolean bRealTopShow = CurveDrawUtil.allNonNegative(new float[]{realTop});

            // If allNonNegative rejects the mapped y, the line is not drawn.
            if (!bRealTopShow) {
                return;
            }
            float realTopF = realTop;
            paint.setColor(ThemeManager
                    .getCurveColor2(lineColors[0]));
            // Both ends share one y, so the line is horizontal, coloured with lineColors[0].
            canvas.drawLine(leftPixel, realTopF, rightPixel, realTopF,
                    paint);
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomLevel, int startIndex, int endIndex,
                                int mintop, int maxbottom, int windowHeight, CurveDrawResult result) {
        // PatchProxy may take the call; a supported result is returned directly.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{canvas,
                                curveGraph, paint, curveObj, axisPos, new Integer(zoomLevel),
                                new Integer(startIndex), new Integer(endIndex),
                                new Integer(mintop), new Integer(maxbottom),
                                new Integer(windowHeight), result},
                        this, changeQuickRedirect, false, 14888,
                        new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                                int.class, int.class, int.class, int.class, int.class, int.class,
                                CurveDrawResult.class},
                        CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }
        // Only the drawing arguments reach drawRealLine, and the passed-in result is returned as
        // is.
        drawRealLine(canvas, paint, lineDesc, curveObj, axisPos, zoomLevel, startIndex, endIndex, mintop, maxbottom);
        return result;
    }
}
