/*
 * Draws bottom labels centred in equal segments rather than on grid points, so each label stands
 * for a span of the axis instead of a single point.
 */
package com.zenvivo.android.b2c.libandroid.axis;

import android.content.Context;
import android.graphics.Canvas;

import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;

/**
 * 底部 按分段量 对应 的坐标轴
 */
public class BottomSegmentAxis extends BottomAxis {
    public BottomSegmentAxis() {
        super();
    }

    public BottomSegmentAxis(Context context) {
        super(context);
    }

    @Override
    public String getPosition() {
        return "bottom";
    }

    /**
     * 绘制坐标轴
     *
     * @param canvas 画布
     * @param left   画布左侧x坐标
     * @param top    画布顶部y坐标
     * @param width  画布宽度
     * @param height 画布高度
     */
    @Override
    public void drawLabels(Canvas canvas, int left, int top, int width, int height) {
        if (labelEntities == null || labelEntities.size() < 1) {
            return;
        }

        int labelLen = labelEntities.size();
        // The area is split into one segment per label, so a single label is allowed here. For
        // example, width 300, paddings 0 and 3 labels give 100 px segments.
        float dxL = (width - startPadding - endPadding) / labelLen;

        LabelEntity labelEntity;
        for (int i = 0; i < labelLen; i++) {

            labelEntity = labelEntities.get(i);
            if (isEmptyLabel(labelEntity)) {
                continue;
            }

            String labelText = labelEntity.getText();

            applyEntityPaint(labelEntity, labelColor, labelTextSize);
            paint.getTextBounds(labelText, 0, labelText.length(), textBounds);

            applyEntityTypeface(labelEntity);
            // Adding half a segment centres each label in its span: in the 3-label example the
            // labels land at x 50, 150 and 250 under the paint's centre alignment.
            canvas.drawText(
                    labelText,
                    left + startPadding + dxL / 2 + i * dxL + labelEntity.getPaddingLeft() + textBounds.width() * labelEntity.getTextOffsetRatio() + labelEntity.getTextOffsetPixel(),
                    getBottomLabelY(top, height, labelOffset, inverted, labelEntity),
                    paint);
        }
    }

}
