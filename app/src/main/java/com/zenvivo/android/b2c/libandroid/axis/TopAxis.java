/*
 * Draws evenly spaced labels along the top edge, with the first at the start padding and the last
 * at the end padding. Labels that are not inverted sit above the edge; inverted labels sit just
 * inside it.
 */
package com.zenvivo.android.b2c.libandroid.axis;

import android.content.Context;
import android.graphics.Canvas;

import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;

public class TopAxis extends BaseAxis {
    public TopAxis(Context context) {
        super(context);
    }

    public TopAxis() {
    }

    @Override
    public String getPosition() {
        return "top";
    }

    @Override
    public void drawLabels(Canvas canvas, int left, int top, int width, int height) {
        // Unlike the bottom axis, a single label draws nothing here, because the spacing divides
        // by labelLen minus one.
        if (labelEntities == null || labelEntities.size() <= 1) {
            return;
        }

        int labelLen = labelEntities.size();
        float dxL = (width - startPadding - endPadding) / (labelLen - 1);

        for (int i = 0; i < labelLen; i++) {

            LabelEntity labelEntity = labelEntities.get(i);
            if (isEmptyLabel(labelEntity)) {
                continue;
            }

            String labelText = labelEntity.getText();
            applyEntityPaint(labelEntity, labelColor, labelTextSize);
            paint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            applyEntityTypeface(labelEntity);

            // The x shift adds textBounds.width times the entity's offset ratio. For example, a
            // ratio of -0.5 on text 40 px wide moves the label 20 px left.
            canvas.drawText(
                    labelText,
                    left + startPadding + i * dxL + labelEntity.getPaddingLeft() + textBounds.width() * labelEntity.getTextOffsetRatio() + labelEntity.getTextOffsetPixel(),
                    getTopLabelY(top, labelOffset, inverted, labelEntity),
                    paint);
        }
    }
}
