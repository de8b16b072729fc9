/*
 * A View that strokes one horizontal line at its vertical middle, from x = 0 to lineWidth. The
 * color is taken from a fixed six-entry palette at colorIndex. setIndex picks the palette entry
 * and init can read the length from the DrawLine styleable. Neither call requests a redraw, so new
 * values appear on the next onDraw.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description:自定义线条
 */
public class DrawLine extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Line length in canvas pixels; 200 unless init reads an attribute value.
     */
    private int lineWidth = 200;
    /**
     * 存放颜色数组
     */
    private int[] colors = new int[]{
            0xffffffff, 0xffffff00, 0xffff00ff, 0xff00c600,
            0xff00c6c6, 0xffd7ff79
    };

    /**
     * Index into colors; setIndex only accepts 0 to colors.length - 1, so the lookup in onDraw
     * stays in range.
     */
    private int colorIndex = 0;

    public DrawLine(Context context) {
        super(context);
    }

    public DrawLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void init(Context context, AttributeSet attributeSet) {
        if (PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 45066, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a context or an attribute set there is nothing to read, so the current length
        // stays.
        if (context == null || attributeSet == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attributeSet,
                R.styleable.DrawLine);
        // Falls back to 200 when the attribute is absent; ta is recycled once the value is read
        // and must not be used after that.
        lineWidth = ta.getInt(R.styleable.DrawLine_drawLine_lineWidth, 200);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 45067, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // A fresh stroke paint is built on each draw, so the color always reflects the colorIndex
        // current at that moment.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔颜色
        paint.setColor(colors[colorIndex]);

        // getHeight() / 2 is integer division: in a view 5 px tall, the line is drawn at y = 2.
        canvas.drawLine(0, getHeight() / 2, lineWidth, getHeight() / 2, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 45068, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置颜色索引值
     *
     * @param index 颜色索引
     */
    public void setIndex(int index) {
        // Out-of-range indexes, such as -1 or 6 for the six-entry palette, are ignored and the
        // previous color stays.
        if (index < 0) return;
        if (index >= colors.length) return;
        colorIndex = index;
    }
}
