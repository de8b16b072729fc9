/*
 * Draws a polyline over a list of values, recolors chosen index ranges of it, and can fill the
 * area under each range with a vertical gradient. draw checks the data and works out the vertical
 * scale and the point spacing. It then builds one Path through all points and records hit-test
 * indices and x positions in the shared lists. The path is stroked in the base color, each
 * in-range segment is redrawn clipped to its own columns in its own color, and the segment areas
 * are filled last. Segments come from setEntities2 or setEntitiesWithPaths, and only the latter
 * called with true creates the per-segment area paths that the fill step needs.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity.LineHorizontalEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnItemDrawListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 具有水平方向 分段 渐变或者分段颜色的 折线图
 */
public class SimpleHorizontalLineChart extends BaseChart<LineDataEntity> {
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
     * 水平方向 分段 渐变图形 实体
     */
    private List<LineHorizontalEntity> entities2;
    /**
     * 分段 区域绘制路径
     */
    private List<Path> areaPaths;
    /**
     * 填充区域底部(false：填充到内容区域底部  true：填充到折线最低点)
     */
    private boolean fillToTop;
    /**
     * 限定裁剪区域
     */
    private RectF clipRect = new RectF();

    public SimpleHorizontalLineChart() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        linePath = new Path();
    }

    /**
     * 填充底部区域变式
     *
     * @param fillToTop true：填充到折线图最低点  false：填充到内容区域底部
     */
    public void setFillToTop(boolean fillToTop) {
        this.fillToTop = fillToTop;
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
        // A new Paint and Path are made on each call, and the same two objects are passed for
        // every point of every draw, so whatever the listener sets on them carries over to the
        // next point unless it resets them.
        this.itemPaint = new Paint();
        this.itemPath = new Path();
        this.onItemDrawListener = onItemDrawListener;
    }

    /**
     * @param entities2 水平方向 分段 渐变图形 实体
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public void setEntities2(List<LineHorizontalEntity> entities2) {
        // Passing false leaves areaPaths as it was, so area fills appear only if an earlier call
        // with true built them.
        setEntitiesWithPaths(entities2, false);
    }

    /**
     * @param entities2        水平方向 分段 渐变图形 实体
     * @param isNeedClipBounds 是否需要绘制分段填充区域
     */
    public void setEntitiesWithPaths(List<LineHorizontalEntity> entities2, boolean isNeedClipBounds) {
        this.entities2 = entities2;
        if (isNeedClipBounds) {
            // 提前初始化各段填充区域的绘制路径
            areaPaths = new ArrayList<>();
            // There is one reusable Path per segment, matched by index. The count starts at the
            // list size at this call, and buildAreaPath adds a Path for any later segment.
            for (int i = 0; i < this.entities2.size(); i++) {
                areaPaths.add(new Path());
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // hasDrawableData also empties the hit-test lists, so an early return here leaves no
        // positions from the previous frame.
        if (!hasDrawableData()) {
            return;
        }

        // Only horizontal padding is removed; the full height is the vertical range. Example:
        // height 200, maxValue 100 and minValue 0 give a scaleRatio of 2, so the value 25 lands 50
        // px above the bottom edge.
        float drawHeight = height;
        float drawWidth = width - paddingLeft - paddingRight;
        if (drawHeight <= 0 || drawWidth <= 0 || strokeWidth <= 0) {
            return;
        }

        int itemCount = entities.size();
        float startX = left + paddingLeft;
        float localScaleRatio = drawHeight / (maxValue - minValue);//绘制点时距离底部的比例
        // These are stored in the base fields so getItemOffset can map values after this frame.
        scaleRatio = localScaleRatio;
        // hasDrawableData guarantees at least two entries, so itemCount - 1 is never zero.
        // Example: 300 px of width over 4 points puts them 100 px apart.
        float localSpacing = drawWidth / (itemCount - 1);//点之间的间距
        spacing = localSpacing;

        //绘制折线
        linePath.reset();
        float bottomY = top + height;
        buildLinePath(startX, localSpacing, localScaleRatio, bottomY, itemCount);
        //画笔设置（STROKE）
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The strokes come before the area fills, which drawSegmentedLine paints at its end, so
        // the fills are drawn over the line where they meet it.
        drawSegmentedLine(startX, bottomY, localSpacing, canvas, localScaleRatio, linePath);
        // Listener callbacks run last, so anything they draw sits above the line and the fills.
        drawItems(itemCount, startX, localSpacing, localScaleRatio, bottomY, top, canvas, drawHeight, drawWidth);
    }

    @Override
    public float getItemOffset(int index) {
        if (index < 0 || index >= entities.size() || entities.get(index) == null) {
            return -1;
        }
        LineDataEntity entity = entities.get(index);
        // The result is relative to the chart's top edge and uses the scaleRatio of the last draw.
        // It returns -1 for an index outside the data or whose entry is null.
        return height - (entity.getValue() - minValue) * scaleRatio;
    }

    /**
     * 判断数据是否可以绘制
     *
     * @return true-可绘制 false-不可绘制
     */
    private boolean hasDrawableData() {
        positions.clear();
        indices.clear();

        // maxValue must exceed minValue, or scaleRatio would divide by zero or turn negative; two
        // entries are needed because the spacing divides by itemCount - 1.
        return !(width <= 0 || height <= 0 || maxValue <= minValue)
                && entities != null && entities.size() > 1;
    }

    /**
     * 获取实体数值范围最大值和最小值
     *
     * @param entities 折线图或柱状图实体
     * @return 数据数组 0-最大值 1-最小值
     */
    public float[] calculateExtremes(List entities) {
        // Null or empty input yields {0, 0} rather than null.
        if (null == entities || entities.isEmpty()) {
            return new float[2];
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
            // This uses the same mapping as buildLinePath, so the reported point sits on the drawn
            // vertex. Null entries get no callback, but x still uses i, so later points keep their
            // columns.
            float pointY = localBottomY - (entity.getValue() - minValue) * localScaleRatio;
            float pointX = startX + i * localSpacing;
            onItemDrawListener.onItemDraw(canvas, i, pointX, pointY, startX, top, drawWidth, drawHeight, itemPaint, itemPath);
        }
    }

    /**
     * 构建折线路径，并记录各点的下标及x坐标
     *
     * @param startX          起始点x
     * @param localSpacing    数值点之间的间隔
     * @param localScaleRatio 纵向缩放系数
     * @param localBottomY    y轴最小值对应的坐标点y值
     * @param itemCount       数据点数量
     */
    private void buildLinePath(float startX, float localSpacing, float localScaleRatio, float localBottomY, int itemCount) {
        // Index 0 is recorded and read directly as the path's starting vertex.
        indices.add(0);
        positions.add(startX);
        float pointY = localBottomY - (entities.get(0).getValue() - minValue) * localScaleRatio;
        float pointX = startX;
        linePath.moveTo(pointX, pointY);
        for (int i = 1; i < itemCount; i++) {
            LineDataEntity entity = entities.get(i);
            // A null entry is skipped, so the line runs straight from the previous vertex to the
            // next one and that index gets no hit-test entry. Later x values still use i, so the
            // columns do not shift.
            if (null == entity) {
                continue;
            }
            float nextX = i * localSpacing + startX;
            float nextY = localBottomY - (entity.getValue() - minValue) * localScaleRatio;
            linePath.lineTo(nextX, nextY);
            // 折线测试点集合
            indices.add(i);
            positions.add(nextX);
        }
    }

    /**
     * 绘制水平方向 分段 形状 填充 渐变
     * --------------------
     * 绘制图形示例
     * pointA-----------------pointD
     * |                      |
     * |                      |
     * pointB-----------------pointC
     * --------------------
     *
     * @param startX          起始点
     * @param localBottomY    y轴最小值对应的坐标点y值
     * @param localSpacing    数值点之间的间隔
     * @param localScaleRatio 纵向缩放系数
     */
    private void drawAreas(float startX, float localBottomY, float localSpacing, Canvas canvas,
                           float localScaleRatio) {
        // Nothing is filled unless setEntitiesWithPaths was called with true, since areaPaths is
        // only created there.
        if (null == areaPaths || areaPaths.size() <= 0 || null == entities2) {
            return;
        }

        for (int i = 0; i < entities2.size(); i++) {
            LineHorizontalEntity entity2 = entities2.get(i);
            // Segments whose index range fails the check are neither filled nor clipped. Segments
            // ending past the last point or starting at a null entry are not filled.
            if (!isEntityInRange(entity2) || entity2.getStartY() >= entities.size()
                    || null == entities.get(entity2.getStartX())) {
                continue;
            }
            // buildAreaPath also sets the paint's FILL style and this segment's shader, so the
            // drawPath below must come right after it.
            Path areaPath = buildAreaPath(startX, localBottomY, localSpacing, entity2, localScaleRatio, i);
            canvas.save();
            canvas.drawPath(areaPath, paint);
            canvas.restore();
        }
    }

    /**
     * 判断实体开始位置及结束位置是否在图形范围内
     *
     * @param entity2 水平方向 分段 渐变图形 实体
     * @return true 在范围内 false 不在范围内
     */
    private boolean isEntityInRange(LineHorizontalEntity entity2) {
        // getStartX is used as the first point index and getStartY as the last. The end may equal
        // entities.size(): that passes here, but drawAreas then rejects it for filling.
        int startPosition = entity2.getStartX();
        int endPosition = entity2.getStartY();
        return startPosition >= 0 && endPosition <= entities.size() && startPosition < endPosition;
    }

    /**
     * 根据实体信息创建 当前水平方向 分段 渐变图形的 轮廓
     * --------------------
     * 绘制图形示例
     * pointA-----------------pointD
     * |                      |
     * |                      |
     * pointB-----------------pointC
     * --------------------
     *
     * @return 水平方向 分段 渐变 图形 路径
     */
    private Path buildAreaPath(float startX, float localBottomY, float localSpacing,
                               LineHorizontalEntity entity2, float localScaleRatio, int position) {
        // Both indices are point positions, both included. Example: start 1 and end 3 trace points
        // 1, 2 and 3.
        int startPosition = entity2.getStartX();
        int endPosition = entity2.getStartY();

        //设置 pointA 的位置
        float startY = localBottomY - (entities.get(startPosition).getValue() - minValue) * localScaleRatio;

        // The list grows when segments were added after setEntitiesWithPaths, so each position has
        // its own Path, which is reset and reused every frame.
        while (areaPaths.size() <= position) {
            areaPaths.add(new Path());
        }
        Path areaPath = areaPaths.get(position);
        areaPath.reset();
        //设置 pointA 的位置
        areaPath.moveTo(startX + startPosition * localSpacing, startY);
        //图形底部的 y 值
        float bottomY = fillToTop ? startY : localBottomY;
        for (int entityIndex = startPosition + 1; entityIndex <= endPosition; entityIndex++) {
            LineDataEntity entity = entities.get(entityIndex);
            // Null entries are skipped, so the outline joins their neighbors directly.
            if (null == entity) {
                continue;
            }
            //沿折线到 pointD
            float nextX = startX + entityIndex * localSpacing;
            float nextY = localBottomY - (entity.getValue() - minValue) * localScaleRatio;
            //更新图形的顶端
            if (startY > nextY) {
                startY = nextY;
            }
            //更新图形的低端
            if (fillToTop && bottomY < nextY) {
                bottomY = nextY;
            }
            areaPath.lineTo(nextX, nextY);
        }
        //设置 pointC 的位置
        areaPath.lineTo(startX + endPosition * localSpacing, bottomY);
        //设置 pointB 的位置
        areaPath.lineTo(startX + startPosition * localSpacing, bottomY);
        areaPath.close();
        //画笔设置（FILL）
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The vertical gradient runs from the getEndY color at the highest point to the getColor
        // color at the base, and CLAMP holds the end colors outside that span. A new shader is
        // built for each segment on every frame.
        Shader shader = new LinearGradient(0, startY, 0, bottomY,
                entity2.getEndY(), entity2.getColor(), Shader.TileMode.CLAMP);
        paint.setShader(shader);
        return areaPath;
    }

    /**
     * 绘制各点水平 分段 渐变图形 分段 线条
     */
    private void drawSegmentedLine(float startX, float localBottomY, float localSpacing,
                                   Canvas canvas, float localScaleRatio, Path path) {
        // The whole line is first stroked in strokeColor, so parts outside every segment keep that
        // color.
        canvas.drawPath(path, paint);
        for (int i = 0; null != entities2 && i < entities2.size(); i++) {
            LineHorizontalEntity segmentEntity = entities2.get(i);
            if (!isEntityInRange(segmentEntity)) {
                continue;
            }
            int startPosition = segmentEntity.getStartX();
            int endPosition = segmentEntity.getStartY();
            // getEndX supplies the segment's line color.
            int color = segmentEntity.getEndX();
            //设置裁剪区域
            clipRect.left = startX + startPosition * localSpacing;
            clipRect.right = startX + endPosition * localSpacing;
            clipRect.bottom = localBottomY;
            // The clip spans the full chart height, so only the x range limits each recolored
            // stretch, and the stroke is cut straight at the column edges.
            clipRect.top = top;
            paint.setColor(color);
            // save/restore drops the clip before the next segment; otherwise clips would intersect
            // and later segments would draw nothing.
            canvas.save();
            canvas.clipRect(clipRect);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        //需要画颜色区域填充的情况
        drawAreas(startX, localBottomY, localSpacing, canvas, localScaleRatio);
    }
}
