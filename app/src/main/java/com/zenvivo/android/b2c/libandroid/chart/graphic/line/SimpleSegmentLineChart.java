/*
 * Draws a polyline whose color changes with value. Each segment marks out a horizontal band of
 * values, and the line is stroked once per band with the canvas clipped to that band. draw
 * requires segments to be set, builds the line path across the chart width, and records hit-test
 * indices and x positions. It then passes the path to drawSegments, which maps each band's value
 * bounds to screen y. A band runs from the previous segment's threshold, or from minValue for the
 * first one, up to the segment's own threshold, and point callbacks run last.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineSegmentEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnItemDrawListener;

import java.util.List;

/**
 * 具有分段 渐变 的 折线图
 */
@SuppressWarnings("WeakerAccess")
public class SimpleSegmentLineChart extends BaseChart<LineDataEntity> {

    /**
     * 默认线条宽度
     */
    private static final float DEFAULT_STROKE_WIDTH = 2.0f;

    //---------------------------------------折线图参数---------------------------------------------
    /**
     * 线条颜色
     */
    private int strokeColor;
    /**
     * 线条宽度
     */
    private float strokeWidth;
    /**
     * 折线绘制路径
     */
    private final Path linePath;
    /**
     * 限定裁剪区域
     */
    private RectF clipRect;
    /**
     * 分段实体
     */
    private List<LineSegmentEntity> segments;

    public SimpleSegmentLineChart() {
        strokeWidth = DEFAULT_STROKE_WIDTH;
        strokeColor = Color.GRAY;
        clipRect = new RectF();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        linePath = new Path();
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @SuppressWarnings("unused")
    public void setOnItemDrawListener(OnItemDrawListener onItemDrawListener) {
        this.itemPaint = new Paint();
        this.itemPath = new Path();
        this.onItemDrawListener = onItemDrawListener;
    }

    /**
     * @param segments 分段集合，每段从上一段的阈值（第一段从y轴最小值）到本段的阈值
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setSegments(List<LineSegmentEntity> segments) {
        this.segments = segments;
    }

    @Override
    public void draw(Canvas canvas) {
        if (null == segments || segments.isEmpty()) {
            // This check comes before any size or data test, so a chart with no segments throws
            // even when it would otherwise draw nothing.
            throw new IllegalStateException("你忘记设置mSegmentEntities了");
        }
        // The hit-test lists are cleared before the early returns, so none of them leaves data
        // from the previous frame.
        positions.clear();
        indices.clear();
        if (width <= 0 || height <= 0 || maxValue <= minValue) {
            return;
        }

        // Two points are needed because the spacing divides by itemCount - 1.
        if (entities == null || entities.size() <= 1) {
            //至少要两个数据点
            return;
        }

        float drawHeight = height;
        float drawWidth = width - paddingLeft - paddingRight;
        if (drawHeight <= 0 || drawWidth <= 0 || strokeWidth <= 0) {
            return;
        }
        int itemCount = entities.size();
        float startX = left + paddingLeft;
        // endX is the right edge of the plot area and serves as the right side of every band's
        // clip.
        float endX = startX + drawWidth;
        float localScaleRatio = drawHeight / (maxValue - minValue);//绘制点时距离底部的比例
        scaleRatio = localScaleRatio;
        float localSpacing = drawWidth / (itemCount - 1);//点之间的间距
        spacing = localSpacing;
        linePath.reset();
        float bottomY = top + height;
        indices.add(0);
        positions.add(startX);
        // The first entry is read directly and becomes the path's starting vertex.
        float pointY = bottomY - (entities.get(0).getValue() - minValue) * localScaleRatio;
        float pointX = startX;
        linePath.moveTo(pointX, pointY);
        for (int i = 1; i < itemCount; i++) {
            LineDataEntity entity = entities.get(i);
            // A null entry is skipped, so the line joins its neighbors and that index gets no
            // hit-test entry, while later x values still use i.
            if (null == entity) {
                continue;
            }
            pointX = i * localSpacing + startX;
            pointY = bottomY - (entity.getValue() - minValue) * localScaleRatio;
            linePath.lineTo(pointX, pointY);
            indices.add(i);
            positions.add(pointX);
        }
        //画笔设置
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // strokeColor is set here, but every stroke happens inside drawSegments after its own
        // setColor, so line parts whose values fall outside all bands are not drawn.
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        drawSegments(startX, endX, bottomY, localScaleRatio, canvas, linePath);
        drawItems(itemCount, startX, localSpacing, localScaleRatio, bottomY, top, canvas, drawHeight, drawWidth);
    }

    @Override
    public float getItemOffset(int index) {
        if (index < 0 || index >= entities.size() || entities.get(index) == null) {
            return -1;
        }
        LineDataEntity entity = entities.get(index);
        return height - (entity.getValue() - minValue) * scaleRatio;
    }

    /**
     * 绘制分段
     *
     * @param startX    起始点x
     * @param endX      终点x
     * @param bottomY   y轴最小值对应的坐标点y值
     */
    private void drawSegments(float startX, float endX, float bottomY, float localScaleRatio,
                              Canvas canvas, Path path) {
        for (int i = 0; i < segments.size(); i++) {
            float startY;
            if (i == 0) {
                // startY and endY are values here, not pixels; the clip bounds below convert them.
                startY = minValue;
            } else {
                startY = segments.get(i - 1).getThickness();
            }
            LineSegmentEntity segmentEntity = segments.get(i);
            float endY = segmentEntity.getThickness();
            int color = segmentEntity.getColor();
            //设置裁剪区域
            clipRect.left = startX;
            clipRect.right = endX;
            // Example: with minValue 0, maxValue 100, height 200, top 0 and thresholds 60 and 100,
            // band one clips y 80 to 200 and band two clips y 0 to 80, so the line changes color
            // where it crosses the value 60.
            clipRect.bottom = bottomY - (startY - minValue) * localScaleRatio;
            clipRect.top = bottomY - (endY - minValue) * localScaleRatio;
            paint.setColor(color);
            // save/restore drops each band's clip before the next one; otherwise the clips would
            // intersect.
            canvas.save();
            canvas.clipRect(clipRect);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }

    /**
     * 折线点监听
     */
    private OnItemDrawListener onItemDrawListener;
    /**
     * 折线点画笔
     */
    private Paint itemPaint;
    /**
     * 折线点绘制路径
     */
    private Path itemPath;

    /**
     * 根据索引下标来绘制折线点
     *
     * @param itemCount       数据集合的总数量
     * @param startX          数据集合绘制起始点x
     * @param localSpacing    数据集合绘制的间隔
     * @param localScaleRatio 局部缩放系数
     * @param localBottomY    折线图的最底部坐标Y
     * @param top             相对于父布局的位置
     * @param drawHeight      可绘制高度
     * @param drawWidth       可绘制宽度
     */
    private void drawItems(int itemCount, float startX, float localSpacing, float localScaleRatio, float localBottomY,
                           float top, Canvas canvas, float drawHeight, float drawWidth) {
        if (onItemDrawListener == null) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            LineDataEntity entity = entities.get(i);
            if (null == entity) {
                continue;
            }
            // This uses the same mapping as the path in draw, so the reported point sits on the
            // drawn vertex.
            float pointY = localBottomY - (entity.getValue() - minValue) * localScaleRatio;
            float pointX = startX + i * localSpacing;
            onItemDrawListener.onItemDraw(canvas, i, pointX, pointY, startX, top, drawWidth, drawHeight, itemPaint, itemPath);
        }
    }

    /**
     * 获取实体数值范围最大值和最小值
     *
     * @param entities 折线图实体
     * @return 数据数组 0-最大值 1-最小值
     */
    public float[] calculateExtremes(List entities) {
        if (null == entities || entities.isEmpty()) {
            // Null or empty input returns null, unlike the zero pair the horizontal chart returns,
            // so callers must check before indexing.
            return null;
        }
        // Starting at the float extremes lets the first value set both bounds. Each element is
        // cast to LineDataEntity. Example: values 3, 7, 5 give {7, 3}.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        int dataCount = entities.size();
        for (int i = 0; i < dataCount; i++) {
            LineDataEntity entity = (LineDataEntity) entities.get(i);
            float value = entity.getValue();
            if (value > max) {
                max = value;
            }
            if (value < min) {
                min = value;
            }
        }
        //0-最大值 1-最小值
        return new float[]{max, min};
    }
}
