/*
 * Fills an axis-aligned rectangle after resetting the caller's paint, so only the color and
 * antialiasing apply.
 */
package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class RectSymbol {
    private RectSymbol(){}

    public static void fillRect(float left, float top, float right, float bottom, int color, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
