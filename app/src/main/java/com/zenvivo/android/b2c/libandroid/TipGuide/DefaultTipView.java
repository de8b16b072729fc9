/*
 * Draws a filled circle, red with a 3 dp radius unless changed, in a square view exactly one
 * diameter wide.
 */
package com.zenvivo.android.b2c.libandroid.TipGuide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivo.android.b2c.libandroid.Other.Utils.SystemUtils;

/**
 * 默认的提示圆点View
 */
public class DefaultTipView extends View {
    private Paint paint;
    private int color;
    private int radius;

    public DefaultTipView(Context context) {
        this(context, null);
    }

    public DefaultTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = SystemUtils.dip2px(context, 3);
        color = Color.RED;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Centred at (radius, radius), so the circle fills the measured square from its top-left
        // corner.
        canvas.drawCircle(radius, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs, so the size comes only from radius.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Zero or negative values are ignored and the previous radius is kept.
     */
    public void setRadius(int radius) {
        if (radius > 0)
            this.radius = radius;
    }

}
