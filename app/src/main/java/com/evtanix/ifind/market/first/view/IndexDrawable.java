/*
 * Draws a normal GradientDrawable fill and then, over it, a rounded-rectangle outline whose color
 * runs as a linear gradient between two stored colors, following the drawable's orientation. Both
 * constructors call initPaint, which makes the one stroke Paint that draw reuses. The setters
 * store new colors or a new width and call invalidateSelf, so the next draw uses them.
 * setCornerRadius keeps its own copy of the radius so the outline corners match the fill. Each
 * non-constructor method first asks PatchProxy whether a patch handles the call, and returns early
 * if it does.
 */
package com.evtanix.ifind.market.first.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndexDrawable extends GradientDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copy of the radius passed to setCornerRadius, used for the outline corners; it stays 0
     * (square outline) until that method is called.
     */
    private float cornerRadius;
    /**
     * Gradient end color; together with startColor it defaults to 0, and while both are 0 no
     * outline is drawn.
     */
    private int endColor;
    private Paint paint;
    private int startColor;
    /**
     * Outline stroke width in canvas pixels; with the default of 2 and the 1-pixel inset in draw,
     * the whole stroke stays inside the bounds.
     */
    private float strokeWidth = 2.0f;

    public IndexDrawable() {
        initPaint();
    }

    public IndexDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }

    /**
     * Sets the outline's two end colors; passing 0 for both turns the outline off on the next
     * draw.
     */
    public void setGradientColors(int startColor, int endColor) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(startColor), Integer.valueOf(endColor)}, this, changeQuickRedirect, false, 83126, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.startColor = startColor;
        this.endColor = endColor;
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 83127, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.strokeWidth = width;
        invalidateSelf();
    }

    /**
     * The fill is drawn first so the outline lands on top of it.
     */
    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 83128, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.draw(canvas);
        // Skips the outline only when both colors are 0: start=0, end=0xFF0000FF draws, but
        // start=end=0 does not.
        if (this.startColor != this.endColor || this.startColor != 0) {
            Rect rect = getBounds();
            LinearGradient linearGradient;
            // Picks the gradient's start and end points from the bounds; e.g. bounds (0,0,100,40)
            // with LEFT_RIGHT run from (0,0) to (100,0), and TL_BR from (0,0) to (100,40).
            switch (getOrientation()) {
                case LEFT_RIGHT:
                    linearGradient = new LinearGradient((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.top, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                case RIGHT_LEFT:
                    linearGradient = new LinearGradient((float) rect.right, (float) rect.top, (float) rect.left, (float) rect.top, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                case TL_BR:
                    linearGradient = new LinearGradient((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                case TR_BL:
                    linearGradient = new LinearGradient((float) rect.right, (float) rect.top, (float) rect.left, (float) rect.bottom, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                case BL_TR:
                    linearGradient = new LinearGradient((float) rect.left, (float) rect.bottom, (float) rect.right, (float) rect.top, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                case BR_TL:
                    linearGradient = new LinearGradient((float) rect.right, (float) rect.bottom, (float) rect.left, (float) rect.top, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                case BOTTOM_TOP:
                    linearGradient = new LinearGradient((float) rect.left, (float) rect.bottom, (float) rect.left, (float) rect.top, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
                default:
                    // Every other orientation, TOP_BOTTOM included, runs top to bottom along the
                    // left edge.
                    linearGradient = new LinearGradient((float) rect.left, (float) rect.top, (float) rect.left, (float) rect.bottom, this.startColor, this.endColor, Shader.TileMode.CLAMP);
                    break;
            }
            // The shader is rebuilt on each draw from the current bounds, so resizing the drawable
            // moves the gradient with it.
            this.paint.setShader(linearGradient);
            this.paint.setStrokeWidth(this.strokeWidth);
            // A stroke is centered on its path, so the rectangle is inset by 1 on each side;
            // bounds (0,0,100,40) become (1,1,99,39).
            canvas.drawRoundRect(new RectF((float) (rect.left + ((int) 1.0f)), (float) (rect.top + ((int) 1.0f)), (float) (rect.right - ((int) 1.0f)), (float) (rect.bottom - ((int) 1.0f))), this.cornerRadius, this.cornerRadius, this.paint);
        }
    }

    /**
     * The radius is stored before the parent applies it, so the fill and the outline use the same
     * corner radius.
     */
    @Override
    public void setCornerRadius(float radius) {
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 83125, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cornerRadius = radius;
        super.setCornerRadius(radius);
    }
}
