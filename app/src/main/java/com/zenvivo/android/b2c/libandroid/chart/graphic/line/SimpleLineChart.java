/*
 * Draws one polyline across the chart width, optionally with a gradient-filled area under it, and
 * records each drawn point's index and x position for hit-testing. draw does all the work in one
 * pass: it builds the line path and, when the start and end colors differ, a matching closed fill
 * path. The fill is painted before the stroke so the line sits on top. A single value is drawn as
 * a dot instead of a line. Point callbacks, if a listener is set, come last and use the same
 * mapping from value to coordinate as the path.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnItemDrawListener;

/**
 * 简单的折线图
 */

@SuppressWarnings("WeakerAccess")
public class SimpleLineChart extends BaseChart<LineDataEntity> {
    /**
     * 默认线条宽度
     */
    private static final float DEFAULT_STROKE_WIDTH = 2.0f;

    //---------------------------------------折线图参数---------------------------------------------
    /**
     * 线条颜色
     */
    private int strokeColor = Color.GRAY;
    /**
     * 线条宽度
     */
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * 折线绘制路径
     */
    private final Path linePath;
    /**
     * 填充线条绘制路径
     */
    private final Path fillPath;
    /**
     * 渐变填充后端结束色
     */
    private int endColor;
    /**
     * 渐变填充前端开始色
     */
    private int startColor;
    /**
     * 填充区域底部(false：填充到内容区域底部  true：填充到折线最低点)
     */
    private boolean fillToTop;

    public SimpleLineChart() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        linePath = new Path();
        fillPath = new Path();
    }

    /**
     * The area is filled only when the two colors differ; both default to 0, so no fill is drawn
     * until different colors are set.
     */
    private boolean hasGradient() {
        return endColor != startColor;
    }

    /**
     * 设置折线图的渐变色和填充区域的底部
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param fillToTop  true：填充到折线图最低点 false：填充到内容区域底部
     */
    public void setGradient(int startColor, int endColor, boolean fillToTop) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.fillToTop = fillToTop;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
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

    @Override
    public void draw(Canvas canvas) {
        // The lists are cleared first so an early return leaves no hit-test data from the previous
        // frame.
        positions.clear();
        indices.clear();
        // One entry is enough here, because a single point is handled below.
        if (entities == null || entities.size() < 1 || width <= 0 || height <= 0 || maxValue <= minValue) {
            return;
        }
        float drawHeight = height;
        float drawWidth = width - paddingLeft - paddingRight;
        if (drawHeight <= 0 || drawWidth <= 0 || strokeWidth <= 0) {
            return;
        }
        int itemCount = entities.size();
        float startX = left + paddingLeft;
        float localScaleRatio = drawHeight / (maxValue - minValue);//绘制点时距离底部的比例
        scaleRatio = localScaleRatio;
        // A lone point would make itemCount - 1 zero, so it takes the whole width instead.
        // Example: 4 points over 300 px are 100 px apart.
        float localSpacing = itemCount == 1 ? drawWidth : drawWidth / (itemCount - 1);//点之间的间距
        spacing = localSpacing;
        linePath.reset();
        fillPath.reset();
        float localBottomY = top + height;
        indices.add(0);
        positions.add(startX);
        float pointY = localBottomY - (entities.get(0).getValue() - minValue) * localScaleRatio;
        if (itemCount == 1) {
            //只有一个点
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.FILL);
            // A radius of strokeWidth / 2 makes the dot as wide as the line would be; with the
            // default 2.0 the radius is 1 px.
            canvas.drawCircle(startX, pointY, strokeWidth / 2, paint);
            return;
        }
        float pointX = startX;
        linePath.moveTo(pointX, pointY);
        boolean isGradient = hasGradient();
        if (isGradient) {
            fillPath.moveTo(pointX, pointY);
        }
        // pointY starts at the first vertex and is moved to the highest point on screen, which
        // becomes the gradient top. With fillToTop, bottomY grows to the lowest vertex; otherwise
        // it stays at the chart bottom. Example: vertices at y 80, 40 and 120 give a top of 40 and
        // a base of 120.
        float bottomY = fillToTop ? pointY : localBottomY;
        for (int i = 1; i < itemCount; i++) {
            LineDataEntity entity = entities.get(i);
            // A null entry is skipped, so the line joins its neighbors and pointX keeps the last
            // drawn vertex.
            if (null == entity) {
                continue;
            }
            pointX = i * localSpacing + startX;
            float nextY = localBottomY - (entity.getValue() - minValue) * localScaleRatio;
            if (isGradient) {
                // pointY 记录折线的最高点
                if (pointY > nextY) {
                    pointY = nextY;
                }
                if (fillToTop && bottomY < nextY) {
                    bottomY = nextY;
                }
                fillPath.lineTo(pointX, nextY);
            }
            linePath.lineTo(pointX, nextY);
            // 折线测试点集合
            indices.add(i);
            positions.add(pointX);
        }
        if (isGradient) {
            // pointX now holds the last drawn vertex's x, so the fill drops straight down there,
            // runs back along the base to startX and closes.
            fillPath.lineTo(pointX, bottomY);
            fillPath.lineTo(startX, bottomY);
            fillPath.close();
            // The fill is drawn before the stroke so the line stays visible over the gradient.
            drawFill(canvas, pointY, bottomY);
        }
        //画笔设置（STROKE）
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(linePath, paint);
        drawItems(itemCount, startX, localSpacing, localScaleRatio, localBottomY, top, canvas, drawHeight, drawWidth);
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
     * 绘制填充效果
     *
     * @param fillTopY    填充顶部坐标点Y（折线图的最高点）
     * @param fillBottomY 填充底部坐标点Y
     */
    private void drawFill(Canvas canvas, float fillTopY, float fillBottomY) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The vertical gradient runs from startColor at the line's highest point to endColor at
        // the base, and CLAMP holds the end colors outside that span. A new shader is built on
        // each frame.
        Shader shader = new LinearGradient(0, fillTopY, 0, fillBottomY,
                startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawPath(fillPath, paint);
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
     * 逐点回调折线点绘制监听（未绑定监听器时不绘制）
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
            // This uses the same mapping as the path in draw, so each callback point sits on its
            // vertex.
            float pointY = localBottomY - (entity.getValue() - minValue) * localScaleRatio;
            float pointX = startX + i * localSpacing;
            onItemDrawListener.onItemDraw(canvas, i, pointX, pointY, startX, top, drawWidth, drawHeight, itemPaint, itemPath);
        }
    }
}
