/*
 * Mirrors the left axis for the right edge. Labels are spread evenly over the height with the
 * first entry at the bottom. When inverted, which is the default with a Context, they are
 * right-aligned inside the chart; otherwise they are left-aligned outside it. An optional title is
 * drawn above the topmost label.
 */
package com.zenvivo.android.b2c.libandroid.axis;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.zenvivo.android.b2c.libandroid.axis.base.BaseAxis;
import com.zenvivo.android.b2c.libandroid.axis.entity.LabelEntity;

/**
 * 右侧坐标轴
 */

public class RightAxis extends BaseAxis {

    public RightAxis(Context context) {
        super(context);
        inverted = true;
    }

    public RightAxis() {
    }

    @Override
    public String getPosition() {
        return "right";
    }

    @Override
    public void drawLabels(Canvas canvas, int left, int top, int width, int height) {
        if (labelEntities == null || labelEntities.size() <= 1) {
            return;
        }

        int labelLen = labelEntities.size();
        // At least two labels are needed. For example, height 300, paddings 0 and 4 labels give
        // 100 px steps, with entity 0 at top + 300 and entity 3 at top.
        float dyL = (height - startPadding - endPadding) / (labelLen - 1);
        LabelEntity labelEntity;
        for (int i = labelLen - 1; i >= 0; i--) {//反向遍历
            labelEntity = labelEntities.get(labelLen - i - 1);

            if (isEmptyLabel(labelEntity)) {
                continue;
            }

            String labelText = labelEntity.getText();
            applyEntityPaint(labelEntity, labelColor, labelTextSize);
            paint.getTextBounds(labelText, 0, labelText.length(), textBounds);
            applyEntityTypeface(labelEntity);

            setRightAlign();

            float x = getRightLabelX(left, width, labelOffset, inverted, labelEntity);
            // Half the measured text height is added so that the text sits roughly centred on its
            // grid line rather than above it.
            float y = top + startPadding + i * dyL + textBounds.height() / 2.0F + labelEntity.getPaddingTop() + textBounds.height() * labelEntity.getTextOffsetRatio() + labelEntity.getTextOffsetPixel();

            canvas.drawText(
                    labelText,
                    x,
                    y,
                    paint);

            if (i == 0 && !TextUtils.isEmpty(title)) {
                //判断是否是第一个标签，若是则绘制标题
                applyTitleTypeface();
                // This is the loop's last iteration, and each label reapplies its colour and size
                // through applyEntityPaint, so these title settings do not carry over onto labels.
                paint.setColor(titleColor);
                paint.setTextSize(titleTextSize);

                y = y - textBounds.height() / 2.0F - titleMargin;
                canvas.drawText(
                        title,
                        x,
                        y,
                        paint);
            }
        }
    }

}
