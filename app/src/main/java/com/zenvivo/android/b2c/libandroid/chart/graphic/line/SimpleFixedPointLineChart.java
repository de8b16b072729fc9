/*
 * Draws a line chart on a fixed grid of pointCount positions spaced evenly across the width. It
 * can add a vertical gradient fill under the line and calls listener hooks before drawing, after
 * drawing and for each point. draw checks its inputs, then maps each non-null value to y = bottom
 * - (value - maxValue) * ratio. It builds the line path and, when the two gradient colours differ,
 * a closed fill path. It then paints the fill, the line, the end hook and the item hooks in that
 * order. Each plotted point's x and index go into the shared positions and indices lists.
 * getItemOffset maps an index back to a y offset using the saved scaleRatio.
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
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnEndDrawListener;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnItemDrawListener;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnStartDrawListener;

/**
 * 折线图
 *
 **/
public class SimpleFixedPointLineChart extends BaseChart<LineDataEntity> {
    private static final float DEFAULT_LINE_WIDTH = 2f;

    /**
     * Reset and rebuilt on every draw.
     */
    private final Path linePath;

    private final Path fillPath;

    private float lineWidth = DEFAULT_LINE_WIDTH;
    private int lineColor = Color.GRAY;
    /**
     * Sets the number of grid steps, which need not equal the number of entities. draw does
     * nothing while this is 0 or less.
     */
    private int pointCount;
    private OnStartDrawListener startListener;
    private OnEndDrawListener endListener;
    private OnItemDrawListener itemListener;
    /**
     * paint2 and itemPath are created only when a listener is set, and both are handed to every
     * hook.
     */
    private Paint paint2;
    private float topPadding;
    private float bottomPadding;
    private Path itemPath;

    /**
     * When the two gradient colours are equal, no fill path is built or drawn.
     */
    private int gradientStart;
    private int gradientEnd;
    /**
     * When true, the fill's bottom is the lowest plotted point; otherwise it is the chart's bottom
     * edge.
     */
    private boolean fillFromPoint;

    /**
     * draw later resets this paint and reapplies the stroke settings before drawing the line.
     */
    public SimpleFixedPointLineChart() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        linePath = new Path();
        fillPath = new Path();
    }

    private void initPaths() {
        // Creates the shared hook objects once; later listener setters reuse them.
        if (paint2 == null) {
            paint2 = new Paint();
        }
        if (itemPath == null) {
            itemPath = new Path();
        }
    }

    /**
     * 画每个数据位时的回调
     *
     * @param num     {@link #entities}长度
     * @param startX1 开始x坐标
     */
    private void drawItems(int num, float startX1, float itemSpacing, float ratio, float tempHeight1, float top1, Canvas canvas, float drawHeight, float drawWidth) {
        if (itemListener == null) {
            return;
        }

        // Calls the hook for each non-null entry at x = startX1 + i * itemSpacing, the same grid
        // the line uses.
        for (int i = 0; i < num; i++) {
            LineDataEntity entity = entities.get(i);
            if (entity != null) {
                itemListener.onItemDraw(canvas, i, startX1 + i * itemSpacing, tempHeight1 - (entity.getValue() - maxValue) * ratio, startX1, top1, drawWidth, drawHeight, paint2, itemPath);
            }
        }
    }

    private boolean hasGradient() {
        return gradientEnd != gradientStart;
    }

    /**
     * 画填充
     *
     * @param fillTop    填充的最大顶点
     * @param fillBottom 填充的最小底边
     */
    private void drawFill(Canvas canvas, float fillTop, float fillBottom) {
        // The gradient runs from gradientStart at fillTop to gradientEnd at fillBottom and is
        // clamped beyond those points. The shader stays on the paint until draw calls paint.reset.
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        LinearGradient gradient = new LinearGradient(0, fillTop, 0, fillBottom, gradientStart, gradientEnd, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawPath(fillPath, paint);
    }

    /**
     * 得到第一个有效下标
     *
     * @return {@link #entities}的size，如果为空或没找到
     */
    private int findFirstValidIndex() {
        // Returns the size when every entry is null, which draw treats as nothing to plot.
        int num = entities.size();
        for (int i = 0; i < num; i++) {
            LineDataEntity entity = entities.get(i);
            if (entity != null) {
                return i;
            }
        }
        return num;
    }

    public void setGradient(int start, int end, boolean fromPoint) {
        gradientStart = start;
        gradientEnd = end;
        fillFromPoint = fromPoint;
    }

    public void setGradientEnd(int color) {
        gradientEnd = color;
    }

    public void setGradientStart(int color) {
        gradientStart = color;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setPointCount(int count) {
        pointCount = count;
    }

    public void setOnEndDrawListener(OnEndDrawListener listener) {
        initPaths();
        endListener = listener;
    }

    public void setOnItemDrawListener(OnItemDrawListener listener) {
        initPaths();
        itemListener = listener;
    }

    public void setOnStartDrawListener(OnStartDrawListener listener) {
        initPaths();
        startListener = listener;
    }

    public void setBottomPadding(float padding) {
        bottomPadding = padding;
    }

    public void setTopPadding(float padding) {
        topPadding = padding;
    }

    @Override
    public void draw(Canvas canvas) {
        // Both lists are cleared on each call, so they describe only the latest drawing.
        positions.clear();
        indices.clear();
        // The plot area is the chart box minus topPadding and bottomPadding vertically, and minus
        // paddingLeft and paddingRight horizontally.
        float drawHeight = (float) height - topPadding - bottomPadding;
        float startX1 = (float) (left + paddingLeft);
        float drawWidth = (float) width - (float) paddingLeft - (float) paddingRight;
        float top1 = (float) top + topPadding;
        float bottom = (float) top + (float) height - bottomPadding;
        // The start hook runs before any check, so it is called even when there is no data to
        // draw.
        if (startListener != null) {
            startListener.onStartDraw(canvas, startX1, top1, bottom, drawWidth, drawHeight, paint2, itemPath);
        }

        if (entities == null || entities.size() <= 0 || pointCount <= 0) {
            return;
        }

        if (width <= 0 || height <= 0) {
            return;
        }

        // Requires minValue to be greater than maxValue, so that ratio is positive. Then maxValue
        // lands on bottom and minValue on top1. For example, maxValue 0, minValue 100 and
        // drawHeight 200 give ratio 2 and put a value of 25 at bottom - 50.
        if (minValue <= maxValue || drawHeight <= 0 || drawWidth <= 0 || lineWidth <= 0) {
            return;
        }

        float ratio = drawHeight / (minValue - maxValue);
        // Saved on the base fields so that getItemOffset uses the scale of the last draw.
        scaleRatio = ratio;
        // pointCount points span the width with pointCount - 1 gaps. For example, drawWidth 300
        // and pointCount 4 give a step of 100, and a single point takes the whole width as its
        // step.
        float itemSpacing = (pointCount == 1) ? drawWidth : drawWidth / (pointCount - 1);
        spacing = itemSpacing;
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
        boolean hasGradient = hasGradient();
        linePath.reset();
        fillPath.reset();
        // Every entry is placed at x = startX1 + itemSpacing * index, even one beyond pointCount.
        int count = entities.size();

        int firstValidIndex = findFirstValidIndex();
        if (firstValidIndex >= count) {
            return;
        }

        LineDataEntity firstEntity;
        float tempHeight, tempX = 0, maxHeight, fillTop, fillBottom;
        firstEntity = entities.get(firstValidIndex);
        float firstValue = firstEntity.getValue();
        maxHeight = tempHeight = bottom - (firstValue - maxValue) * ratio;
        tempX = startX1 + itemSpacing * firstValidIndex;

        positions.add(tempX);
        // The first valid index is recorded together with that point's x.
        indices.add(firstValidIndex);
        // count is the list size, so a one-entry list draws a single dot whose diameter is
        // lineWidth.
        if (count == 1) {
            //只有一个数据点就画点
            canvas.drawCircle(tempX, tempHeight, (float) this.lineWidth / 2, paint);
            return;
        }

        //曲线路径链接开始点
        linePath.moveTo(tempX, tempHeight);
        if (hasGradient) {
            //编辑填充区域路径
            fillPath.moveTo(tempX, tempHeight);
        }

        // Without fillFromPoint, the fill reaches top + height, which lies below the padded
        // bottom.
        fillBottom = fillFromPoint ? tempHeight : top + height;
        for (int i = firstValidIndex + 1; i < count; i++) {
            LineDataEntity entity = entities.get(i);
            // A null after the first valid entry is skipped, and the line joins the neighbouring
            // valid points.
            if (entity == null) {
                continue;
            }

            float nextValue = entity.getValue();
            tempX = startX1 + itemSpacing * i;
            float tempY1 = bottom - (nextValue - maxValue) * ratio;
            if (hasGradient) {
                // maxHeight tracks the smallest y, which is the highest point on screen, and it
                // becomes the gradient's top.
                if (maxHeight > tempY1) {
                    maxHeight = tempY1;
                }

                // With fillFromPoint, fillBottom tracks the largest y, which is the lowest point
                // on screen.
                if (fillFromPoint && fillBottom < tempY1) {
                    fillBottom = tempY1;
                }

                fillPath.lineTo(tempX, tempY1);
            }

            // indices and positions grow in step, one pair per plotted point.
            indices.add(i);
            positions.add(tempX);
            //曲线路径链接下一个点
            linePath.lineTo(tempX, tempY1);
        }

        fillTop = maxHeight;
        if (hasGradient) {
            // The fill drops from the last point to fillBottom, then runs back to the first point's x.
            fillPath.lineTo(tempX, fillBottom);
            fillPath.lineTo(startX1 + itemSpacing * firstValidIndex, fillBottom);
            fillPath.close();
            drawFill(canvas, fillTop, fillBottom);
        }

        // Clears the shader and fill style left by drawFill, then restores the stroke settings, so
        // the line is drawn without the gradient.
        paint.reset();
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        canvas.drawPath(linePath, paint);
        // The end hook receives the full entity list together with the scale and step, so it can
        // place marks on the same grid.
        if (endListener != null) {
            endListener.onEndDraw(canvas, startX1, top1, bottom, itemSpacing, drawWidth, drawHeight, ratio, paint2, itemPath, entities);
        }

        // Item hooks run last, so they are drawn over both the line and the fill.
        drawItems(count, startX1, itemSpacing, ratio, bottom, top1, canvas, drawHeight, drawWidth);
    }

    @Override
    public float getItemOffset(int index) {
        // An index out of range, or one holding a null entry, gives -1.
        if (index >= 0 && index < entities.size()) {
            LineDataEntity entity = entities.get(index);
            if (entity != null) {
                // Measured from height rather than the padded bottom that draw uses. For example,
                // height 400, value 25, maxValue 0 and scaleRatio 2 give 350.
                return height - (entity.getValue() - maxValue) * scaleRatio;
            }
        }
        return -1.0f;
    }
}
