/*
 * Draws a filled rounded rectangle as one path, then strokes the same path when a stroke width is
 * set; each setter changes paint or shape state and calls invalidateSelf so the drawable is
 * redrawn.
 */
package com.evtanix.android.base_common_util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 纯色圆角背景，可带描边；四个角可各自指定圆角。
 */
public class CompatibleRoundedColorDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * All zeros by default, giving square corners; Path.addRoundRect needs at least eight values
     * here, and setCornerRadii stores a copy, so later edits to the caller's array don't reach it.
     */
    private float[] radii = new float[8];
    private int strokeWidth;

    public CompatibleRoundedColorDrawable(int color) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param width stroke width in pixels; 0 draws no stroke
     */
    public void setStroke(int color, int width) {
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(width);
        strokeWidth = width;
        invalidateSelf();
    }

    /**
     * @param radii eight values, an x and a y radius for each corner from top-left clockwise
     */
    public void setCornerRadii(float[] radii) {
        this.radii = radii.clone();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A stroke is centred on its path, so half its width is inset on each side; width 4 on
        // bounds 0..100 gives a rect of 2..98, keeping the stroke's outer edge inside the bounds.
        float inset = strokeWidth / 2f;
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        // Rebuilt on every draw so new bounds or radii take effect without tracking changes.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, fillPaint);
        if (strokeWidth > 0) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
