/*
 * Paints a filled rounded rectangle whose corner radius is half the height, then lets TextView
 * draw any text over it. Equal width and height therefore give a dot, and a wider box gives a
 * pill. The offsets are only stored here; TabItemView.onLayout reads them when placing the tip.
 */
package com.zenvivo.android.b2c.libandroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TabItemTipView extends AppCompatTextView {
    private int color = Color.RED;
    private int offsetX;
    private int offsetY;
    private final Paint paint;

    public TabItemTipView(Context context) {
        this(context, null);
    }

    public TabItemTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // Drawn before super.onDraw so the text lands on top of the shape.
        canvas.drawRoundRect(0, 0, w, h, h / 2.0f, h / 2.0f, paint);
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
