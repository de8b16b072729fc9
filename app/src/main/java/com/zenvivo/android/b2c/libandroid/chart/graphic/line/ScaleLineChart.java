/*
 * Draws a single polyline on the scrollable, scaled base chart. layoutBars works out which data
 * indices fit between contentLeft and contentRight, starting from startBar, and reports them to
 * the draw listener. drawEntities then joins the values in that window into one Path, with y =
 * bottom - (value - maxValue) * ratio and x at the centre of each slot. Each plotted point's x and
 * index go into the shared positions and indices lists and are also stored on the entity.
 * getCoordinates returns the largest and smallest value of a range in the shared coordBuffer.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseScaleChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;

/**
 * @ClassName: ScaleLineChart
 * @PackageName: com.zenvivo.android.b2c.libandroid.chart.graphic.line
 * @Description: a ScaleLineChart, Draw a Line chart, Based on The {@link BaseScaleChart}
 */
public class ScaleLineChart extends BaseScaleChart<LineDataEntity> {

    /**
     * 默认的线的宽度
     */
    private static final float DEFAULT_LINE_WIDTH = 2f;

    /**
     * Put on the shared paint at each draw, but only when it is non-null.
     */
    private PathEffect pathEffect;
    private float lineWidth = DEFAULT_LINE_WIDTH;
    private int lineColor = Color.GRAY;
    /**
     * Reused across draws and reset at the start of each drawEntities call.
     */
    private final Path path2;
    /**
     * Bars laid out in the last layoutBars, the padding ones before the data included.
     */
    private int totalCount;

    /**
     * barWidth is 0 here, so each point's x is startX plus a whole number of spacings.
     */
    public ScaleLineChart(int maxCount) {
        super(maxCount, 0f);
        path2 = new Path();
    }

    /**
     * 遍历绘制
     */
    @Override
    protected void drawEntities(final Canvas canvas, final float left, final float right, final int topY, int start, final float startX, float endX, final float ratio, final int count, final float threshold, final boolean condition) {
        // A value equal to maxValue maps exactly to bottom.
        final int bottom = topY + height;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        path2.reset();
        if (pathEffect != null) {
            paint.setPathEffect(pathEffect);
        }

        // A negative start, which stands for padding slots before the data, is clamped to the
        // first data index. The x formula below still counts those padding slots.
        int index = Math.max(start, 0);
        LineDataEntity entity = entities.get(index);
        //开始的y值
        float realY = bottom - (entity.getValue() - maxValue) * ratio;
        //开始的x值
        float realX = barWidth / 2 + startX + spacing * (index - start);
        //曲线路径链接开始的点
        path2.moveTo(realX, realY);
        //记录x值和下标
        positions.add(realX);
        indices.add(index);
        entity.setEndValue(realX);
        entity.setPosition(realY);

        // Negative slots count against count. For example, start -2 and count 10 give end 8.
        final int end = Math.min(count + start, entities.size());
        while (++index < end) {
            entity = entities.get(index);
            // A null entry adds no point, so the path runs straight from the previous point to the
            // next non-null one.
            if (entity == null) {
                continue;
            }
            // For example, barWidth 0, startX 20, spacing 15, start -2 and index 1 give x = 20 +
            // 15 * 3 = 65.
            realX = barWidth / 2 + startX + spacing * (index - start);
            realY = bottom - (entity.getValue() - maxValue) * ratio;
            //曲线路径链接
            path2.lineTo(realX, realY);

            // positions, indices and the entity's end value and position are filled together, one
            // set per plotted point.
            positions.add(realX);
            entity.setEndValue(realX);
            entity.setPosition(realY);

            indices.add(index);
        }

        // The path and the recorded positions are built every time; only the painting depends on
        // the base chart's threshold check.
        if (isAboveThreshold(threshold)) {
            canvas.drawPath(path2, paint);
        }
    }

    /**
     * 计算指定区间内的最大值和最小值
     *
     * @param firstIndex 开始下标
     * @param count      个数
     * @return 最大值和最小值
     */
    @Override
    public float[] getCoordinates(int firstIndex, int count) {
        // With no entities, the buffer is returned holding whatever the previous call left in it.
        if (isEmpty()) {
            return coordBuffer;
        }
        // Both values start at the opposite extreme. If every entry in the range is null, they
        // stay at -Float.MAX_VALUE and Float.MAX_VALUE.
        float maxValueX = -Float.MAX_VALUE, minValueX = Float.MAX_VALUE;
        LineDataEntity entity;
        for (int i = firstIndex; i < firstIndex + count; i++) {
            entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            float value = entity.getValue();
            if (value > maxValueX) {
                maxValueX = value;
            }
            if (value < minValueX) {
                minValueX = value;
            }
        }
        // Index 0 holds the maximum and index 1 the minimum. The same array is reused on every
        // call.
        coordBuffer[0] = maxValueX;
        coordBuffer[1] = minValueX;
        return coordBuffer;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    /**
     * Sets width and colour together. Both take effect at the next drawEntities call.
     */
    public void setLineStyle(float width, int color) {
        this.lineWidth = width;
        lineColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * {@inheritDoc}<br>
     * 设置每个柱状图的位置参数
     */
    @Override
    protected void layoutBars() {
        // offset is the centre x of the first slot (the support bar's offset plus contentLeft),
        // and startX is that slot's left edge.
        float offset = startBar.offset + contentLeft;
        float startX = offset - barWidth / 2;
        totalCount = 0;
        visibleCount = 0;
        //从支撑点开始绘制
        for (int i = startBar.index; i < dataCount && startX <= contentRight; i++) {
            totalCount++;
            // Only real indices move endBar and count as visible. For example, startBar.index -2
            // with five fitting slots gives totalCount 5, visibleCount 3 and endBar.index 2.
            if (i >= 0) {
                endBar.index = i;
                //x轴偏移
                endBar.position = offset - contentLeft;
                visibleCount++;
            }
            // Moves to the next slot's left edge, then to its centre.
            startX += spacing;
            offset = barWidth / 2 + startX;
        }
        //通知第一个可见下标和可见个数
        if (drawListener != null) {
            // A negative start index is reported as 0.
            int firstVisibleIndex = Math.max(startBar.index, 0);
            drawListener.onBarsLaidOut(firstVisibleIndex, visibleCount);
        }
    }

    /**
     * start is used as both the left and the right padding.
     */
    public ScaleLineChart(int maxCount, float barWidth, int start) {
        super(maxCount, barWidth);
        setPaddingLeft(start);
        setPaddingRight(start);
        path2 = new Path();
    }

    /**
     * Same as the constructor above, and also sets the threshold field inherited from the base
     * chart.
     */
    public ScaleLineChart(int maxCount, float barWidth, int start, float threshold) {
        super(maxCount, barWidth);
        this.threshold = threshold;
        setPaddingLeft(start);
        setPaddingRight(start);
        path2 = new Path();
    }

}
