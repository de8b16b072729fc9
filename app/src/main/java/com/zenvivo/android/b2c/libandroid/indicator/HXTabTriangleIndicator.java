/*
 * Draws a filled triangle pointing up, with its base resting bottomMargin above the tab's bottom
 * and its apex height pixels higher.
 */
package com.zenvivo.android.b2c.libandroid.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.ViewGroup;

/**
 * 三角形指示器
 */
public class HXTabTriangleIndicator extends HXTabBaseIndicator {

    private final Path path = new Path();

    public HXTabTriangleIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int _left = this.left + horizontalPadding;
        int _right = this.right - horizontalPadding;
        if (_left == _right) {
            return;
        }
        path.reset();
        // cr comes from the padded span before any fixedWidth is applied, so a fixed width stays
        // centered on it. For example, a span of 0 to 100 with fixedWidth 20 gives a base from 40
        // to 60.
        int cr = (_left + _right) / 2;
        if (fixedWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            _left = cr - fixedWidth / 2;
            _right = cr + fixedWidth / 2;
        }
        path.moveTo(_left, tabHeight - bottomMargin);
        path.lineTo(cr, tabHeight - height - bottomMargin);
        path.lineTo(_right, tabHeight - bottomMargin);
        path.close();
        canvas.drawPath(path, paint);
    }
}
