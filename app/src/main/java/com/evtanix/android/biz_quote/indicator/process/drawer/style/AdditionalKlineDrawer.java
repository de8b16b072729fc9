/*
 * Draws a secondary-chart candlestick series in a single theme colour. draw forwards its arguments
 * to the static drawKlineSeries, which checks the descriptor, the value range and four
 * equal-length open, close, high and low arrays. It then walks data indices start to end alongside
 * screen x positions from axisPos. At zoom index below 1 it only joins consecutive closes with
 * lines. Otherwise each bar goes either to KlineDrawer.drawCandleSolidOrHollow or to
 * drawKlineBody, which fills a body and adds wicks or draws the wick alone. The shared Paint's
 * colour, stroke width and style are changed along the way.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_common_util.ApplicationUtil;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.indicator.process.drawer.SystemIndicatorDrawerUtil;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;

/**
 * 附图K线样式，所有K线使用同一颜色绘制
 */

public class AdditionalKlineDrawer extends BaseSystemIndicatorDrawer {

    public AdditionalKlineDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint,
                                CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int end,
                                int top, int bottom,
                                int width, CurveDrawResult result) {
        // The width argument is passed on as minuteLineType, which drawKlineSeries only uses to
        // look up the bar width; result is returned unchanged.
        drawKlineSeries(canvas, paint, lineDesc, curveObj, axisPos, zoomIndex, start, end, top, bottom, width);
        return result;
    }

    /**
     * 绘制K线序列
     */
    public static void drawKlineSeries(Canvas canvas, Paint paint,
                                       CurveLineParser.EQCurveLineDesc desc, CurveObj curveObj,
                                       float[] axisPos,
                                       int zoomIndex, int start, int end,
                                       int top, int bottom,
                                       int minuteLineType) {
        // Each guard below returns silently, so bad or inconsistent data simply produces no
        // candles.
        if (axisPos == null || !curveObj.hasValidData()) {
            return;
        }
        int[] dataIds = desc.getDrawDataIds();
        // At least four ids are needed, read in the order open, close, high, low.
        if (dataIds == null || dataIds.length < 4) {
            return;
        }
        CurveObj.TagMaxMin tagMaxMin = curveObj.getTagMaxMin(desc.getClassId());
        if (tagMaxMin == null) {
            return;
        }
        double maxValue = tagMaxMin.getMaxValue();
        double minValue = tagMaxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(maxValue) ||
                CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }
        // A flat value range is drawn only when the descriptor allows max and min to be equal.
        if (maxValue == minValue && !desc.isMaxMinEqu()) {
            return;
        }
        int priceDec = desc.useServerDecimal() ? curveObj.getSubType() : desc.getParamDec();
        if (priceDec < 0) {
            return;
        }

        CurveObj.EQCurveItemData openData = curveObj.getEqCurveItemData(dataIds[0]);
        CurveObj.EQCurveItemData closeData = curveObj.getEqCurveItemData(dataIds[1]);
        CurveObj.EQCurveItemData highData = curveObj.getEqCurveItemData(dataIds[2]);
        CurveObj.EQCurveItemData lowData = curveObj.getEqCurveItemData(dataIds[3]);
        double[] openArray = openData != null ? openData.getData7() : null;
        double[] highArray = highData != null ? highData.getData7() : null;
        double[] lowArray = lowData != null ? lowData.getData7() : null;
        double[] closeArray = closeData != null ? closeData.getData7() : null;

        // All four arrays must share one length and cover the requested range; end is exclusive,
        // so an end equal to the length is accepted.
        if (openArray == null || highArray == null || lowArray == null
                || closeArray == null
                || openArray.length != highArray.length
                || highArray.length != lowArray.length
                || lowArray.length != closeArray.length
                || start >= openArray.length || end > openArray.length) {
            return;
        }
        // Candle width depends on the zoom level, the line type passed in and the curve's rid.
        float width = DynamicKlineWidthUtil.getWidthByZoom(zoomIndex, minuteLineType, curveObj.getRid());
        // At or above the default zoom, bars that reach drawKlineBody get a filled body; below it
        // they get only the high-low wick.
        boolean isFallWhite = zoomIndex >= KlineWidthUtil.defaultZoomIndex;

        // Zoom index 0 or below switches to a close-price line; its colour is set once here
        // because that branch never changes the paint colour.
        final boolean isFiveMinute = zoomIndex < 1;
        double maxClosePrice = closeArray[start];
        double minClosePrice = closeArray[start];

        if (isFiveMinute) {
            paint.setColor(CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.blue_B34691EE));
        }
        // Remembered so each candle can reset the stroke, since drawKlineBody widens it by one for
        // fully flat bars and leaves it widened.
        float dealPriceLineWidth = paint.getStrokeWidth();
        int index = 0;

        // i indexes the data arrays and index the screen positions, so axisPos[0] belongs to bar
        // start; the loop also stops when axisPos runs out.
        for (int i = start; i < end && axisPos.length > index; i++, index++) {
            // K线实体的左边界
            final float x = axisPos[index] - width / 2.0f;
            if (closeArray.length <= i) {
                continue;
            }
            // A bar is skipped when checkIsValidValue returns true for any of its four values.
            if (SystemIndicatorDrawerUtil.checkIsValidValue(openArray[i])
                    || SystemIndicatorDrawerUtil.checkIsValidValue(highArray[i])
                    || SystemIndicatorDrawerUtil.checkIsValidValue(lowArray[i])
                    || SystemIndicatorDrawerUtil.checkIsValidValue(closeArray[i])) {
                continue;
            }
            int openY = CurveDrawUtil.valueToY(openArray[i], maxValue, minValue, top, bottom);
            int highY = CurveDrawUtil.valueToY(highArray[i], maxValue, minValue, top, bottom);
            int lowY = CurveDrawUtil.valueToY(lowArray[i], maxValue, minValue, top, bottom);
            int closeY = CurveDrawUtil.valueToY(closeArray[i], maxValue, minValue, top, bottom);
            // A bar is skipped if any of its mapped y positions is negative.
            if (!CurveDrawUtil.allNonNegative(openY, highY, lowY, closeY)) {
                continue;
            }
            // bottomX is the bar centre where wicks go; the body's left edge x is centre minus
            // half the width, e.g. centre 100 and width 8 give a body from 96 to 104.
            float bottomX = axisPos[index];
            if (isFiveMinute) {
                // 只绘制收盘价连线
                int closeHeightY = -1;
                float closeHeightX = -1.0f;
                // Draws from this close to the next; without a next screen position the end point
                // stays at -1, -1 when passed to drawLineOrPoint.
                if (i + 1 < end) {
                    // 数组下标i+1<end，但是下标i+1对应的横坐标的位置并不一定存在，但也不能超过end
                    if ((index + 1 < end) && (index + 1 <= axisPos.length - 1)) {
                        closeHeightY = CurveDrawUtil.valueToY(closeArray[i + 1], maxValue, minValue, top, bottom);
                        closeHeightX = axisPos[index + 1];
                    }
                }
                if (closeArray[i] >= maxClosePrice) {
                    maxClosePrice = closeArray[i];
                }
                if (closeArray[i] <= minClosePrice) {
                    minClosePrice = closeArray[i];
                }
                KlineDrawer.drawLineOrPoint(canvas, paint, bottomX, closeY, closeHeightX, closeHeightY);
            } else {
                // 用统一颜色绘制K线
                int closeColor = CommonThemeManager.getColor(ApplicationUtil.getContext(), R.color.blue_B34691EE);
                // Rising bars, and flat bars not below the previous close, use
                // drawCandleSolidOrHollow; i == 0 means the first array element, not start, so a
                // flat bar at start > 0 is still compared with the close before it.
                boolean isFallInRev = closeArray[i] > openArray[i] ||
                        (i > 0 && closeArray[i] == openArray[i] && closeArray[i] >= closeArray[i - 1]);
                if (isFallInRev) {
                    // 收盘价高于开盘价，或平盘且不低于前一收盘价
                    paint.setStrokeWidth(dealPriceLineWidth);
                    paint.setColor(closeColor);
                    KlineDrawer.drawCandleSolidOrHollow(canvas, paint, isFallWhite, openY, closeY, highY, lowY,
                            bottomX, x, dealPriceLineWidth, width, false);
                } else if (i == 0 && closeArray[i] == openArray[i]) {
                    // 起始位置开盘价等于收盘价
                    KlineDrawer.setColorByClose(paint, curveObj, closeArray[i], closeColor, closeColor);
                    paint.setStrokeWidth(dealPriceLineWidth);
                    drawKlineBody(canvas, paint, isFallWhite, openY, closeY,
                            highY, lowY,
                            bottomX, x, dealPriceLineWidth,
                            width);
                } else {
                    // Every remaining bar, falling or flat below the previous close, uses the
                    // theme colour and drawKlineBody.
                    paint.setStrokeWidth(dealPriceLineWidth);
                    paint.setColor(closeColor);
                    drawKlineBody(canvas, paint, isFallWhite, openY, closeY,
                            highY, lowY,
                            bottomX, x, dealPriceLineWidth,
                            width);
                }
            }
        }
    }

    /**
     * 绘制单根K线：需要实体时填充实体并补画上下影线，否则只画影线
     */
    public static void drawKlineBody(Canvas canvas, Paint paint,
                                     boolean isFallHollow,
                                     int openHeight, int closeHeight,
                                     int highHeight, int lowHeight,
                                     float bottomX, float x,
                                     float dealPriceLineWidth,
                                     float width) {
        // Values are screen y positions, so smaller is higher; callers in this file pass bars
        // whose open lies at or above the close.
        if (isFallHollow) {
            // A bar with all four prices on one y becomes a horizontal dash one pixel thicker than
            // the normal stroke.
            if ((openHeight == closeHeight) && (openHeight == highHeight) && (openHeight == lowHeight)) {
                paint.setStrokeWidth(dealPriceLineWidth + 1.0f);
                canvas.drawLine(x, openHeight, x + width, openHeight, paint);
                return;
            }
            // A body one pixel tall or less, e.g. open y 50 and close y 51, becomes a horizontal
            // line at the close plus the full low-high wick.
            if (Math.abs(openHeight - closeHeight) <= 1) {
                paint.setStyle(Paint.Style.FILL);
                /// 实体区域太小，则实体绘制为一条横线
                canvas.drawLine(x, closeHeight, x + width, closeHeight, paint);
                canvas.drawLine(bottomX, lowHeight, bottomX, highHeight, paint);
                return;
            }
            // The upper wick runs from the high to half a pixel below the open edge, drawn only if
            // the high is above that point; the lower wick mirrors this from the low up to the
            // close.
            SystemIndicatorDrawerUtil.fillRect(canvas, paint, x, openHeight, x + width, closeHeight);
            if (highHeight < openHeight + 0.5f) {
                canvas.drawLine(bottomX, highHeight, bottomX, openHeight + 0.5f, paint);
            }
            if (lowHeight > closeHeight - 0.5f) {
                canvas.drawLine(bottomX, lowHeight, bottomX, closeHeight - 0.5f, paint);
            }
        } else {
            //特殊的 一杆线
            if ((openHeight == closeHeight) && (openHeight == highHeight) && (openHeight == lowHeight)) {
                // Same flat-dash case as above, for when no body is drawn; any other bar gets only
                // its low-high wick.
                paint.setStrokeWidth(dealPriceLineWidth + 1.0f);
                canvas.drawLine(x, openHeight, x + width, openHeight, paint);
                return;
            }
            //绘制影线
            canvas.drawLine(bottomX, lowHeight, bottomX, highHeight, paint);
        }
    }
}
