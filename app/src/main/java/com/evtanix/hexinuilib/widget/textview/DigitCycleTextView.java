/*
 * Shows a count inside a filled circle drawn behind the text. The circle paint starts as red at
 * alpha 120 and later takes whatever colour is passed to setBackgroundColor, while the view's
 * rectangular background is kept transparent. onDraw paints the circle first and the text over it,
 * and setNotifiText shows counts above 99 as "99+".
 */
package com.evtanix.hexinuilib.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带圆形背景的数字TextView
 */
public class DigitCycleTextView extends TextView {


    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint circlePaint;
    /**
     * Adds anti-aliasing and bitmap filtering to every paint drawn on the canvas, the text paint
     * included.
     */
    private PaintFlagsDrawFilter drawFilter;


    public DigitCycleTextView(Context context) {
        super(context);
        initPaint();
    }

    public DigitCycleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DigitCycleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58745, new Class[0], Void.TYPE).isSupported){
            return;
        }
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        circlePaint.setColor(0xffff0000);
        // Alpha is set after the colour because setColor also replaces the alpha; the result is
        // red at about 47% opacity (120/255).
        circlePaint.setAlpha(120);
    }

    @Override
    public void setBackgroundColor(int color) {
        if(PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 58746, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.setBackgroundColor(Color.TRANSPARENT);
        // The circle takes the background colour, so the badge fill matches it, while the
        // rectangular background stays transparent.
        circlePaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 58747, new Class[]{Canvas.class}, Void.TYPE).isSupported){
            return;
        }
        canvas.setDrawFilter(drawFilter);
        // The radius is half the larger side. On a 40×20 view, the circle of radius 20 is centred
        // at (20,10) and reaches past the top and bottom, where drawing stops at the view's
        // bounds.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(),getHeight()) / 2, circlePaint);
        super.onDraw(canvas);
    }

    public void setNotifiText(int notifiText) {
        if(PatchProxy.proxy(new Object[]{new Integer(notifiText)}, this, changeQuickRedirect, false, 58748, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // For example, 150 shows "99+" and 7 shows "7"; zero and negative values are shown as they
        // are.
        if (notifiText > 99) {
            setText("99+");
        } else {
            setText(notifiText + "");
        }
    }
}
