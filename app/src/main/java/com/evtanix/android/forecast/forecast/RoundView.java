/*
 * Draws one filled circle centred in the view, with a colour and diameter that callers set at
 * runtime. Each setter stores its value and calls invalidate, so the next onDraw repaints with the
 * new value.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 这个类需要这样子处理。
 * 1、动态设置每个点的颜色， 2、动态设置大小
 */
public class RoundView extends View {
    private Paint mPaint;

    private int color;

    private int size;

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public RoundView(Context context) {
        super(context);
        init();
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        // The color field still holds its default here, so the paint gets a chosen colour and
        // anti-aliasing only once setColor runs.
        mPaint.setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Radius is size / 2 with integer division, so size 9 gives radius 4; the centre is halved
        // the same way, and the default size 0 gives radius 0.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, size / 2, mPaint);
    }

}
