/*
 * Draws one horizontal rounded bar per entity, stacked top to bottom, with its length proportional
 * to the value measured from a vertical zero line. Vertically, barWidth is the thickness and
 * paddingLeft and paddingRight act as the top and bottom insets; horizontally, the extent comes
 * from leftPadding and rightPadding. Each label goes at its bar's outer end, and titleText, if
 * set, is drawn above the first row. draw sets labelX and labelOnRight per bar just before
 * drawLabel reads them.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChart;
import com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity.BarDataEntity;
import com.zenvivo.android.b2c.libandroid.symbol.TextSymbol;
import com.zenvivo.android.b2c.libandroid.util.PathUtil;

public class SimpleHorizontalBarChart extends BaseChart<BarDataEntity> {
    public static final int DEFAULT_LABEL_OFFSET = 20;
    public static final int DEFAULT_TEXT_SIZE = 28;
    protected float barWidth;
    private final Path barPath;
    private String titleText;
    /**
     * Horizontal insets, separate from the base paddings, which this chart applies vertically.
     */
    private int rightPadding = 0;
    private int leftPadding = 0;
    private float labelX;
    private boolean labelOnRight;
    private int titleSize = DEFAULT_TEXT_SIZE;
    private int titleColor = Color.BLACK;
    private int titleOffsetY = DEFAULT_LABEL_OFFSET;
    private Typeface titleTypeface;
    private final RectF barRect;

    public SimpleHorizontalBarChart() {
        super();
        barPath = new Path();
        paint.setTextAlign(Paint.Align.CENTER);
        barRect = new RectF();
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setTitleText(String title) {
        titleText = title;
    }

    private void drawBar(Canvas canvas, BarDataEntity entity) {
        paint.setColor(entity.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(barPath, paint);
    }

    private float calcBaselineX(int left, float minValue, float maxValue, float scale) {
        if (!(maxValue >= 0) && !(minValue <= 0)) {
            // Only when maxValue < 0 < minValue does the zero line move right by |maxValue| *
            // scale, truncated to a pixel; otherwise bars start at the left inset.
            return (int) (left - maxValue * scale);
        }
        return left;
    }

    private String getLabel(BarDataEntity entity) {
        String label = entity.getLabel2();
        return label == null ? String.valueOf(entity.getBarWidth()) : label;
    }

    private void drawLabel(Canvas canvas, BarDataEntity entity) {
        if (!entity.isVisible()) {
            return;
        }

        String text = getLabel(entity);
        if (text.length() == 0) {
            return;
        }

        // Bars growing right get TextSymbol.drawLeftText at their right end, and bars growing left
        // get drawRightText at their left end; both are centered on the bar vertically.
        if (labelOnRight) {
            TextSymbol.drawLeftText(text, entity.getLabelColor(), entity.getLabelSize(),
                    entity.getTypeface(), labelX, barRect.centerY(), entity.getHighlightColor(),
                    paint, canvas);
        } else {
            TextSymbol.drawRightText(text, entity.getLabelColor(), entity.getLabelSize(),
                    entity.getTypeface(), labelX, barRect.centerY(), entity.getHighlightColor(),
                    paint, canvas);
        }
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleOffsetY(int titleOffsetY) {
        this.titleOffsetY = titleOffsetY;
    }

    public void setTitleTypeface(Typeface titleTypeface) {
        this.titleTypeface = titleTypeface;
    }

    private void drawTitle(Canvas canvas) {
        paint.setColor(titleColor);
        paint.setTextSize(titleSize);
        if (titleTypeface != null) {
            paint.setTypeface(titleTypeface);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        // Placed relative to the first bar, so it relies on barRect already holding that bar's
        // rectangle; the text starts at the bar's left edge.
        float y = barRect.centerY() - titleOffsetY;
        canvas.drawText(titleText, barRect.left, y, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        positions.clear();
        indices.clear();
        // 列表都为空的时候，不绘制
        if (entities == null || entities.size() <= 0) {
            return;
        }
        // There is no automatic thickness: unless barWidth is set, nothing is drawn.
        if (barWidth == 0) {
            return;
        }
        if (width <= 0 || height <= 0 || minValue <= maxValue) {
            return;
        }

        float spacing;
        final int size = entities.size();
        if (size == 1) {
            spacing = 0;
        } else {
            // The vertical gap between rows: height 400, five bars of 40 and no padding give (400
            // - 200) / 4 = 50, so the row pitch is 90.
            spacing = (height - size * barWidth -
                    paddingLeft - paddingRight) / (size - 1);
        }
        final float recordHeight = barWidth + spacing;

        // 根据范围最大值和width确定，scale。
        float leftMaxWidth = width - rightPadding - leftPadding;
        // Pixels per unit across the width between the two insets, with minValue as the upper
        // bound.
        final float scaleRatio = leftMaxWidth / (minValue - maxValue);
        this.scaleRatio = scaleRatio;

        // 图表顶部y
        final float top = this.top - (spacing / 2.0f - paddingLeft);
        // Despite its name, this holds the x of the zero line.
        final float baseY = calcBaselineX(left + leftPadding, minValue, maxValue, scaleRatio);

        final int drawSize = this.entities.size();
        for (int i = 0; i < drawSize; i++) {
            final BarDataEntity entity = entities.get(i);
            if (entity == null) {
                continue;
            }
            float right = baseY + entity.getBarWidth() * scaleRatio;
            // A negative value puts right to the left of the baseline, so the edges swap and
            // labelX becomes the bar's left end.
            if (baseY > right) {
                barRect.left = right;
                barRect.right = baseY;
                labelX = right;
                labelOnRight = false;
            } else {
                barRect.left = baseY;
                barRect.right = right;
                labelX = right;
                labelOnRight = true;
            }
            barRect.top = top + recordHeight * i + spacing / 2;
            barRect.bottom = barRect.top + barWidth;


            // 添加圆角矩形路径到Path中
            PathUtil.addRoundRectPath(barRect, barPath, entity.getOffsetX(), entity.getPaddingLeft(),
                    entity.getPaddingTop(), entity.getOffsetY());

            positions.add(barRect.centerX());
            indices.add(i);
            // Only index 0 draws the title, before its bar, so a null first entity leaves the
            // title undrawn.
            if (i == 0 && !TextUtils.isEmpty(titleText)) {
                drawTitle(canvas);
            }

            drawBar(canvas, entity);
            drawLabel(canvas, entity);
        }
    }
}
