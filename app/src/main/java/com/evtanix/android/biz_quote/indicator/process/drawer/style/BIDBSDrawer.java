/*
 * Draws vertical bar lines for an indicator that has at least two data series, with each bar's
 * length scaled to the indicator's max/min range. draw ignores most of its layout arguments,
 * passes the canvas, paint and range to drawHistogram, and returns standFrameNewsResult unchanged.
 * drawHistogram draws the series one after another, and every series reuses the same x slots in
 * axisPos.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.ifind.tool.constants.EQConstants;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;

public class BIDBSDrawer extends BaseSystemIndicatorDrawer {
    private static final String LOG_TAG = "BIDBSDrawer";

    public BIDBSDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                       CurveObj curveObj, float[] axisPos, int zoomType,
                                       int startIndex, int endIndex, int top, int bottom, int chartWidth,
                                       CurveDrawResult standFrameNewsResult) {
        drawHistogram(canvas, paint, lineDesc, curveObj, axisPos, startIndex, endIndex, bottom);
        return standFrameNewsResult;
    }

    /**
     * Precondition: axisPos holds one x for each visible point, counted from startIndex, and
     * endIndex is exclusive. Nothing is drawn when the axes are empty, when there are fewer than
     * two series ids, when max/min is missing or invalid, or when the range is zero, because the
     * range is the divisor below.
     */
    public static void drawHistogram(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc,
                                     CurveObj curveObj, float[] axisPos, int startIndex, int endIndex, int bottom) {
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(LOG_TAG, "drawHistogram axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length < 2) { // 需要2根线
            Log.debug(LOG_TAG, "drawHistogram dataIds == null || dataIds.length <= 0");
            return;
        }

        CurveObj.TagMaxMin tageMaxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if(tageMaxMin == null) return;
        double maxValue = tageMaxMin.getMaxValue();
        double minValue = tageMaxMin.getMinValue();
        double histogramLength = maxValue - minValue;
        if (histogramLength == 0 || CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(EQConstants.density * 0.8f);
        int startDrawY = 0;
        int drawXHis = 0;
        for (int k = 0; k < dataIds.length; k++) {
            CurveObj.EQCurveItemData EQCurveItemData = curveObj.getEqCurveItemData(dataIds[k]);
            double datas[] = null;
            String colors[] = null;
            if (EQCurveItemData != null) {
                datas = EQCurveItemData.getData7();// 得到用于画此序列数据的数组；
                colors = EQCurveItemData.getColor();// 得到画此序列数据所用的颜色
            }

            // A series with no data or colors, or whose arrays are shorter than the visible
            // window, ends the whole call, so the series after it are not drawn either.
            if (datas == null || colors == null || startIndex >= datas.length || endIndex > datas.length) {
                return;
            }
            // startDrawY stays 0, so every bar starts at the top edge and can reach the full
            // height down to bottom.
            int barMaxLength = bottom - startDrawY;// 柱子最大绘制长度
            // drawXHis moves in step with i, so data index i maps to axisPos[i - startIndex].
            for (int i = startIndex; i < endIndex; i++, drawXHis++) {
                double data = datas[i];
                if (data == minValue || data == 0) {// 指标值为0或最小值时不绘制
                    continue;
                }

                if (axisPos.length <= drawXHis || colors.length <= i) {
                    continue;
                }

                float drawX = axisPos[drawXHis] + 0.5f;
                // 计算此时的柱形长度
                float histogramHight = (float) (barMaxLength * Math.abs(data - minValue) / histogramLength);
                // A bar's length is the value's distance from minValue as a share of the range,
                // times barMaxLength. With bottom 200, min 0, max 10 and data 5 that is 200*5/10 =
                // 100, so the line runs from y 0 to y 100. Lengths below 1 are raised to 1.5.
                if (histogramHight < 1) {
                    histogramHight = 1.5f;
                }
                if (histogramHight < 0) {
                    continue;
                }
                if (colors[i] != null) {
                    paint.setColor(ThemeManager.getCurveColor2(colors[i]));
                }

                canvas.drawLine(drawX, startDrawY, drawX, histogramHight, paint);
            }
            // Resetting drawXHis lets the next series map its points to the same x positions,
            // starting again from the first axis slot.
            drawXHis = 0;
        }
    }
}
