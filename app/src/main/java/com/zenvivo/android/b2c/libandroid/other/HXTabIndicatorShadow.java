/*
 * Draws a fading shadow band around a rectangle. One quarter-ring corner path, filled with a
 * radial gradient, and one edge strip, filled with a linear gradient, are each drawn four times,
 * with the canvas moved to each corner and rotated by 0, 90, 180 and 270 degrees. The setters
 * supply the colors, band width, corner inset and offset, and draw builds the shaders and path on
 * its first non-empty call.
 */
package com.zenvivo.android.b2c.libandroid.other;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * tabIndicator 阴影
 */
public class HXTabIndicatorShadow {

    private final Paint cornerPaint;

    private final Paint edgePaint;

    private Path path;

    private float shadowSize;

    private int startColor;

    private int endColor;

    private float inset;

    /**
     * Set after the first build and never cleared by the setters, so all values must be set before
     * the first draw with a non-zero shadowSize.
     */
    private boolean shaderReady;

    private int offsetX;

    private int offsetY;

    public HXTabIndicatorShadow() {
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    private void buildShaders() {
        // 画笔渲染逻辑
        // 主要是两个逻辑：
        // 1. 绘制上下左右 4 条直线，使用的渐变，渐变起点色为 startColor，终点色为 endColor（这些都是由外部决定的）
        // 2. 绘制四个角，使用的径向渐变
        edgePaint.setShader(new LinearGradient(0, 0, 0, -shadowSize,
                startColor, endColor, Shader.TileMode.CLAMP));

        // Both ovals are centred on (inset, inset) and the second grows by shadowSize on each
        // side, so the closed path is a quarter ring; e.g. inset 8 and shadowSize 4 give radii 8
        // and 12.
        RectF outerBounds = new RectF(0, 0, inset * 2, inset * 2);
        RectF innerBounds = new RectF(outerBounds);
        innerBounds.inset(-shadowSize, -shadowSize);

        float InnerRadius = inset;

        float r = inset;

        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        // 绘制圆角框
        path.moveTo(0, r);
        path.lineTo(-shadowSize, r);
        path.arcTo(innerBounds, 180f, 90, false);
        path.arcTo(outerBounds, 270f, -90, false);
        path.close();


        // Solid share of the gradient radius, e.g. 8 / 12 ≈ 0.67, so the color fades from
        // startColor to endColor only across the band.
        float startRatio = InnerRadius / (InnerRadius + shadowSize);

        cornerPaint.setShader(new RadialGradient(r, r, inset + shadowSize,
                new int[] {startColor, startColor, endColor }, new float[]{0f, startRatio, 1f},
                Shader.TileMode.CLAMP));
    }

    public void draw(Canvas canvas, RectF rectF) {
        if (rectF == null || shadowSize == 0f) {
            return;
        }

        // the shadow is drawn around the indicator's rect moved by the offset
        rectF = new RectF(rectF);
        rectF.offset(offsetX, offsetY);

        if (!shaderReady) {
            buildShaders();
            shaderReady = true;
        }

        canvas.save();
        // Local -y points away from the top side, which is the direction the edge gradient fades;
        // e.g. a 100-wide rect with inset 8 gets a strip from x 8 to 92.
        canvas.translate(rectF.left, rectF.top);
        canvas.drawPath(path, cornerPaint);
        canvas.drawRect(inset, -shadowSize, rectF.width() - inset, 0f, edgePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(rectF.right, rectF.top);
        // A 90 degree turn makes local x run down the right side and local -y point right, so the
        // same path and strip fit that corner and edge.
        canvas.rotate(90);
        canvas.drawPath(path, cornerPaint);
        canvas.drawRect(inset, -shadowSize, rectF.height() - inset, 0f, edgePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(rectF.right, rectF.bottom);
        canvas.rotate(180);
        canvas.drawPath(path, cornerPaint);
        canvas.drawRect(inset, -shadowSize, rectF.width() - inset, 0f, edgePaint);
        canvas.restore();

        canvas.save();
        canvas.translate(rectF.left, rectF.bottom);
        canvas.rotate(270);
        canvas.drawPath(path, cornerPaint);
        canvas.drawRect(inset, -shadowSize, rectF.height() - inset, 0f, edgePaint);
        canvas.restore();

    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void setShadowSize(float shadowSize) {
        this.shadowSize = shadowSize;
    }

    public void setInset(int inset) {
        this.inset = inset;
    }

    public void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
