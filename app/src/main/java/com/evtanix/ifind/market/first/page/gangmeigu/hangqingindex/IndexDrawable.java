/*
 * Draws a GradientDrawable fill and, on top of it, a rounded outline whose stroke colour fades
 * from a start colour at the top to an end colour at the bottom. Callers set the two colours with
 * setGradientColors, which invalidates the drawable so the next draw uses them. setCornerRadius
 * keeps its own copy of the radius so the outline's corners match the fill's. Both constructors
 * build the shared stroke Paint before any draw.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.hangqingindex;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndexDrawable extends GradientDrawable{

    /**
     * When set, each method first offers its call to PatchProxy; if the result says isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    private float cornerRadius;
    private int startColor;
    private int endColor;

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 82501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    public IndexDrawable(GradientDrawable.Orientation orientation, int[] colors) {
        super(orientation, colors);
        initPaint();
    }


    public IndexDrawable() {
        initPaint();
    }

    public void setGradientColors(int startColor, int endColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(startColor), new Integer(endColor)}, this, changeQuickRedirect, false, 82503, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.startColor = startColor;
        this.endColor = endColor;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 82504, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        // Both colours at 0, their value until setGradientColors is called, means no outline is
        // drawn, only the fill.
        if (this.startColor == this.endColor && this.startColor == 0) {
            return;
        }
        Rect bounds = getBounds();
        // Both ends of the gradient share one x, so the colour changes only vertically; CLAMP
        // holds the end colours outside that span.
        this.paint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, this.startColor, this.endColor, Shader.TileMode.CLAMP));
        this.paint.setStrokeWidth(2.0f);
        // Inset by 1 pixel, half the 2-pixel stroke, so the centred stroke lies inside the bounds
        // instead of being half clipped; bounds 0,0,100,40 give a rect of 1,1,99,39.
        RectF rectF = new RectF(bounds.left + 1, bounds.top + 1, bounds.right - 1, bounds.bottom - 1);
        float f = this.cornerRadius;
        canvas.drawRoundRect(rectF, f, f, this.paint);
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        if (PatchProxy.proxy(new Object[]{new Float(cornerRadius)}, this, changeQuickRedirect, false, 82502, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cornerRadius = cornerRadius;
        super.setCornerRadius(cornerRadius);
    }
}
