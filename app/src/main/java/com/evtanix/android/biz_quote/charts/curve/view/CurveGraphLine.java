/*
 * Maps numeric prices to y coordinates inside a vertical band and draws candles and dashed price
 * lines on a canvas. getPriceY parses a price string, takes the max and min from the curve's tag
 * for the description's first data id (or from its scale tag), and converts through calcValueY.
 * drawCostLine and drawFlashOrderLine go through getPriceY, skip any price that yields -1, and
 * pass the rest to drawPriceLine. drawCandle hands the body to drawBody. drawPriceLine reuses the
 * static linePath, so its calls must not interleave.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

import java.util.Set;

/**
 * 曲线图的绘制工具：数值到纵坐标的换算、K线蜡烛、成本线和委托价格线。
 * 所有方法都在绘制线程上调用，共用下面两个 Path。
 */
public class CurveGraphLine {

    /**
     * 文字标记的连线共用的 Path，每次使用前 reset
     */
    public static final Path linePath = new Path();

    /**
     * 平台指标绘制共用的 Path，每次使用前 reset
     */
    public static Path reusablePath = new Path();

    private static final int COST_LINE_COLOR = 0xFFFF801A;
    private static final int BUY_ORDER_COLOR = 0xFFE93030;
    private static final int SELL_ORDER_COLOR = 0xFF009900;
    private static final float[] DASH_INTERVALS = {8f, 6f};

    private CurveGraphLine() {
    }

    /**
     * 数值在 [min, max] 区间内按比例映射到 [bottom, top]，最大值在上；区间为空时取中间
     */
    public static float calcValueY(double value, double max, double min, int top, int bottom) {
        // Equal bounds would divide by zero, so a flat range puts every value at the middle. For
        // example, top 0 and bottom 100 give 50.
        if (max == min) {
            return (top + bottom) / 2f;
        }
        // Larger values get smaller y. For example, max 10, min 0, value 7.5, top 0 and bottom 200
        // give 2.5 * 200 / 10 = 50. Values outside the range land outside the band, since nothing
        // clamps them.
        return (float) (top + (max - value) * (bottom - top) / (max - min));
    }

    public static int valueToY(double value, double max, double min, int top, int bottom) {
        // Rounds to the nearest pixel, with halves going up. For example, 49.5 becomes 50.
        return Math.round(calcValueY(value, max, min, top, bottom));
    }

    public static float measureTextHeight(Paint paint) {
        // The ascent is negative, so this difference is the full positive line height.
        return paint.descent() - paint.ascent();
    }

    /**
     * 价格在曲线当前纵轴范围内的纵坐标；价格无效、曲线没有范围或超出 [top, bottom] 时返回 -1
     */
    public static float getPriceY(String price, int top, int bottom, CurveObj curveObj,
                                  CurveLineParser.EQCurveLineDesc desc) {
        if (TextUtils.isEmpty(price) || curveObj == null) {
            return -1f;
        }
        double value;
        try {
            // Surrounding whitespace is trimmed before parsing. Text that does not parse gives the
            // same -1 as an empty price.
            value = Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return -1f;
        }
        CurveObj.TagMaxMin tag = null;
        // Only the first data id is used. Without one, or without a tag for it, the curve's scale
        // tag supplies the range.
        if (desc != null && desc.getDataIds() != null && desc.getDataIds().length > 0) {
            tag = curveObj.getTagMaxMin(desc.getDataIds()[0]);
        }
        if (tag == null) {
            tag = curveObj.getScaleTag();
        }
        if (tag == null) {
            return -1f;
        }
        float y = calcValueY(value, tag.getMaxValue(), tag.getMinValue(), top, bottom);
        // Prices beyond the visible range are rejected rather than drawn at the edge.
        if (y < top || y > bottom) {
            return -1f;
        }
        return y;
    }

    /**
     * 实心或空心实体的K线：影线从最高到最低，实体在开盘与收盘之间
     */
    public static void drawCandle(Canvas canvas, Paint paint, boolean stickDrawRect, int openPos, int closePos,
                                  int highPos, int lowPos, float middleX, float leftPos, float lineWidth,
                                  float stepWidth, boolean solid) {
        int bodyTop = Math.min(openPos, closePos);
        int bodyBottom = Math.max(openPos, closePos);
        // Without stickDrawRect, only the high-to-low line is drawn, and open and close are
        // ignored.
        if (!stickDrawRect) {
            canvas.drawLine(middleX, highPos, middleX, lowPos, paint);
            return;
        }
        if (solid) {
            canvas.drawLine(middleX, highPos, middleX, lowPos, paint);
        } else {
            // For a hollow body, the shadow is split at the body's edges so it does not cross the
            // stroked rectangle.
            canvas.drawLine(middleX, highPos, middleX, bodyTop, paint);
            canvas.drawLine(middleX, bodyBottom, middleX, lowPos, paint);
        }
        drawBody(canvas, paint, solid, bodyTop, bodyBottom, leftPos, lineWidth, stepWidth);
    }

    /**
     * 空心实体的K线：影线只画到实体的上下边
     */
    public static void drawHollowCandle(Canvas canvas, Paint paint, boolean stickDrawRect, int openPos, int closePos,
                                        int highPos, int lowPos, float middleX, float leftPos, float lineWidth,
                                        float stepWidth) {
        drawCandle(canvas, paint, stickDrawRect, openPos, closePos, highPos, lowPos, middleX, leftPos,
                lineWidth, stepWidth, false);
    }

    private static void drawBody(Canvas canvas, Paint paint, boolean solid, int bodyTop, int bodyBottom,
                                 float leftPos, float lineWidth, float stepWidth) {
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
        // The body is inset by lineWidth on each side of the step. For example, leftPos 10, step
        // 12 and lineWidth 2 give x from 12 to 20.
        float left = leftPos + lineWidth;
        float right = leftPos + stepWidth - lineWidth;
        // When open and close map to the same pixel, the rectangle would have no height, so a
        // horizontal line marks the body instead.
        if (bodyBottom - bodyTop < 1) {
            canvas.drawLine(left, bodyTop, right, bodyTop, paint);
        } else {
            canvas.drawRect(left, bodyTop, right, bodyBottom, paint);
        }
        paint.setStyle(oldStyle);
    }

    /**
     * 持仓成本价的虚线和价格文字
     */
    public static void drawCostLine(Canvas canvas, Paint paint, CurveGraph.CostLineModel costLineModel,
                                    CurveGraph.OrderMarkModel orderMarkModel, CurveObj curveObj,
                                    CurveLineParser.EQCurveLineDesc desc, int width, int top, int bottom) {
        if (costLineModel == null || !costLineModel.isShowLine) {
            return;
        }
        float y = getPriceY(costLineModel.costStr, top, bottom, curveObj, desc);
        // -1 is getPriceY's sentinel for a price that cannot be placed.
        if (y == -1f) {
            return;
        }
        drawPriceLine(canvas, paint, y, width, COST_LINE_COLOR, costLineModel.costStr, costLineModel.isShowTextLeft);
    }

    /**
     * 委托单的买入、卖出价格线（买红卖绿），文字按标记模型的对齐方式
     */
    public static void drawFlashOrderLine(CurveSurfaceView surfaceView, Canvas canvas, Paint paint,
                                          CurveGraph.OrderMarkModel orderMarkModel, CurveObj curveObj,
                                          CurveLineParser.EQCurveLineDesc desc, int width, int top, int bottom) {
        if (orderMarkModel == null || !orderMarkModel.visible) {
            return;
        }
        // Buy prices are drawn before sell prices, and both use the same text alignment.
        drawOrderPrices(canvas, paint, orderMarkModel.buyOrderPrice, BUY_ORDER_COLOR, orderMarkModel.alignLeft,
                curveObj, desc, width, top, bottom);
        drawOrderPrices(canvas, paint, orderMarkModel.sellOrderPrice, SELL_ORDER_COLOR, orderMarkModel.alignLeft,
                curveObj, desc, width, top, bottom);
    }

    private static void drawOrderPrices(Canvas canvas, Paint paint, Set<String> prices, int color, boolean alignLeft,
                                        CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc, int width,
                                        int top, int bottom) {
        // A null set draws nothing. Each price is placed independently, and unplaceable ones are
        // skipped.
        if (prices == null) {
            return;
        }
        for (String price : prices) {
            float y = getPriceY(price, top, bottom, curveObj, desc);
            if (y != -1f) {
                drawPriceLine(canvas, paint, y, width, color, price, alignLeft);
            }
        }
    }

    private static void drawPriceLine(Canvas canvas, Paint paint, float y, int width, int color, String text,
                                      boolean textLeft) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // A new dash effect is built on each call: 8 pixels on, 6 off.
        paint.setPathEffect(new DashPathEffect(DASH_INTERVALS, 0));
        linePath.reset();
        linePath.moveTo(0, y);
        linePath.lineTo(width, y);
        canvas.drawPath(linePath, paint);
        // The path effect is cleared to null rather than restored, so a caller's earlier effect is
        // lost.
        paint.setPathEffect(null);
        if (!TextUtils.isEmpty(text)) {
            paint.setStyle(Paint.Style.FILL);
            // Right-aligned text ends exactly at width.
            float textX = textLeft ? 0 : width - paint.measureText(text);
            // The baseline is raised by the descent so the text sits just above the dashed line.
            canvas.drawText(text, textX, y - paint.descent(), paint);
        }
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
