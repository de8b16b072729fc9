/*
 * Draws one group of barsPerGroup rounded bars per entity, side by side along the x axis. draw
 * picks a bar width (computed from the dp default or taken from the fixed barWidth) and an inner
 * gap (barSpacing, or half a bar when it is negative). From these it derives the group width, the
 * gap between groups, the scale and the zero baseline. Each bar reuses barRect and barPath and is
 * filled at once. Only each group's center and index go into positions and indices, and no labels
 * are drawn.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.GroupBarDataEntity;
import com.zenvivo.android.b2c.libandroid.util.HXChartUtil;
import com.zenvivo.android.b2c.libandroid.util.PathUtil;

/**
 * 分组柱状图，每组包含多个柱子
 */
public class SimpleGroupBarChart extends BaseChart<GroupBarDataEntity> {
    public static final int DEFAULT_BAR_WIDTH = 16;

    private final Path barPath;
    /**
     * Zero by default, and draw returns early while it is zero, so it must be set before anything
     * appears.
     */
    protected int barsPerGroup;
    /**
     * 柱子宽度，为0时使用默认宽度；组内多个柱子共用此宽度
     */
    protected float barWidth;
    /**
     * 组内柱子间隔，小于0，则间隔等于半个柱子宽度
     */
    private int barSpacing;
    private float defaultBarWidth;
    private final RectF barRect;

    public SimpleGroupBarChart() {
        super();
        barPath = new Path();
        barSpacing = -1;
        paint.setTextAlign(Paint.Align.CENTER);
        barRect = new RectF();
    }

    public void setBarSpacing(int barSpacing) {
        this.barSpacing = barSpacing;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setBarsPerGroup(int barsPerGroup) {
        this.barsPerGroup = barsPerGroup;
    }

    @Override
    public void draw(Canvas canvas) {
        indices.clear();
        positions.clear();
        // 列表都为空的时候，不绘制
        if (entities == null || entities.size() <= 0 || width <= 0 || height <= 0 || this.minValue <= this.maxValue) {
            return;
        }
        if (barsPerGroup == 0) {
            return;
        }

        final float barWidth;
        final float startX;
        int size = entities.size();
        ensureDefaultBarWidth();

        float spacing;
        float firstSpacing = 0;
        final float subSpacing;
        final float groupWidth;

        // The plotting width inside the paddings; it shadows the field for the rest of draw.
        final float width = this.width - paddingLeft - paddingRight;
        final float availBarWidth;
        if (this.barWidth == 0) {
            availBarWidth = computeBarWidth(size, width);// 单个柱子的推荐宽度
            barWidth = availBarWidth;
            if (barSpacing < 0) {
                subSpacing = barWidth * 0.5f;
            } else {
                subSpacing = barSpacing;
            }
            groupWidth = computeGroupWidth(barsPerGroup, barWidth, subSpacing);
            // The leftover width is split into one gap per group, with half a gap before the
            // first, so the groups are centered.
            spacing = (width - size * groupWidth) / size;
            firstSpacing = spacing * 0.5f;
        } else {
            barWidth = this.barWidth;
            if (barSpacing < 0) {
                subSpacing = barWidth * 0.5f;
            } else {
                subSpacing = barSpacing;
            }
            groupWidth = computeGroupWidth(barsPerGroup, barWidth, subSpacing);
            // With a fixed width, gaps sit only between groups; a single group gets none.
            spacing = size == 1 ? 0 : (width - size * groupWidth) / (size - 1);
        }
        this.spacing = groupWidth + spacing;

        // 图表左侧x
        startX = left + paddingLeft + firstSpacing;
        final float perWidth = this.spacing;// 每次偏移量，组+空白
        // 根据数值范围和height确定scale
        float scaleRatio = (height) / (minValue - maxValue);
        this.scaleRatio = scaleRatio;

        float baselineY = calcBaselineY(top, minValue, maxValue, height, scaleRatio);

        GroupBarDataEntity entity;
        // 遍历每个组
        for (int i = 0; i < size; i++) {
            entity = entities.get(i);
            // Computed before the null check, so a missing group still keeps its slot.
            final float curLeft = perWidth * i + startX;
            if (entity == null) {
                continue;
            }
            // 遍历每个组的每个柱形图
            for (int j = 0; j < barsPerGroup; j++) {
                BarDataEntity bar = entity.getEntity(j);
                if (bar == null) {
                    continue;
                }

                // For example, curLeft 100, barWidth 12 and subSpacing 6 start the bars at 100,
                // 118 and 136.
                barRect.left = curLeft + j * (subSpacing + barWidth);
                barRect.right = barRect.left + barWidth;


                // 计算顶部和底部位置
                float topBar = baselineY - bar.getBarWidth() * scaleRatio;

                // Values of zero or less hang below the baseline; the edges are ordered so top <=
                // bottom.
                if (topBar >= baselineY) {
                    barRect.top = baselineY;
                    barRect.bottom = topBar;
                } else {
                    barRect.top = baselineY - bar.getBarWidth() * scaleRatio;
                    barRect.bottom = baselineY;
                }

                // 添加圆角矩形路径到Path中
                PathUtil.addRoundRectPath(barRect, barPath, bar.getOffsetX(), bar.getPaddingLeft(),
                        bar.getPaddingTop(), bar.getOffsetY());

                // 绘制单个柱形图
                drawBar(canvas, bar);
            }
            // The recorded position is the group's center, whether or not any of its bars were
            // null.
            float v = curLeft + groupWidth / 2.0f;
            positions.add(v);
            indices.add(i);
        }
    }

    private void ensureDefaultBarWidth() {
        if (defaultBarWidth == 0) {
            defaultBarWidth = HXChartUtil.dpToPx(DEFAULT_BAR_WIDTH, context);
        }
    }

    /**
     * formatWidth is the room needed at default width: for each group, the bars, two bar widths of
     * outer space and the inner gaps. If that does not fit, the bar width is solved for exactly
     * this layout. For example, negative barSpacing, 3 bars, 4 groups and default 16 need 16 * 6 *
     * 4 = 384; with width 300 each bar becomes 12.5, groups are 50 wide and the gaps are 25.
     */
    private float computeBarWidth(int count, float width) {
        final float formatWidth;
        if (barSpacing < 0) {
            formatWidth = (float) (defaultBarWidth * (barsPerGroup + 2 + (barsPerGroup - 1) * 0.5) * count);
        } else {
            formatWidth = defaultBarWidth * (barsPerGroup + 2) * count + (barsPerGroup - 1) * barSpacing * count;
        }
        if (width < formatWidth) {
            if (barSpacing < 0) {
                return (float) (width / ((barsPerGroup + 2 + (barsPerGroup - 1) * 0.5) * count));
            } else {
                // Fixed inner gaps are subtracted first: width 200, 2 bars, barSpacing 4 and 5
                // groups give (200 - 20) / 20 = 9.
                return (width - (barsPerGroup - 1) * barSpacing * count) / ((barsPerGroup + 2) * count);
            }
        } else {
            return defaultBarWidth;
        }
    }

    private float calcBaselineY(int top, float minValue, float maxValue, int height, float scaleRatio) {
        // True only when maxValue < 0 < minValue; the baseline is then zero's y, truncated to a
        // whole pixel.
        if (!(maxValue >= 0) && !(minValue <= 0)) {
            return (int) (top + height - (-maxValue) * scaleRatio);
        }
        return top + height;
    }

    private void drawBar(Canvas canvas, BarDataEntity entity) {
        paint.setColor(entity.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(barPath, paint);
    }

    /**
     * The barSpacing parameter shadows the field and receives the resolved inner gap.
     */
    private float computeGroupWidth(int barsPerGroup, float barWidth, float barSpacing) {
        return barWidth * barsPerGroup + barSpacing * (barsPerGroup - 1);
    }
}
