/*
 * Draws an indicator's first data series as vertical bars around a zero line, plus an optional
 * horizontal base line. The instance method `draw` takes the bar width from the graph and decides
 * whether the base line is wanted. It then hands everything to the static `drawBars`, which does
 * all the scaling and painting with the description's shared max/min. The bars use the paint's
 * fill style and colour. Those settings stay on the caller's paint after the call returns.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;

/**
 * 画柱状的；
 */
public class BarDrawer extends BaseSystemIndicatorDrawer {
    private static final String TAG = "BarDrawer";

    /**
     * Set by each `draw` call before bars are painted, so it reflects the most recent call.
     */
    protected boolean needDrawBaseLine = true;
    /**
     * Passed as the side argument of `drawBars`, where 0 draws both positive and negative bars, 1
     * only non-negative and 2 only non-positive values.
     */
    protected int drawSide = 0;
    public BarDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    /**
     * 画柱状
     *
     * @param canvas          canvas
     * @param mPaint          画笔
     * @param descb           desc
     * @param curveObj        数据源(每个指标数据有区别)
     * @param axisPos         各数据点的x坐标
     * @param mWidth          每个坐标点的宽度
     * @param start           数据源index开始坐标
     * @param end             数据源index结束坐标
     * @param top             y的上边(要画在界面的上边界坐标)
     * @param bottom          y的下边
     * @param side            1:只画上边；2只画下边；0都画
     * @param needDrawBaseLine 是否需要画基准线
     */
    public static void drawBars(Canvas canvas, Paint mPaint, CurveLineParser.EQCurveLineDesc descb,
                                CurveObj curveObj, float[] axisPos, float mWidth, int start, int end, int top,
                                int bottom, int side, boolean needDrawBaseLine) {
        // Without any x position there is nothing to place bars against, so the call
        // draws nothing, not even the base line.
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(TAG, "drawBar axisPos == null || axisPos.length <= 0");
            return;
        }

        // Only the first draw data id is used; its data7 array supplies the values and its colour
        // array the optional per-point colours.
        int[] drawDataIds = descb.getDrawDataIds();
        if (drawDataIds == null || drawDataIds.length <= 0) {
            Log.debug(TAG, "drawBar dataIds == null || dataIds.length <= 0");
            return;
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(descb.getClassId());
        if (maxMin == null) {
            Log.debug(TAG, "drawBar maxMin == null");
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        double range = maxValue - minValue;
        // A zero range would divide by zero when scaling bar heights below, so flat data draws
        // nothing.
        if (0 == range || CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }
        CurveObj.EQCurveItemData itemDataLocal = curveObj.getEqCurveItemData(drawDataIds[0]);
        double[] tempDatas = null;
        String[] colors = null;
        if (itemDataLocal != null) {
            tempDatas = itemDataLocal.getData7();
            colors = itemDataLocal.getColor();
        }
        if (null == tempDatas) {
            return;
        }
        int color = ThemeManager.getCurveColor2(descb.getColor(0));
        if (start >= tempDatas.length) {
            return;
        }
        // Clamping `end` to the data length lets callers pass a window wider than the loaded data.
        if (end > tempDatas.length) {
            end = tempDatas.length;
        }
        int height = bottom - top;
        float graphBoundyTop = top + 1;//if zero line is equal top
        float graphBoundyBottom = bottom - 1;
        float centerY;
        // With a zero-based axis the zero line sits where zero falls between min and max. For
        // example, top 0, bottom 100, min -20 and max 80 give centerY = 100 - 20 = 80, then 80.5
        // after HALF. Otherwise the zero line is the vertical middle, and half the height covers
        // half the range: with the same bounds, height 50, range 50, centerY 50.5.
        if (descb.isRelayZeroAxis()) {
            centerY = bottom - (int) (height * Math.abs(minValue) / range);
        } else {
            height = height / 2;
            range = range / 2;
            centerY = top + height;
        }
        centerY = centerY + HALF;
        float left = -1;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        int tmpDataIndex = 0;
        // `i` indexes the data while `tmpDataIndex` indexes `axisPos`, so `axisPos[0]` is the x of
        // the point at `start`.
        for (int i = start; i < end; i++, tmpDataIndex++) {
            double value = tempDatas[i];
            boolean continueDraw = false;
            if (side == 1) {// up side
                if (value >= 0) {
                    continueDraw = true;
                }
            } else if (side == 2) { // down side
                if (value <= 0) {
                    continueDraw = true;
                }
            } else {
                if (!CurveObj.isInvalidValue(value) && value != 0) {
                    continueDraw = true;
                }
            }
            if (!continueDraw) {
                continue;
            }
            float tmpx = 0;
            if (axisPos.length > tmpDataIndex) {
                tmpx = axisPos[tmpDataIndex];
            }
            left = tmpx - mWidth / 2.0F;
            // A value of 40 with height 100 and range 100 gives a 40px bar whose top is 80.5 - 40
            // = 40.5.
            float barHeight = (float) (height * value / range);
            // Bars under one pixel are forced to ±1 so they stay visible. A zero value gives -1
            // and is drawn as a one-pixel bar below the line.
            if (Math.abs(barHeight) < 1) {
                barHeight = barHeight > 0 ? 1 : -1;
            }
            float barTop = centerY - barHeight;
            // A bar reaching past the plot area is cut at one pixel inside its edge.
            if (barTop <= top) {
                barTop = graphBoundyTop;
            } else if (barTop >= bottom) {
                barTop = graphBoundyBottom;
            }
            // A point's own colour replaces the paint colour and stays in effect for the next
            // points that have none.
            if (colors != null && colors.length > i && colors[i] != null) {
                mPaint.setColor(ThemeManager.getCurveColor2(colors[i]));
            }
            // Bars whose left edge would fall left of x=0 are skipped. `left` keeps the last
            // computed value, which the base line uses as its end.
            if (left >= 0) {
                if (barHeight > 0) {
                    canvas.drawRect(left, barTop, left + mWidth, centerY, mPaint);
                } else {
                    canvas.drawRect(left, centerY, left + mWidth, barTop, mPaint);
                }
            }
        }
        if (curveObj.isAllDrawDataZero()) {
            mPaint.setColor(ThemeManager.getCurveColor2(COLOR_WHITE));
        }
        if (needDrawBaseLine) {
            // The base line runs from x=0 to the right edge of the last bar position computed in
            // the loop. It uses the current paint colour, which is white when all draw data is
            // zero.
            canvas.drawLine(0, centerY, left + mWidth, centerY, mPaint);
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint mPaint, CurveObj curveObj,
                                float[] axisPos, int zoomIndex, int start, int end, int top, int bottom,
                                int width, CurveDrawResult result) {
        float mWidth = curveGraph.getBarWidth();
        // Two tech type codes turn the base line off; every other type draws it.
        boolean needDrawBaseLine = lineDesc.getTechType() != 8269 &&
                lineDesc.getTechType() != 8273;
        this.needDrawBaseLine = needDrawBaseLine;
        drawBars(canvas, mPaint, lineDesc, curveObj, axisPos, mWidth, start, end, top, bottom, drawSide,
                needDrawBaseLine);
        return result;
    }
}
