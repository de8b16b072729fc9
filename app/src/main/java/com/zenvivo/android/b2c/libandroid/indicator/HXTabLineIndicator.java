/*
 * Draws the indicator as a horizontal line, height pixels thick, along the bottom of the tab and
 * centered between left and right.
 */
package com.zenvivo.android.b2c.libandroid.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zenvivo.android.b2c.libandroid.util.TabUtil;

/**
 * 分割线指示器
 */
public class HXTabLineIndicator extends HXTabBaseIndicator {

    public HXTabLineIndicator(Context context) {
        super(context);
        height = TabUtil.dpToPx(2f, context);
        color = Color.parseColor("#e93030");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float half2;
        paint.setStrokeWidth(height);

        // A positive fixedWidth wins; otherwise the padded span is used. For example, left 100,
        // right 200 and padding 10 give width 80 and cr 150, so the line runs from 110 to 190.
        int width = fixedWidth > 0 ? fixedWidth : (this.right - this.left - horizontalPadding * 2);
        int cr = (this.left + this.right) / 2;
        int _left = cr - width / 2;
        if (_left < 0) {
            return;
        }
        int _right = cr + width / 2;
        half2 = this.tabHeight - height / 2 - bottomMargin;
        canvas.drawLine(_left, half2, _right, half2, paint);
    }

}
