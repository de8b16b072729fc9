/*
 * Draws a straight stroked line with a reset, antialiased paint, optionally dashed. drawSolidLine
 * forwards to drawLine with no path effect.
 */
package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public final class LineSymbol {
    private LineSymbol() {
    }

    public static void drawLine(Canvas canvas, float startX, float startY,
                                float stopX, float stopY, int strokeWidth,
                                int color, DashPathEffect pathEffect, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        // Because of reset() above, a null pathEffect leaves the paint with no effect, giving a
        // solid line.
        if (pathEffect != null)
            paint.setPathEffect(pathEffect);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    public static void drawSolidLine(Canvas canvas, float startX, float startY,
                                     float stopX, float stopY, int strokeWidth,
                                     int color, Paint paint) {
        // Passes null so that no dash effect is applied.
        drawLine(canvas, startX, startY, stopX, stopY, strokeWidth, color, null, paint);
    }
}
