/*
 * Draws each entity as a row with two bars growing away from a central gap: rightBar to the right
 * and leftBar to the left, on the same vertical band. Rows stack as in the horizontal chart, with
 * barWidth as the thickness and paddingLeft and paddingRight as vertical insets. Value labels go
 * at each bar's outer end when the row is visible, and label3 is centered in the gap. barRect and
 * barPath are reused for both bars of every row.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.SymmetryBarDataEntity;
import com.zenvivo.android.b2c.libandroid.symbol.TextSymbol;
import com.zenvivo.android.b2c.libandroid.util.PathUtil;

public class SimpleSymmetryBarChart extends BaseChart<SymmetryBarDataEntity> {
    /**
     * The pixel gap between the two baselines, centered on the chart.
     */
    public static final int DEFAULT_CENTER_GAP = 50;
    protected float barWidth;
    private int centerGap = DEFAULT_CENTER_GAP;// 中间分割距离
    private final RectF barRect;
    private Path barPath = new Path();

    public SimpleSymmetryBarChart() {
        super();
        paint.setTextAlign(Paint.Align.CENTER);
        barRect = new RectF();
    }

    private String getLabel(String label2, float barWidth) {
        return label2 == null ? String.valueOf(barWidth) : label2;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setCenterGap(int centerGap) {
        this.centerGap = centerGap;
    }

    @Override
    public void draw(Canvas canvas) {
        positions.clear();
        this.indices.clear();
        if (width <= 0 || height <= 0 || minValue <= maxValue) {
            return;
        }
        // There is no automatic thickness: a zero barWidth draws nothing.
        if (barWidth == 0) {
            return;
        }
        // 列表都为空的时候，不绘制
        if (entities == null || entities.size() <= 0) {
            return;
        }

        // 多个实体，左边和右边左右分布
        final int size = entities.size();

        final float spacing;
        if (size == 1) {
            spacing = 0;
        } else {
            spacing = (height - size * barWidth -
                    paddingLeft - paddingRight) / (size - 1);
        }

        final float recordHeight = barWidth + spacing;
        // 根据范围最大值和width确定，scale。
        final float scaleRatio = (this.width - centerGap) / 2.0f / (minValue - maxValue);
        this.scaleRatio = scaleRatio;
        // 顶部偏移
        final float offsetTop = (-spacing / 2.0f + paddingLeft);

        final float halfWidth = this.width / 2.0f;
        final float centerX = left + halfWidth;// 中间的x坐标
        float leftBase = centerX - centerGap / 2.0f;// 中间左边的基线，x轴
        float rightBase = centerX + centerGap / 2.0f;// 中间右边的基线，x轴
        float top = this.top + offsetTop;

        for (int i = 0; i < size; i++) {
            SymmetryBarDataEntity entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            // 绘制右侧柱状图
            barRect.left = rightBase;
            barRect.right = rightBase + entity.rightBar.getBarWidth() * scaleRatio;
            barRect.top = top + recordHeight * i + (recordHeight - barWidth) / 2f;
            barRect.bottom = barRect.top + barWidth;

            // 添加圆角矩形路径到Path中
            PathUtil.addRoundRectPath(barRect, barPath, entity.rightBar.getOffsetX(), entity.rightBar.getPaddingLeft(),
                    entity.rightBar.getOffsetY(), entity.rightBar.getPaddingTop());

            paint.setColor(entity.rightBar.getTextColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(barPath, paint);

            // 绘制Label
            if (entity.visible) {
                String label = getLabel(entity.rightBar.getLabel2(), entity.rightBar.getBarWidth());
                TextSymbol.drawLeftText(label, entity.rightBar.getLabelColor(), entity.rightBar.getLabelSize(),
                        entity.labelTypeface, barRect.right, barRect.centerY(),
                        entity.barSpacing, paint, canvas);
            }

            // 绘制左侧的柱状图
            barRect.right = leftBase;
            barRect.left = leftBase - entity.leftBar.getBarWidth() * scaleRatio;
            // 添加圆角矩形路径到Path中
            PathUtil.addRoundRectPath(barRect, barPath, entity.leftBar.getOffsetX(), entity.leftBar.getPaddingLeft(),
                    entity.leftBar.getOffsetY(), entity.leftBar.getPaddingTop());

            paint.setColor(entity.leftBar.getTextColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(barPath, paint);

            if (entity.visible) {
                String label = getLabel(entity.leftBar.getLabel2(), entity.leftBar.getBarWidth());
                TextSymbol.drawRightText(label, entity.leftBar.getLabelColor(), entity.leftBar.getLabelSize(),
                        entity.labelTypeface, barRect.left, barRect.centerY(),
                        entity.barSpacing, paint, canvas);
            }
            // The center text uses the row's own colour, size and typeface, and is skipped when
            // label3 is null or empty.
            if (!TextUtils.isEmpty(entity.label3)) {
                TextSymbol.drawCenteredText(entity.label3, entity.textColor, entity.labelSize, entity.typeface, centerX, barRect.centerY(), paint, canvas);
            }
        }
    }
}
