/*
 * Draws one coloured candle per data index, with its colour taken from a per-index tag. The draw
 * override calls drawColoredKline and returns the result unchanged. That method checks the value
 * range for the line's class id and the decimal count. It reads getData7 arrays for open and close
 * from the first draw data id and for low and high from the second, and takes colour tags from the
 * second item. For each index in [start, end) that has an axis position, a colour and usable
 * values, it maps the four values to y within top..bottom and calls KlineDrawer.drawCandle with a
 * body width of 70% of the zoom spacing.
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

/**
 * 系统指标绘图器，按K线样式绘制红绿柱
 */
public class ZLQSLDDrawer extends BaseSystemIndicatorDrawer {
    public ZLQSLDDrawer(CurveLineParser.EQCurveLineDesc desc) {
        super(desc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int end, int top, int bottom, int width,
                                CurveDrawResult result) {
        drawColoredKline(canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom, width);
        return result;
    }

    /**
     * 绘制系统指标 - 红绿柱 - KLINE
     * @param canvas
     * @param paint
     * @param desc        线配置
     * @param curveObj    曲线数据对象
     * @param axisPos     线段的端点位置
     * @param zoomIndex   缩放
     * @param start       数据起始索引
     * @param end         数据结束索引（不含）
     * @param top         曲线区域顶部
     * @param bottom      曲线区域底部
     * @param width       曲线width
     */
    public static void drawColoredKline(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc , CurveObj curveObj, float[] axisPos, int zoomIndex, int start, int end, int top, int bottom, int width) {
        if (axisPos == null) {
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        if (dataIds == null || dataIds.length < 2) {
            return;
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (maxMin == null) {
            return;
        }
        // 最大值最小值
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        // 判断最大最小值是否合法
        if (CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }
        // 最大值最小值相同且不允许相等时不绘制
        if (maxValue == minValue && !desc.isMaxMinEqu()) {
            return;
        }
        // 小数位数不合法时不绘制
        int digit = desc.useServerDecimal() ? curveObj.getSubType() : desc.getParamDec();
        if (digit < 0) {
            return;
        }
        // open and close are read from the same item, as are low and high below.
        CurveObj.EQCurveItemData dataOpen =  curveObj.getEqCurveItemData(dataIds[0]);
        CurveObj.EQCurveItemData dataClose =  curveObj.getEqCurveItemData(dataIds[0]);


        CurveObj.EQCurveItemData dataLow =  curveObj.getEqCurveItemData(dataIds[1]);
        CurveObj.EQCurveItemData dataHigh =  curveObj.getEqCurveItemData(dataIds[1]);

        double[] open = (dataOpen != null) ? dataOpen.getData7() : null;
        double[] close = (dataClose != null) ? dataClose.getData7() : null;
        double[] low = (dataLow != null) ? dataLow.getData7() : null;
        double[] high = (dataHigh != null) ? dataHigh.getData7() : null;
        // Colours are per index from the second item; indices without a colour are skipped in the
        // loop.
        String[] colorTag = (dataHigh != null) ? dataHigh.getColor() : null;

        // Only open is checked against start and end here; the other arrays are checked per index
        // in the loop.
        if (open == null || close == null || low == null || high == null || start >= open.length || end > open.length) {
            return;
        }

        // Body width is 70% of the zoom spacing, cut to int: spacing 10 gives 7, and left then
        // sits 3 pixels left of x because 7 / 2 is 3 in integer division.
        final int klineWidth = (int) (KlineWidthUtil.getZoomSpacing(zoomIndex) * 0.7);
        // isUp is true at or above the default zoom index and is passed on to drawCandle.
        final boolean isUp = zoomIndex >= KlineWidthUtil.defaultZoomIndex;
        final float preWidth = paint.getStrokeWidth();
        // i walks the data and j walks axisPos from 0, so axisPos[0] is the x for index start; the
        // loop also stops once axisPos runs out.
        for (int i = start, j = 0; i < end && axisPos.length > j; i++, j++) {
            float left = axisPos[j] - klineWidth / 2;
            // An index without a colour tag, or past the end of any of the arrays, draws nothing.
            if (close.length > i && low.length > i && high.length > i && colorTag != null && colorTag.length > i) {
                // A bar is drawn only when checkIsValidValue returns false for all four values.
                if (!SystemIndicatorDrawerUtil.checkIsValidValue(open[i]) && !SystemIndicatorDrawerUtil.checkIsValidValue(close[i]) && !SystemIndicatorDrawerUtil.checkIsValidValue(low[i]) && !SystemIndicatorDrawerUtil.checkIsValidValue(high[i])) {
                    final int realOpen = CurveDrawUtil.valueToY(open[i], maxValue, minValue, top, bottom);
                    final int realClose = CurveDrawUtil.valueToY(close[i], maxValue, minValue, top, bottom);
                    final int realLow = CurveDrawUtil.valueToY(low[i], maxValue, minValue, top, bottom);
                    final int realHigh = CurveDrawUtil.valueToY(high[i], maxValue, minValue, top, bottom);
                    // If allNonNegative rejects any of the four mapped y values, the bar is
                    // skipped.
                    if(!CurveDrawUtil.allNonNegative(realOpen,realClose,realLow,realHigh)){
                        continue;
                    }
                    final float x = axisPos[j];
                    final int color = ThemeManager.getCurveColor2(colorTag[i]);
                    // The width read before the loop is set again for each bar, so every candle
                    // starts from the same stroke width.
                    paint.setStrokeWidth(preWidth);
                    paint.setColor(color);
                    KlineDrawer.drawCandle(canvas, paint, isUp, realOpen, realHigh, realClose, realLow, x, left, preWidth, klineWidth);
                }
            }
        }
    }
}
