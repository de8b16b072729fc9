/*
 * Draws labels down the left edge of the chart, spread evenly from top to bottom, plus an optional
 * title above the topmost label. The first entry in the list is drawn lowest, so values that rise
 * up the axis can be passed in ascending order. With the Context constructor the labels default to
 * inverted, which places them left-aligned just inside the chart area.
 */
package com.zenvivo.android.b2c.libandroid.axis;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;

public class LeftAxis extends BaseAxis {

    public LeftAxis(Context context) {
        super(context);
        inverted = true;
    }

    public LeftAxis() {
    }

    @Override
    public String getPosition() {
        return "left";
    }

    @Override
    public void drawLabels(Canvas canvas, int left, int top, int width, int height) {
        // At least two labels are needed, because the spacing divides by labelLen minus one.
        if (labelEntities == null || labelEntities.size() <= 1) {
            return;
        }

        int labelLen = labelEntities.size();
        float dyL = (height - startPadding - endPadding) / (labelLen - 1);
        LabelEntity labelEntity;

        for (int i = labelLen - 1; i >= 0; i--) { //反向遍历
            // Index labelLen - i - 1 pairs entity 0 with the largest i. For example, 5 labels over
            // 400 px with paddings 0 put entity 0 at top + 400 and entity 4 at top.
            labelEntity = labelEntities.get(labelLen - i - 1);
            if (isEmptyLabel(labelEntity)) {
                continue;
            }

            String labelText = labelEntity.getText();

            applyEntityPaint(labelEntity, labelColor, labelTextSize);
            setLeftAlign();

            paint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            applyEntityTypeface(labelEntity);
            float x = getLeftLabelX(left, labelOffset, inverted, labelEntity);
            float y = top + startPadding + i * dyL + textBounds.height() / 2.0F + labelEntity.getPaddingTop() + textBounds.height() * labelEntity.getTextOffsetRatio() + labelEntity.getTextOffsetPixel();

            canvas.drawText(
                    labelText,
                    x,
                    y,
                    paint);

            if (i == 0 && !TextUtils.isEmpty(title)) {
                //判断是否是第一个标签，若是则绘制标题
                applyTitleTypeface();
                paint.setColor(titleColor);
                paint.setTextSize(titleTextSize);

                // The title goes half a text height plus titleMargin above the topmost label's
                // baseline, at the same x and alignment. It is skipped together with the label
                // when the topmost entry is empty.
                y = y - textBounds.height() / 2.0F - titleMargin;
                canvas.drawText(
                        title,
                        x,
                        y,
                        paint
                );
            }
        }
    }
}
