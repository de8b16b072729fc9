/*
 * Draws coloured vertical bars between two value series and fills the gap between neighbouring
 * bars with slanted strips, with an optional zero axis. draw passes its arguments to the static
 * drawGpdxLine, which reads three series named by the first three draw-data ids. The first two
 * give each bar's two ends, and the sign of the third picks colour index 2 for positive or index 1
 * for negative. Values map to y through the class max/min inside the plot, inset by one pixel top
 * and bottom. The shared Paint keeps the last colour set here, and the zero-axis branch also
 * changes its style; only the dash effect is reset.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;

public class GPDXDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "GPDXDrawer";

    public GPDXDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint plotPaint, CurveObj curveData,
                                float[] graphX, int dataWidth, int dataStart, int dataEnd, int plotTop, int plotBottom, int dataLiuSize, CurveDrawResult highEvents) {

        PatchProxyResult methodPatch = PatchProxy.proxy(new Object[]{canvas, curveGraph, plotPaint, curveData, graphX,
                        new Integer(dataWidth), new Integer(dataStart), new Integer(dataEnd), new Integer(plotTop),
                        new Integer(plotBottom), new Integer(dataLiuSize), highEvents}, this, changeQuickRedirect, false,
                14941, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        // When PatchProxy reports the call as supported, its result is returned and none of the
        // drawing below runs.
        if (methodPatch.isSupported) {
            return (CurveDrawResult) methodPatch.result;
        }
        // plotBottom is passed through as the bottom edge, and the chart's event result is
        // returned unchanged.
        drawGpdxLine(canvas, plotPaint, lineDesc, curveData,
                graphX, dataStart, dataEnd, plotTop, plotBottom);
        return highEvents;
    }

    public static void drawGpdxLine(Canvas canvas,
                                    Paint plotPaint,
                                    CurveLineParser.EQCurveLineDesc desc,
                                    CurveObj curveData,
                                    float[] graphX,
                                    int dataStart,
                                    int dataEnd,
                                    int plotTop,
                                    int plotBottom) {

        if (PatchProxy.proxy(new Object[]{canvas, plotPaint, desc, curveData, graphX, new Integer(dataStart),
                        new Integer(dataEnd), new Integer(plotTop), new Integer(plotBottom)}, null, changeQuickRedirect,
                true, 14942, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (graphX == null || graphX.length <= 0) {
            Log.debug(TAG, "drawDotToLine axisPos == null || axisPos.length <= 0");
            return;
        }
        String[] colorstil = desc.getColors();
        // Three colour names are required and none may be empty; indices 1 and 2 colour the
        // negative and positive bars.
        if (colorstil == null || colorstil.length < 3) {
            return;
        }
        if (Arrays.asList(colorstil).contains("")) {
            return;
        }
        int[] drawpattern = desc.getDrawDataIds();
        if (drawpattern == null) {
            return;
        }
        // Without the class's max and min nothing can be scaled, so nothing is drawn.
        CurveObj.TagMaxMin mmm = curveData.getTagMaxMin(desc.getClassId());
        if (mmm == null) {
            Log.debug(TAG, "drawGPDXPrinLine maxMin is null");
            return;
        }
        double range, MaxVal, MinVal;
        MaxVal = mmm.getMaxValue();
        MinVal = mmm.getMinValue();
        range = MaxVal - MinVal;
        if (!CurveUtilTool.isInvalidValue(MaxVal) && !CurveUtilTool.isInvalidValue(MinVal)) {
            // The zero line is drawn only when the range crosses zero. Example: max 30, min -10,
            // plotTop 0, plotBottom 200 gives y = 0 + 30/40*200 = 150.
            if (desc.isZeroAxis() && MinVal < 0 && MaxVal > 0) {
                // The axis colour comes from the theme's "white" entry, not from the description's
                // colours.
                int colorAxis = ThemeManager.getCurveColor2("white");
                plotPaint.setColor(colorAxis);
                // The cast truncates the zero-line y to a whole pixel before the half-pixel offset
                // is applied.
                int zeroLineY = (int) (plotTop + MaxVal / range * (plotBottom - plotTop));
                if (desc.isZeroLineDotted()) {
                    plotPaint.setStyle(Paint.Style.STROKE);
                    plotPaint.setPathEffect(LineDrawer.DASH_PATH_EFFECT);
                    // The path is reset before use so segments left from earlier drawing are
                    // dropped. The axis runs from x 0 to the last graphX coordinate.
                    Path zeroLinePath = SHARED_PATH;
                    zeroLinePath.reset();
                    zeroLinePath.moveTo(0, zeroLineY - 0.5f);
                    zeroLinePath.lineTo(graphX[graphX.length - 1], zeroLineY - 0.5f);
                    canvas.drawPath(zeroLinePath, plotPaint);
                    plotPaint.setPathEffect(null);
                } else {
                    plotPaint.setStyle(Paint.Style.FILL);
                    canvas.drawLine(0, zeroLineY - 0.5f, graphX[graphX.length - 1], zeroLineY - 0.5f, plotPaint);
                }
            }
            // Bars are drawn only when the range is non-zero or isMaxMinEqu allows a flat range.
            if (desc.isMaxMinEqu() || range != 0) {
                if (drawpattern.length <= 0) {
                    Log.debug(TAG, "drawDotToLine dataIds == null || dataIds.length <= 0");
                    return;
                }
                CurveObj.EQCurveItemData item = curveData.getEqCurveItemData(drawpattern[0]);
                CurveObj.EQCurveItemData item1 = curveData.getEqCurveItemData(drawpattern[1]);
                CurveObj.EQCurveItemData item2 = curveData.getEqCurveItemData(drawpattern[2]);

                double[] value = null;
                double[] value1 = null;
                double[] value2 = null;
                if (item != null) {
                    value = item.getData7();
                }
                if (item1 != null) {
                    value1 = item1.getData7();
                }
                if (item2 != null) {
                    value2 = item2.getData7();
                }

                // All three series are indexed by the same i below, so any missing series or
                // length mismatch ends the drawing.
                if (value == null || value1 == null || value2 == null
                        || value.length != value1.length
                        || value.length != value2.length) {
                    return;
                }

                int redColor = ThemeManager.getCurveColor2(colorstil[2]);
                int greenColor = ThemeManager.getCurveColor2(colorstil[1]);
                int stopY = 0;
                int toY = 0;
                int upY = 0;
                int startYdn = 0;
                int strokeHigh = 1;
                // 上一根柱子的颜色，颜色值为0时沿用之前的颜色
                int lastColor = -1;


                float temp = 0;
                float tempy = 0;
                // n and m are the plot edges moved inward by strokeHigh. Every bar end is clamped
                // into [n, m].
                int n = plotTop + strokeHigh;
                int m = plotBottom - strokeHigh;
                // Walks from index 0 and uses i directly as the graphX slot. It returns, ending
                // all further drawing, at the first i that has no x coordinate.
                for (int i = 0; i < value.length; i++) {
                    if (i >= graphX.length) {
                        return;
                    }
                    float x = graphX[i];
                    toY = CurveDrawUtil.valueToY(value1[i], MaxVal, MinVal, n, m);
                    // A point is skipped when CurveDrawUtil.allNonNegative rejects its toY.
                    if (!CurveDrawUtil.allNonNegative(toY)) {
                        continue;
                    }
                    stopY = CurveDrawUtil.valueToY(value[i], MaxVal, MinVal, n, m);
                    // A bar whose two ends are both above the top edge (negative y) or both below
                    // plotBottom is skipped. Otherwise both ends are clamped into [n, m].
                    if ((stopY < 0 && toY < 0) || (stopY > plotBottom && toY > plotBottom)) {
                        continue;
                    }
                    toY = Math.max(Math.min(toY, m), n);
                    stopY = Math.max(Math.min(stopY, m), n);
                    // The sign of the third series picks the bar colour, and the Paint keeps that
                    // colour for the leftward fills below. A zero sign draws neither a bar nor a
                    // fill for this point.
                    if (value2[i] > 0) {
                        plotPaint.setColor(redColor);
                        canvas.drawLine(x, toY, x, stopY, plotPaint);
                    } else if (value2[i] < 0) {
                        plotPaint.setColor(greenColor);
                        canvas.drawLine(x, toY, x, stopY, plotPaint);
                    } else {
                        continue;
                    }

                    if (i != 0) {
                        // The fill toward the previous point is skipped only when that point's two
                        // values are both 0.
                        if (value1[i - 1] != value[i - 1] || value1[i - 1] != 0) { //不同时为0
                            // lastColor changes only when the previous sign is non-zero; otherwise
                            // it keeps an earlier bar's colour, or -1 before any.
                            if (value2[i - 1] > 0) {
                                lastColor = redColor;
                            } else if (value2[i - 1] < 0) {
                                lastColor = greenColor;
                            }
                            upY = CurveDrawUtil.valueToY(value1[i - 1], MaxVal, MinVal, n, m);
                            startYdn = CurveDrawUtil.valueToY(value[i - 1], MaxVal, MinVal, n, m);

                            upY = Math.max(Math.min(upY, m), n);
                            startYdn = Math.max(Math.min(startYdn, m), n);

                            // d_x is the pixel gap between the two bars. Each fill draws one
                            // vertical line per pixel for j from 1 while j < d_x, so a gap of 1 or
                            // less draws nothing.
                            float d_x = graphX[i] - graphX[i - 1];
                            if (Math.max(upY, startYdn) <= Math.min(toY, stopY)) {
                                // 前一根柱子整体在当前柱子上方，从前一根柱子向右填充
                                temp = (float) (upY - startYdn) / d_x;
                                plotPaint.setColor(lastColor);
                                // Each column shrinks by |temp| per pixel toward the previous
                                // bar's lower end, forming a triangle. With upY 100, startYdn 80
                                // and d_x 10, temp is 2, so at j 5 the column runs from 90 to 100.
                                for (float j = 1; j < d_x; j++) {
                                    if (temp > 0) {
                                        canvas.drawLine(graphX[i - 1] + j, (float) (startYdn + j * temp), graphX[i - 1] + j, (float) upY, plotPaint);
                                    } else {
                                        canvas.drawLine(graphX[i - 1] + j, (float) (upY - j * temp), graphX[i - 1] + j, (float) startYdn, plotPaint);
                                    }
                                }
                                // Skips the overlap fill further down.
                                continue;

                            } else if (Math.min(upY, startYdn) >= Math.max(toY, stopY)) {
                                // 前一根柱子整体在当前柱子下方，从当前柱子向左填充
                                temp = (float) (toY - stopY) / d_x;
                                // Fills leftward in the current bar's colour, narrowing toward its
                                // lower end. With toY 120, stopY 100 and d_x 10, temp is 2, so at
                                // j 5 the column runs from 120 to 110.
                                for (float j = 1; j < d_x; j++) {
                                    if (temp > 0) {
                                        canvas.drawLine(x - j, (float) toY, x - j, (float) (stopY + j * temp), plotPaint);
                                    } else {
                                        canvas.drawLine(x - j, (float) stopY, x - j, (float) (toY - j * temp), plotPaint);
                                    }
                                }
                                continue;
                            }

                            // When the bars overlap vertically, the strip joins matching ends if
                            // both bars run the same way, and crosses them if they run opposite
                            // ways.
                            if ((upY > startYdn && toY > stopY) || (upY < startYdn && toY < stopY)) { //d1 d2 同号
                                temp = (float) (toY - upY) / d_x;
                                tempy = (float) (stopY - startYdn) / d_x;
                            } else if ((upY > startYdn && toY < stopY) || (upY < startYdn && toY > stopY)) { //d1 d2 异号
                                temp = (float) (toY - startYdn) / d_x;
                                tempy = (float) (stopY - upY) / d_x;
                            }

                            // Columns step left from the current bar, each end moving linearly
                            // toward a previous bar end. With upY 50, startYdn 100, toY 60, stopY
                            // 120 and d_x 10, temp is 1 and tempy is 2, so at j 5 the column runs
                            // from 55 to 110.
                            for (float j = 1; j < d_x; j++) {
                                canvas.drawLine(x - j, (float) (toY - temp * j), x - j, (float) (stopY - tempy * j), plotPaint);
                            }
                        }
                    }
                }
            }
        }
    }
}
