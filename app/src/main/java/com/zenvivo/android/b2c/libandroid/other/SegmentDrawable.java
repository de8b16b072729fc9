/*
 * Paints a rounded rectangle with an optional fill and an optional stroke, both drawn from one
 * shared paint over one cached path. setBounds insets the bounds by half the stroke width and
 * rebuilds the path, and draw only replays that path.
 */
package com.zenvivo.android.b2c.libandroid.other;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SegmentDrawable extends Drawable {

    private int radius;

    private int fillColor = 0xFFFFFFFF;

    private int strokeColor = 0xFF888888;

    /**
     * Also sets the setBounds inset: 2 gives 1 pixel per side, and odd widths round down, so 3
     * also gives 1.
     */
    private int strokeWidth = 2;

    private boolean strokeEnabled = true;

    private boolean fillEnabled = true;

    private int alpha = 255;

    private final Paint paint;

    private final Rect insetRect;

    private final Path path;

    public SegmentDrawable() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        insetRect = new Rect();
        path = new Path();
    }

    /**
     * Each corner is a quadratic curve whose control point is the rectangle corner, giving a
     * rounded corner of about the given radius.
     */
    private void buildPath(Rect contentRect) {
        path.reset();
        path.moveTo(contentRect.left + radius, contentRect.top);
        path.lineTo(contentRect.right - radius, contentRect.top);
        path.quadTo(contentRect.right, contentRect.top, contentRect.right, contentRect.top + radius);
        path.lineTo(contentRect.right, contentRect.bottom - radius);
        path.quadTo(contentRect.right, contentRect.bottom, contentRect.right - radius, contentRect.bottom);
        path.lineTo(contentRect.left + radius, contentRect.bottom);
        path.quadTo(contentRect.left, contentRect.bottom, contentRect.left, contentRect.bottom - radius);
        path.lineTo(contentRect.left, contentRect.top + radius);
        path.quadTo(contentRect.left, contentRect.top, contentRect.left + radius, contentRect.top);
        path.close();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (fillEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            // setColor above resets alpha, so alpha is applied after it: the color's own alpha is
            // scaled by the drawable's, e.g. 128 * 128 / 255 = 64.
            paint.setAlpha((fillColor >>> 24) * alpha / 255);
            canvas.drawPath(path, paint);
        }

        if (strokeEnabled) {
            // Style and width are set on every pass because fill and stroke share one paint.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setAlpha((strokeColor >>> 24) * alpha / 255);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the colors or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // 内缩半个描边宽度，避免描边被裁切
        int inset = strokeWidth / 2;
        insetRect.left = left + inset;
        insetRect.top = top + inset;
        insetRect.right = right - inset;
        insetRect.bottom = bottom - inset;
        // The path is rebuilt only here, so changes to radius or stroke width show up at the next
        // setBounds.
        buildPath(insetRect);
    }
}
