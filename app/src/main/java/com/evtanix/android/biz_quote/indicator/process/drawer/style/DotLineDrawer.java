/*
 * Draws a horizontal line wherever a step-pattern series changes value, running from just after
 * that change to just before the next one, or to the right edge of the visible slots. draw hands
 * its arguments to the static drawDotToLine. That method reads a pattern series and a value series
 * from the CurveObj, using ids from the line description. It scales the value through the class's
 * max/min into plot coordinates and draws with the shared Paint. The Paint keeps the colour set
 * here, but any dash effect is cleared before returning.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DotLineDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DotLineDrawer";

    public DotLineDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint plotPaint, CurveObj curveData,
                                float[] graphX, int dataWidth, int dataStart, int dataEnd, int plotTop, int plotBottom, int dataLiuSize, CurveDrawResult highEvents) {

        PatchProxyResult methodPatch = PatchProxy.proxy(new Object[]{canvas, curveGraph, plotPaint, curveData, graphX,
                        new Integer(dataWidth), new Integer(dataStart), new Integer(dataEnd), new Integer(plotTop),
                        new Integer(plotBottom), new Integer(dataLiuSize), highEvents}, this, changeQuickRedirect, false,
                14939, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // drawing below runs.
        if (methodPatch.isSupported) {
            return (CurveDrawResult) methodPatch.result;
        }
        // plotBottom is passed in the plotHeight position, and the chart's event result is
        // returned unchanged.
        drawDotToLine(canvas, plotPaint, lineDesc, curveData,
                graphX, dataWidth, dataStart, dataEnd, plotTop, plotBottom);
        return highEvents;
    }

    /**
     * Walks data indices dataStart to dataEnd - 1, while coordinatePoint counts the matching
     * graphX slot from 0.
     */
    public static void drawDotToLine(Canvas canvas,
                                     Paint plotPaint,
                                     CurveLineParser.EQCurveLineDesc desc,
                                     CurveObj curveData,
                                     float[] graphX,
                                     int dataWidth,
                                     int dataStart,
                                     int dataEnd,
                                     int plotTop,
                                     int plotHeight) {

        if (PatchProxy.proxy(new Object[]{canvas, plotPaint, desc, curveData, graphX, new Integer(dataWidth),
                        new Integer(dataStart), new Integer(dataEnd), new Integer(plotTop), new Integer(plotHeight)},
                null, changeQuickRedirect, true, 14940, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (graphX == null || graphX.length <= 0) {
            Log.debug(TAG, "drawDotToLine axisPos == null || axisPos.length <= 0");
            return;
        }
        String color = desc.getColor(0);
        if (color == null || "".equals(color)) {
            return;
        }
        int thisColor = ThemeManager.getCurveColor2(color);
        int[] drawpattern = desc.getDrawDataIds();
        int[] dataIds = desc.getDataIds();
        // Without the class's max and min no y coordinate can be computed, so nothing is drawn.
        CurveObj.TagMaxMin mmm = curveData.getTagMaxMin(desc.getClassId());
        if (mmm == null) {
            Log.debug(TAG, "drawDotToLine maxMin is null");
            return;
        }
        double range;
        double MinVal;
        double MaxVal = mmm.getMaxValue();
        MinVal = mmm.getMinValue();
        range = MaxVal - MinVal;
        CurveObj.EQCurveItemData patternItem;
        CurveObj.EQCurveItemData item;
        // Both bounds must be valid, and a zero range (max equal to min) is accepted only when
        // isMaxMinEqu allows it.
        if (!CurveUtilTool.isInvalidValue(MaxVal) && !CurveUtilTool.isInvalidValue(MinVal) && (desc.isMaxMinEqu()
                || range != 0)) {
            if (drawpattern != null && drawpattern.length > 0) {
                // The first draw-data id names the step series whose changes mark segment starts;
                // the first data id names the series that gives each segment's height.
                patternItem = curveData.getEqCurveItemData(drawpattern[0]);
                item = curveData.getEqCurveItemData(dataIds[0]);
            } else {
                Log.debug(TAG, "drawDotToLine dataIds == null || dataIds.length <= 0");
                return;
            }
        } else {
            return;
        }
        double[] pattern_value = null;
        double[] value = null;
        if (patternItem != null) {
            pattern_value = patternItem.getData7();
        }
        if (item != null) {
            value = item.getData7();
        }
        // Both series are indexed by the same i below, so a length mismatch ends the drawing.
        if (pattern_value == null || value == null || pattern_value.length != value.length) {
            return;
        }
        plotPaint.setColor(thisColor);
        int coordinatePoint = 0;
        // When the second tech parameter equals 48, segments are dashed with dash and gap each
        // half the zoomed bar width. For example, a zoom width of 12 gives 6 on and 6 off.
        if (desc.getTechParam()[1] == 48) {
            //虚线
            float gap = KlineWidthUtil.getZoomWidth(dataWidth);
            gap /= 2;
            plotPaint.setPathEffect(new DashPathEffect(new float[]{gap, gap}, 0));
        }

        // coordinatePoint advances on every iteration, including skipped ones, so it stays equal
        // to i - dataStart.
        for (int i = dataStart; i < dataEnd; i++, coordinatePoint++) {
            if (pattern_value.length <= i) {
                continue;
            }
            if (i < 4) { //前4根不画
                continue;
            }
            // The start x is read from slot coordinatePoint + 1, so a point whose next slot lies
            // past graphX cannot start a segment.
            if (coordinatePoint + 1 > graphX.length - 1) {
                Log.debug(TAG, "drawDotToLine coordinatePoint > axisPos.length -1");
                continue;
            }
            if (pattern_value[i - 1] != pattern_value[i]) { //折点
                //以下一个折点作为线段终点
                float startX = graphX[coordinatePoint + 1];
                float stopX;
                // Segments are drawn only while coordinatePoint + 2 < dataEnd. stopX first
                // defaults to the last visible slot, clamped to the end of graphX.
                if (coordinatePoint + 2 < dataEnd) {
                    if ((dataEnd - dataStart - 1) < graphX.length) { //x轴坐标 下标范围 0 ~ len-1
                        stopX = graphX[dataEnd - dataStart - 1];
                    } else {
                        stopX = graphX[graphX.length - 1];
                    }

                    // Scans for the next change, with j tracking the slot of i1. At that change
                    // stopX becomes graphX[j - 1], the slot just before it. With dataStart 10, a
                    // change at i 12 (slot 2) and the next at i1 15 (slot 5), the line runs from
                    // graphX[3] to graphX[4].
                    for (int i1 = i + 1, j = coordinatePoint + 1; i1 < dataEnd; i1++, j++) {
                        if (j == 1 || j >= graphX.length || i1 >= pattern_value.length || pattern_value[i1 - 1] == pattern_value[i1]) {
                            continue;
                        }

                        if (j + 2 < graphX.length) {                //x轴坐标 下标范围 0 ~ len-1
                            stopX = graphX[j - 1];
                        } else {
                            stopX = graphX[graphX.length - 1];
                        }
                        break;
                    }

                    // The height comes from value[i - 1], so each line sits at the level the value
                    // series had just before the change.
                    float tempy = CurveDrawUtil.valueToY(value[i - 1], MaxVal, MinVal, plotTop, plotHeight);
                    canvas.drawLine(startX, tempy, stopX, tempy, plotPaint);
                }
            }
        }
        // Clearing the dash keeps the shared Paint solid for whatever draws with it next.
        plotPaint.setPathEffect(null);
    }
}
