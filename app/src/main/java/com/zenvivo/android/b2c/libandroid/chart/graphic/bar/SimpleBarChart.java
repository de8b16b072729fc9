/*
 * Draws every entity as a rounded bar spread across the full chart width, each with an optional
 * value label. draw first derives the bar width and gap, either from a dp default that shrinks to
 * fit or from a fixed barWidth, and then a pixel-per-unit scale and a zero baseline. For each bar
 * it rebuilds the shared barRect and barPath, records the center and index, fills the path and
 * draws the label. labelAnchor and labelBelow are set per bar inside that loop, and drawLabel
 * reads them right after.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.util.HXChartUtil;
import com.zenvivo.android.b2c.libandroid.util.PathUtil;

public class SimpleBarChart extends BaseChart<BarDataEntity> {
    public static final int DEFAULT_BAR_WIDTH = 16;
    protected float barWidth;
    private float labelAnchor;
    private boolean labelBelow;
    private final Rect textBounds;
    private Path barPath = new Path();
    private float defaultBarWidth;
    private final RectF barRect;

    public SimpleBarChart() {
        super();
        paint.setTextAlign(Paint.Align.CENTER);
        barRect = new RectF();
        textBounds = new Rect();
    }

    private void drawBar(Canvas canvas, BarDataEntity entity) {
        paint.setColor(entity.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(barPath, paint); // 只绘制路径
    }

    private float calcBaselineY(int top, float minValue, float maxValue, int height, float scaleRatio) {
        if (!(maxValue >= 0) && !(minValue <= 0)) {
            return (int) (top + height - (-maxValue) * scaleRatio);
        }
        return top + height;
    }

    private void ensureDefaultBarWidth() {
        if (defaultBarWidth == 0) {
            defaultBarWidth = HXChartUtil.dpToPx(DEFAULT_BAR_WIDTH, context);
        }
    }

    private boolean shouldSkipDraw() {
        // minValue must exceed maxValue: it acts as the upper bound, and the difference divides
        // height to give scaleRatio.
        return width <= 0 || height <= 0 || minValue <= maxValue ||
                entities == null || entities.size() <= 0;
    }

    private String getLabel(BarDataEntity entity) {
        String label = entity.getLabel2();
        // 如果标签为null，则使用默认的值，entity.getBarWidth()
        return label == null ? String.valueOf(entity.getBarWidth()) : label;
    }

    private void drawLabel(Canvas canvas, BarDataEntity entity) {
        if (!entity.isVisible()) {
            return;
        }

        String label = getLabel(entity);
        // A null label falls back to the value text, but an empty label draws nothing.
        if (label.length() == 0) {
            return;
        }

        paint.setColor(entity.getLabelColor());
        paint.setTextSize(entity.getLabelSize());
        paint.getTextBounds(label, 0, label.length(), textBounds);
        if (entity.getTypeface() != null) {
            // With no typeface set, the shared paint keeps whatever typeface it was last given.
            paint.setTypeface(entity.getTypeface());
        }


        // The int from getHighlightColor is used as the pixel gap between the bar end and the
        // label.
        int highlightColor = entity.getHighlightColor();
        float labelY = getLabelY(textBounds, highlightColor);

        canvas.drawText(label, (int) barRect.centerX(), labelY, paint);
    }

    /**
     * Below the bar, the text baseline moves down by the text height plus the offset so the glyphs
     * clear the bar end; above it, the baseline moves up by the offset. For example, anchor 300,
     * text height 20 and offset 4 give 324 or 296.
     */
    private float getLabelY(Rect textBounds, int offset) {
        return labelBelow ? (labelAnchor + textBounds.height()) + offset
                : labelAnchor - offset;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        positions.clear();
        indices.clear();

        if (shouldSkipDraw()) {
            return;
        }

        ensureDefaultBarWidth();

        int size = entities.size();
        // A local copy, so the automatic width never overwrites the configured one.
        float barWidth = this.barWidth;
        float spacing;
        float firstSpacing = 0;
        if (barWidth == 0) {
            float w = width - paddingLeft - paddingRight;
            float defaultW = defaultBarWidth;
            // If bars at default width with half-width gaps overflow, they shrink to fill the
            // width exactly: w 300, size 20 and default 16 need 480, so barWidth becomes 10 and
            // the gap 5. Otherwise the default stays and the leftover splits evenly: w 600 and
            // size 10 give a gap of 44.
            if (w < (1.5 * defaultW * size)) {
                // 间隔设置成实体宽度的50%
                barWidth = w / size / (1.5f);
                spacing = barWidth * 0.5f;
            } else {
                barWidth = defaultW;
                spacing = (w - size * barWidth) / size;
            }
            // Half a gap before the first bar leaves half a gap at each end, so the row is
            // centered.
            firstSpacing = spacing * 0.5f;
        } else {
            // A fixed width puts gaps only between bars, so the row meets both paddings; a single
            // bar gets no gap, which avoids dividing by zero.
            spacing = size == 1 ? 0 : (width - size * barWidth -
                    paddingLeft - paddingRight) / (size - 1);
        }

        // 图表左侧x
        float startX = left + paddingLeft + firstSpacing;
        this.spacing = barWidth + spacing;
        float perWidth = this.spacing;// 每次偏移量，实体+空白
        // 根据数值范围和height确定scale
        float scaleRatio = (height) / (minValue - maxValue);
        this.scaleRatio = scaleRatio;

        float baselineY = calcBaselineY(top, minValue, maxValue, height, scaleRatio);

        for (int i = 0; i < size; i++) {
            BarDataEntity entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            barRect.left = perWidth * i + startX;
            barRect.right = barRect.left + barWidth;

            // 计算顶部和底部位置
            float topBar = baselineY - entity.getBarWidth() * scaleRatio;
            // With a positive scale, topBar at or below the baseline means a value of zero or
            // less, so the bar hangs down and its label goes under it unless the bar has no
            // height.
            if (topBar >= baselineY) {
                barRect.top = baselineY;
                barRect.bottom = topBar;
                labelAnchor = topBar;
                labelBelow = topBar != baselineY;
            } else {
                barRect.top = baselineY - entity.getBarWidth() * scaleRatio;
                barRect.bottom = baselineY;
                labelAnchor = barRect.top;
                labelBelow = false;
            }

            // 添加圆角矩形路径到Path中
            PathUtil.addRoundRectPath(barRect, barPath, entity.getOffsetX(), entity.getPaddingLeft(),
                    entity.getPaddingTop(), entity.getOffsetY());

            positions.add(barRect.centerX());
            indices.add(i);

            // The bar is filled before its label so the text paints on top; each step resets the
            // shared paint's colour first.
            drawBar(canvas, entity);
            drawLabel(canvas, entity);
        }
    }
}
