/*
 * Fills an equilateral triangle with its apex at (dx,dy) and its base below, optionally with
 * corners softened by a CornerPathEffect of radius 5.
 */
package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public final class TriangleViewSymbol {
    private TriangleViewSymbol(){}

    public static void drawTriangle(float dx, float dy, float length, int color, Boolean isRounded, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        if (isRounded) {
            paint.setPathEffect(new CornerPathEffect(5));
        }
        // The base sits length·sin60° below the apex; for example, length=10 gives about 8.66.
        double p2y = dy + length * Math.sin(Math.PI / 3);
        Path tPath = new Path();
        tPath.moveTo(dx, dy);
        tPath.lineTo((float) (dx + length / 2), (float) p2y);
        tPath.lineTo((float) (dx - length / 2), (float) p2y);
        tPath.close();
        canvas.drawPath(tPath, paint);
    }
}
