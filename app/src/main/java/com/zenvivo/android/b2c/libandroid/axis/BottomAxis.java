/*
 * Draws evenly spaced text labels along the bottom edge of a chart area, with the first label at
 * the start padding and the last at the end padding. Colour, size, typeface and position come from
 * the BaseAxis helpers and from each LabelEntity's overrides.
 */
package com.zenvivo.android.b2c.libandroid.axis;

import android.content.Context;
import android.graphics.Canvas;

import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;

/**
 * 底部坐标轴
 */
public class BottomAxis extends BaseAxis {
    public BottomAxis() {
    }

    public BottomAxis(Context context) {
        super(context);
    }

    @Override
    public String getPosition() {
        return "bottom";
    }

    @Override
    public void drawLabels(Canvas canvas, int left, int top, int width, int height) {
        if (labelEntities == null || labelEntities.size() < 1) {
            return;
        }

        int labelLen = labelEntities.size();
        // With one label the spacing is zero, so that label sits at the start. For example, width
        // 300, paddings 0 and 4 labels give 100 px steps, placing the labels at x 0, 100, 200 and
        // 300.
        float dxL = labelLen == 1 ? 0 : (width - startPadding - endPadding) / (labelLen - 1);

        LabelEntity labelEntity;
        for (int i = 0; i < labelLen; i++) {

            labelEntity = labelEntities.get(i);
            if (isEmptyLabel(labelEntity)) {
                continue;
            }

            String labelText = labelEntity.getText();
            applyEntityPaint(labelEntity, labelColor, labelTextSize);

            applyEntityTypeface(labelEntity);
            paint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            canvas.drawText(labelText,
                    left + startPadding + i * dxL + labelEntity.getPaddingLeft() + textBounds.width() * labelEntity.getTextOffsetRatio() + labelEntity.getTextOffsetPixel(),
                    getBottomLabelY(top, height, labelOffset, inverted, labelEntity),
                    paint
            );
        }
    }

}
