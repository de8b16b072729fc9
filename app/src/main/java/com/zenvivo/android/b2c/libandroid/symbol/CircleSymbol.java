/*
 * Draws circles using a caller-supplied Paint that is reset first. One method fills only. The
 * other fills and then, when the stroke width is positive, strokes a border of the same radius
 * over the fill.
 */
package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CircleSymbol {
    private CircleSymbol() {
    }

    public static void drawBorderedCircle(Canvas canvas, float centerX, float centerY, float radius, int color, int sc, int sw, Paint paint) {
        /// 绘制底层填充色
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The border stroke is centered on the radius, so half its width extends beyond the filled
        // disk.
        if (sw > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sw);
            paint.setColor(sc);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public static void drawFilledCircle(Canvas canvas, float centerX, float centerY, float radius, int color, Paint paint) {
        /// 绘制底层填充色
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
