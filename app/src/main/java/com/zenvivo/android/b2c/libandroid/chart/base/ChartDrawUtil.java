/*
 * Static helpers that accept a listener and drawing arguments but read none of them: drawShape
 * returns without drawing anything and shouldDraw always answers false.
 */
package com.zenvivo.android.b2c.libandroid.chart.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * No-op default callbacks for {@link BaseScaleChart.OnDrawListener}.
 */
public final class ChartDrawUtil {

    public static void drawShape(BaseScaleChart.OnDrawListener listener, int shapeType,
            int lineColor, int fillColor, int lineWidth, int yOffset,
            Canvas canvas, Paint paint, Rect clipRect, Path path, boolean drawFill) {
    }

    /**
     * Returns false for every listener and every x range.
     */
    public static boolean shouldDraw(BaseScaleChart.OnDrawListener listener, float startX, float endX) {
        return false;
    }
}
