/*
 * Lays out and paints a scrolling window of bar entities for BaseScaleChart. drawEntities walks
 * drawCount slots from lastIndex and moves a left/right cursor pair one pitch per slot. For each
 * bar it builds a rectangle clipped to startX..pivotX, appends its center and index to positions
 * and indices, writes the geometry back into the entity, and fills it only while isScaling is
 * true. getCoordinates scans a window for the largest and smallest values and returns them in the
 * shared coordBuffer.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseScaleChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;

public class ScaleBarChart extends BaseScaleChart<BarDataEntity> {

    public ScaleBarChart(int defaultVisibleCount, float defaultBarWidth) {
        super(defaultVisibleCount, defaultBarWidth);
    }

    public ScaleBarChart(int defaultVisibleCount, float defaultBarWidth, int defaultPaddingLeft, float startRatio) {
        super(defaultVisibleCount, defaultBarWidth);
        this.threshold = startRatio;
        setPaddingLeft(defaultPaddingLeft);
        setPaddingRight(defaultPaddingLeft);
    }

    private void drawBar(Canvas canvas, BarDataEntity entity) {
        paint.setColor(entity.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
    }

    // 动态计算基线 Y 值
    private float computeBaseline(int mainTop, float minValue, float maxValue, int height, float scaleRatio) {
        // Both tests hold only when maxValue < 0 < minValue, so the range straddles zero and the
        // baseline sits at zero's y, |maxValue| * scaleRatio above the bottom. For example, height
        // 200, maxValue -50 and scaleRatio 1 give mainTop + 150. Otherwise bars grow from the
        // bottom edge.
        if (!(maxValue >= 0) && !(minValue <= 0)) {
            return mainTop + height - (-maxValue) * scaleRatio;
        }
        return mainTop + height;
    }

    @Override
    protected void drawEntities(Canvas canvas, float startX, float pivotX, int mainTop,
                                int lastIndex, float cursorX, float effectiveWidth,
                                float scaleRatio, int drawCount, float labelAlign, boolean isScaling) {
        float baseline = computeBaseline(mainTop, minValue, maxValue, height, scaleRatio);

        // The end is clamped to the list size; negative start indices are allowed and act as empty
        // slots.
        int endIndex = Math.min(lastIndex + drawCount, entities.size());
        for (int i = lastIndex; i < endIndex; i++) {
            if (i < 0) {
                // These two updates keep cursorX as the next slot's left edge and effectiveWidth
                // as its right edge, and advance both by spacing. For example, barWidth 10,
                // spacing 16 and effectiveWidth 30 give cursorX 36 and effectiveWidth 46.
                cursorX = effectiveWidth + (spacing - barWidth);
                effectiveWidth = cursorX + barWidth;
                continue;
            }

            BarDataEntity entity = entities.get(i);
            if (entity == null) {
                cursorX = effectiveWidth + (spacing - barWidth);
                effectiveWidth = cursorX + barWidth;
                continue;
            }

            // 设置矩形的左右边界
            rect.left = Math.max(startX, cursorX);
            rect.right = Math.min(pivotX, effectiveWidth);

            // 设置矩形的顶部位置
            float barHeight = (entity.getBarWidth() - maxValue) * scaleRatio;
            // Height is measured from maxValue, the bottom bound, so the top is the value's y; the
            // bar then rises or drops from the baseline to it.
            rect.top = mainTop + height - barHeight;

            // A value whose y lies below the baseline swaps the edges, so top <= bottom always
            // holds.
            if (baseline < rect.top) {
                rect.bottom = rect.top;
                rect.top = baseline;
            } else {
                rect.bottom = baseline;
            }

            // 更新位置和索引
            positions.add(rect.centerX());
            // Center x, top and bottom stay on the entity after the pass, through setEndValue,
            // setLabelOffset and setBarSpacing.
            entity.setEndValue(rect.centerX());
            entity.setLabelOffset(rect.top);
            entity.setBarSpacing(rect.bottom);
            indices.add(i);

            if (isScaling) {
                drawBar(canvas, entity);
            }

            cursorX = effectiveWidth + (spacing - barWidth);
            effectiveWidth = cursorX + barWidth;
        }
    }

    @Override
    public float[] getCoordinates(int lastIdx, int visibleCount) {
        if (isEmpty()) {
            // With no entities the buffer is returned unchanged and still holds whatever the last
            // call wrote.
            return coordBuffer;
        }

        float maxPos = -Float.MAX_VALUE;
        float minPos = Float.MAX_VALUE;

        // 确定最后一个索引
        int lastIndex = lastIdx + visibleCount;
        // No clamping here: lastIdx + visibleCount must not exceed entities.size(). A null entity
        // is skipped, as drawEntities skips it.
        for (int i = lastIdx; i < lastIndex; i++) {
            BarDataEntity b = entities.get(i);
            if (b == null) {
                continue;
            }
            float height = b.getBarWidth();
            if (height > maxPos) {
                maxPos = height;
            }
            if (height < minPos) {
                minPos = height;
            }
        }

        // Index 0 holds the largest value and index 1 the smallest; every call returns the same
        // array, so a later call overwrites it. If all entities are null, the sentinels are
        // returned.
        coordBuffer[0] = maxPos;
        coordBuffer[1] = minPos;
        return coordBuffer;
    }
}
