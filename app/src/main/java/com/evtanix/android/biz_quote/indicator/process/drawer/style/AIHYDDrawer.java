/*
 * Draws a bottom-panel bar chart of one indicator series, choosing each bar's colour and style
 * from the series value and from a comparison of two companion series. draw, the overridden entry
 * point, hands its arguments plus the inherited lineDesc to drawButtomColumn and returns the
 * caller's result object unchanged. drawButtomColumn first checks the descriptor's colours and
 * data ids and the tag's max/min range. It then walks the visible items, mapping each value to a y
 * between mintop and maxbottom. At wide zoom it draws outlined or filled rectangles, and at narrow
 * zoom it draws plain vertical lines. Each method first offers the call to PatchProxy and skips
 * its own body when that call is reported as supported.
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
 * AI 信号柱状画图类
 */
public class AIHYDDrawer extends BaseSystemIndicatorDrawer {

    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AIHYDDrawer";

    public AIHYDDrawer(CurveLineParser.EQCurveLineDesc mline) {
        super(mline);
    }

    /**
     * 绘制底部柱数据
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
    private static void drawButtomColumn(Canvas canvas, Paint paint,
                                         CurveLineParser.EQCurveLineDesc desc, CurveObj curvedata,
                                         float[] pixel, int zoomlevel, int startIndex,
                                         int endIndex, int mintop, int maxbottom) {
        if (PatchProxy.proxy(
                new Object[]{canvas, paint, desc, curvedata, pixel, new Integer(zoomlevel),
                        new Integer(startIndex), new Integer(endIndex),
                        new Integer(mintop), new Integer(maxbottom)}, null,
                changeQuickRedirect, true, 14887,
                new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class,
                        CurveObj.class, float[].class, int.class, int.class, int.class, int.class,
                        int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without x positions there is nowhere to place bars, so a null or empty array stops
        // drawing.
        if (pixel == null || pixel.length <= 0) {
            Log.debug(TAG, "drawButtomColumn axisPos == null || axisPos.length <= 0");
            return;
        }

        // Drawing needs a non-null first colour in the descriptor.
        final String staticColor = desc.getColor(0);
        if (staticColor == null) {
            return;
        }

        String[] lineColors = desc.getColors();
        // Four colours are required because the bar branches read lineColors[0] through
        // lineColors[3].
        if (lineColors == null || lineColors.length < 4) {
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        if (dataIds == null || dataIds.length < 3) {
            Log.debug(TAG, "drawButtomColumn dataIds == null || dataIds.length < 3");
            return;
        }

        CurveObj.TagMaxMin maxmin = curvedata.getTagMaxMin(desc.getClassId());
        if (maxmin == null) {
            return;
        }
        double maxval = maxmin.getMaxValue();
        double minmval = maxmin.getMinValue();

        // A zero range leaves no span to scale values into, and invalid bounds are rejected the
        // same way; either case draws nothing.
        if (maxval - minmval == 0 || CurveUtilTool.isInvalidValue(maxval)
                || CurveUtilTool.isInvalidValue(minmval)) {
            return;
        }

        // Reads dataIds[0], [1] and [2], so the descriptor must supply at least three ids; the
        // length check above ensures that.
        CurveObj.EQCurveItemData signalDisData = curvedata
                .getEqCurveItemData(dataIds[0]);
        CurveObj.EQCurveItemData jxdsData = curvedata
                .getEqCurveItemData(dataIds[1]);
        CurveObj.EQCurveItemData xzhData = curvedata.getEqCurveItemData(dataIds[2]);

        double[] jxds = null;
        double[] xzh = null;
        if (jxdsData != null) {
            jxds = jxdsData.getData7();
        }
        if (xzhData != null) {
            xzh = xzhData.getData7();
        }

        // All three series must exist, and jxds and xzh must also match in length, since each bar
        // compares them at the same index.
        if (jxds == null || xzh == null || jxds.length != xzh.length) {
            return;
        }
        double[] signalDis = null;
        if (signalDisData != null) {
            signalDis = signalDisData.getData7();
        }

        if (signalDis == null)
            return;

        // Bar width in pixels for this zoom level, truncated to int.
        int linewidth = (int) KlineWidthUtil
                .getZoomWidth(zoomlevel);
        // 缩放级别足够大时画柱，否则画竖线
        boolean bTwoLevel = zoomlevel >= KlineWidthUtil.defaultZoomIndex;
        // arrIndex counts on-screen slots from 0 while i is the absolute data index: with
        // startIndex 20, item 20 uses pixel[0] and item 21 uses pixel[1]. The loop stops at
        // endIndex, at the end of signalDis or at the end of pixel, whichever comes first.
        int arrIndex = 0;
        for (int i = startIndex; i < endIndex && i < signalDis.length
                && pixel.length > arrIndex; i++, arrIndex++) {
            // Holds the bar's left edge: the slot centre minus half the width, halved with integer
            // division, so centre 100.0 and width 7 give 97.
            int centerPixel = (int) (pixel[arrIndex] - linewidth / 2);
            double disValue = signalDis[i];
            // An item for which checkIsValidValue returns true is skipped and leaves a gap.
            if (SystemIndicatorDrawerUtil.checkIsValidValue(disValue)) {
                continue;
            }
            int top = CurveDrawUtil.valueToY(disValue, maxval, minmval, mintop,
                    maxbottom);
            // The bar is drawn only when allNonNegative accepts the computed top.
            boolean bShow = CurveDrawUtil.allNonNegative(new float[]{top});
            if (!bShow) {
                continue;
            }
            // Rising means the jxds value is below the xzh value at the same absolute index; it
            // selects between the colour choices below.
            boolean bRise = jxds[i] < xzh[i];
            if (bTwoLevel) {
                // In bar mode, bars whose left edge falls left of the canvas are dropped; the
                // thin-line branch has no such check.
                if (centerPixel < 0) {
                    continue;
                }
                // Below 1.56, a rising item gets an outlined bar in colour 3, otherwise a filled
                // bar in colour 1. For example, a value of 1.2 with jxds 5 and xzh 6 is outlined
                // in colour 3.
                if (signalDis[i] < 1.56) {
                    if (bRise) {
                        paint.setColor(ThemeManager.getCurveColor2(lineColors[3]));
                        SystemIndicatorDrawerUtil.drawStrokeRect(canvas, paint,
                                centerPixel, top, centerPixel + linewidth, maxbottom);
                    } else {
                        paint.setColor(ThemeManager.getCurveColor2(lineColors[1]));
                        SystemIndicatorDrawerUtil.fillRect(canvas, paint,
                                centerPixel, top, centerPixel + linewidth, maxbottom);
                    }
                } else if (signalDis[i] >= 1.56 && signalDis[i] < 3) {
                    // From 1.56 up to but not including 3, every bar is outlined, in colour 0 when
                    // rising and colour 1 otherwise.
                    int col = bRise ? ThemeManager
                            .getCurveColor2(lineColors[0])
                            : ThemeManager.getCurveColor2(lineColors[1]);
                    paint.setColor(col);
                    SystemIndicatorDrawerUtil.drawStrokeRect(canvas, paint,
                            centerPixel, top, centerPixel + linewidth, maxbottom);
                } else {
                    // At 3 or above, the bar is first filled with colour 2 from the value's y to
                    // maxbottom. The span from the y of 3 to maxbottom is then refilled in colour
                    // 0, so colour 2 stays only on the stretch beyond 3. For a value of 4.2, the
                    // part between 3 and 4.2 keeps colour 2.
                    paint.setColor(ThemeManager.getCurveColor2(lineColors[2]));
                    SystemIndicatorDrawerUtil.fillRect(canvas, paint,
                            centerPixel, top, centerPixel + linewidth, maxbottom);

                    int topOne = CurveDrawUtil.valueToY(3, maxval, minmval, mintop,
                            maxbottom);

                    paint.setColor(ThemeManager.getCurveColor2(lineColors[0]));
                    SystemIndicatorDrawerUtil.fillRect(canvas, paint,
                            centerPixel, topOne, centerPixel + linewidth, maxbottom);

                }
            } else {
                // Thin-line mode draws at the slot centre, recovered by adding the half width back
                // as a float. No colour is set here, so the paint keeps whatever colour it already
                // carries.
                float pixelf = centerPixel + linewidth / 2.0f;
                canvas.drawLine(pixelf, top, pixelf, maxbottom, paint);
            }
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos, int zoomLevel,
                                int startIndex, int endIndex, int mintop, int maxbottom, int chartSetViewId, CurveDrawResult result) {
        // Offers the call to PatchProxy first; when it is supported, the proxied result is
        // returned instead.
        PatchProxyResult proxyResult =
                PatchProxy.proxy(
                        new Object[]{canvas,
                                curveGraph, paint, curveObj, axisPos, new Integer(zoomLevel),
                                new Integer(startIndex), new Integer(endIndex),
                                new Integer(mintop), new Integer(maxbottom),
                                new Integer(chartSetViewId), result},
                        this, changeQuickRedirect, false, 14886,
                        new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class,
                                int.class, int.class, int.class, int.class, int.class, int.class,
                                CurveDrawResult.class},
                        CurveDrawResult.class);
        if (proxyResult.isSupported) {
            return (CurveDrawResult) proxyResult.result;
        }

        // The passed-in result object goes back to the caller untouched.
        drawButtomColumn(canvas, paint, lineDesc, curveObj, axisPos, zoomLevel, startIndex, endIndex, mintop, maxbottom);

        return result;
    }

}
