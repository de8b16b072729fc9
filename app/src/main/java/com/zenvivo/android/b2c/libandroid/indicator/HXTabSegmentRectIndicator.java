/*
 * Draws a filled rectangle spanning the tab, rounding only the outer corners chosen from the tab's
 * position, so middle tabs stay square, plus an optional outline along the same path.
 */
package com.zenvivo.android.b2c.libandroid.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.ViewGroup;

/**
 * 线段指示器
 */
public class HXTabSegmentRectIndicator extends HXTabBaseIndicator {

    private final Path path = new Path();

    public HXTabSegmentRectIndicator(Context context) {
        super(context);
        fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        color = Color.RED;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (height <= 0) {
            height = tabHeight;
        }
        //底部色块
        int _left = this.left + horizontalPadding;
        int _right = this.right - horizontalPadding;
        if (fixedWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
            int cr = (this.right + this.left) / 2;
            _left = cr - fixedWidth / 2;
            _right = cr + fixedWidth / 2;
        }
        if (_left == _right) {
            return;
        }

        if (height == 0) {
            height = tabHeight;
        }

        // Vertical placement comes only from tabHeight and height, which centers the block;
        // bottomMargin plays no part here.
        int _top = (tabHeight - height) / 2;
        int _bottom = _top + height;

        // 左、右两侧的圆角半径：首个 tab 只圆左侧，末个 tab 只圆右侧
        int lt = 0;
        int rt = 0;
        // With allCornersRounded off, the first tab rounds its left corners, the last tab its
        // right corners, and middle tabs none. A single tab matches position 0 first, so only its
        // left side is rounded.
        if (allCornersRounded) {
            lt = radius;
            rt = radius;
        } else {
            if (position == 0) {
                lt = radius;
            } else if (position == tabCount - 1) {
                rt = radius;
            }
        }

        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // Each corner is a quadratic curve that uses the corner point as its control, so a radius
        // of 0 collapses the curves into square corners.
        path.moveTo(_left + lt, _top);
        path.lineTo(_right - rt, _top);
        path.quadTo(_right, _top, _right, _top + rt);
        path.lineTo(_right, _bottom - rt);
        path.quadTo(_right, _bottom, _right - rt, _bottom);
        path.lineTo(_left + lt, _bottom);
        path.quadTo(_left, _bottom, _left, _bottom - lt);
        path.lineTo(_left, _top + lt);
        path.quadTo(_left, _top, _left + lt, _top);
        path.close();

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        // The outline needs both a nonzero color and a nonzero width. It follows the fill path, so
        // half the stroke falls outside the fill.
        if (strokeColor != 0 && strokeWidth != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);

            canvas.drawPath(path, paint);
        }
    }
}
