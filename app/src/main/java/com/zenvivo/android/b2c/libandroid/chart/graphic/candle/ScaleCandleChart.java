/*
 * Draws candlesticks on the scrollable, scaled base chart. drawEntities walks the visible window
 * of entities and maps each price to y = bottom - (price - maxValue) * ratio. It then passes the
 * coordinates to drawCandle, appends each candle's centre x and index to the shared positions and
 * indices lists, and writes the computed values back onto the entity. getCoordinates returns the
 * highest and lowest price of a range in the shared coordBuffer array.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.candle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseScaleChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.candle.entity.CandleDataEntity;

/**
 * 蜡烛图：每条数据画一个方块（开盘价到收盘价），
 * 方块上面和下面各有一条竖线，分别连到最高价和最低价。
 *
 **/

public class ScaleCandleChart extends BaseScaleChart<CandleDataEntity> {

    public ScaleCandleChart(int maxCount, float barWidth) {
        super(maxCount, barWidth);
    }

    /**
     * 重点绘制蜡烛
     *
     * @param maxY     最高点绘制的y值
     * @param minY     最低点绘制的y值
     * @param topY     蜡烛上边的y值
     * @param botY     蜡烛下边的y值
     * @param leftX    蜡烛的左边x值
     * @param rightX   蜡烛的右边x值
     * @param centralX 蜡烛的中心线x值（用来画上、下面的竖线）
     * @param startX   蜡烛出现的开始边界x值
     * @param endX     蜡烛出现的结束边界x值
     */
    private void drawCandle(Canvas canvas, CandleDataEntity entity, float maxY, float minY, float topY, float botY, float leftX, float rightX, float centralX, final float startX, final float endX) {
        // leftX and rightX have already been clipped to the chart edges by drawEntities.
        rect.left = leftX;
        rect.right = rightX;
        // The open price can sit above or below the close on screen, so the smaller y becomes the
        // top. For example, topY 80 and botY 40 give top 40 and bottom 80.
        if (topY < botY) {
            rect.bottom = botY;
            rect.top = topY;
        } else {
            rect.bottom = topY;
            rect.top = botY;
        }

        // 先画填充
        if (entity.getFillColor() != Color.WHITE) {
            paint.setColor(entity.getFillColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(rect, paint);
        }

        // 再画线
        if (entity.getLineColor() != Color.WHITE) {
            paint.setColor(entity.getLineColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(entity.getStrokeWidth());
            canvas.drawRect(rect, paint);
            // Wicks are drawn only while the candle's centre lies between the chart's left and
            // right bounds. A candle cut off at the edge keeps its clipped body but loses its
            // wicks once its centre moves outside.
            if (centralX >= startX && centralX <= endX) {
                // The upper wick runs from the upper body edge to the high-price y, and the lower
                // wick runs from the lower body edge to the low-price y.
                canvas.drawLine(centralX, Math.min(topY, botY), centralX, maxY, paint);
                canvas.drawLine(centralX, Math.max(topY, botY), centralX, minY, paint);
            }
        }
    }

    /**
     * {@inheritDoc}<br>
     * 遍历绘制（记录每个蜡烛的中心x值和下标）
     */
    @Override
    protected void drawEntities(Canvas canvas, final float left, final float right, final int topY, int start, float startX, float endX, final float ratio, final int count, final float threshold, final boolean condition) {
        // A price equal to maxValue maps exactly to this bottom y.
        final int bottom = topY + height;
        // Draws at most count slots starting from start, and never goes past the last entity.
        final int end = Math.min(start + count, entities.size());
        CandleDataEntity entity;
        while (start < end) {
            // A negative start stands for an empty slot before the data. The slot still moves
            // startX and endX forward so that later candles stay aligned.
            if (start < 0) {
                startX = endX + (spacing - barWidth);
                endX = startX + barWidth;
                start++;
                continue;
            }
            entity = entities.get(start);
            // A null entry keeps its slot but is neither drawn nor recorded.
            if (entity == null) {
                startX = endX + (spacing - barWidth);
                endX = startX + barWidth;
                start++;
                continue;
            }

            //最高点y
            float maxY = bottom - (entity.getHighPrice() - maxValue) * ratio;
            //最低点y
            float minY = bottom - (entity.getLowPrice() - maxValue) * ratio;
            //开盘价y值
            float openY = bottom - (entity.getOpenPrice() - maxValue) * ratio;
            //收盘价y值
            float closeY = bottom - (entity.getClosePrice() - maxValue) * ratio;
            // The body is clipped to the chart area, but centralX is taken from the unclipped
            // slot.
            final float leftX = Math.max(left, startX);
            final float rightX = Math.min(right, endX);
            final float centralX = (startX + endX) / 2;

            // positions and indices grow in step, one pair per non-null candle, even when
            // condition is false.
            positions.add(centralX);
            indices.add(start);

            // 绘制当前蜡烛
            if (condition) {
                drawCandle(canvas, entity, maxY, minY, openY, closeY, leftX, rightX, centralX, left, right);
            }

            // 更新图表信息
            entity.setRect(maxY, minY, openY, closeY);
            entity.setEndValue(centralX);

            // 准备下一个
            startX = endX + (spacing - barWidth);
            endX = startX + barWidth;
            start++;
        }
    }


    /**
     * start is used as both the left and the right padding.
     */
    public ScaleCandleChart(int maxCount, float barWidth, int start) {
        super(maxCount, barWidth);
        setPaddingLeft(start);
        setPaddingRight(start);
    }

    /**
     * Same as the constructor above, and also sets the threshold field inherited from the base
     * chart.
     */
    public ScaleCandleChart(int maxCount, float barWidth, int start, float threshold) {
        super(maxCount, barWidth);
        this.threshold = threshold;
        setPaddingLeft(start);
        setPaddingRight(start);
    }

    /**
     * 计算指定区间内的最高值和最低值
     */
    @Override
    public float[] getCoordinates(int firstIndex, int count) {
        // With no entities, the buffer is returned holding whatever the previous call left in it.
        if (isEmpty()) {
            return coordBuffer;
        }
        // Both values start at the opposite extreme so the first non-null entity replaces them. If
        // every entry in the range is null, the results stay at -Float.MAX_VALUE and
        // Float.MAX_VALUE.
        float maxValueX = -Float.MAX_VALUE, minValueX = Float.MAX_VALUE;
        CandleDataEntity entity;
        // There is no bounds check: firstIndex + count must not exceed the entity count. A null
        // entry is skipped, as drawEntities skips it.
        for (int i = firstIndex; i < firstIndex + count; i++) {
            entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            // Uses the entity's getMaxPrice and getMinPrice rather than its raw high and low
            // fields.
            float temp = entity.getMaxPrice();
            if (temp > maxValueX) {
                maxValueX = temp;
            }
            temp = entity.getMinPrice();
            if (temp < minValueX) {
                minValueX = temp;
            }
        }
        // Index 0 holds the maximum and index 1 the minimum. The same array is returned on every
        // call, so a caller must copy values it wants to keep.
        coordBuffer[0] = maxValueX;
        coordBuffer[1] = minValueX;
        return coordBuffer;
    }
}
