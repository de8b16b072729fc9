/*
 * Draws a filled rounded rectangle behind the tab, with an optional shadow beneath it and an
 * optional border inside it.
 */
package com.zenvivo.android.b2c.libandroid.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

/**
 * 圆角矩形指示器
 */
public class HXTabRectIndicator extends HXTabBaseIndicator {
    private final RectF rect = new RectF();

    public HXTabRectIndicator(Context context) {
        super(context);
        fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        color = Color.RED;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // A height of 0 or less is replaced by tabHeight and stays stored for later draws.
        if (height <= 0) {
            height = tabHeight;
        }
        //底部色块
        paint.setStyle(Paint.Style.FILL);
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
        rect.left = _left;
        rect.right = _right;
        // bottomMargin insets the centered block equally from top and bottom. For example,
        // tabHeight 40, height 30 and margin 3 give top 8 and bottom 32 instead of 5 and 35.
        rect.top = (this.tabHeight - height) / 2f + bottomMargin;
        rect.bottom = rect.top + height - 2 * bottomMargin;
        // The shadow is drawn before the fill so the fill covers it.
        if (shadowEnabled) {
            shadow.draw(canvas, rect);
        }
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (strokeWidth == 0) {
            return;
        }
        //指示器边框
        paint.setColor(strokeColor);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The border is inset by half its width so the stroke, which straddles its path, stays
        // inside the filled area.
        int half = strokeWidth / 2;

        rect.left += half;
        rect.right -= half;
        rect.top += half;
        rect.bottom -= half;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
