/*
 * Static drawing helpers shared by indicator drawers; each rectangle helper sets the paint style
 * itself before drawing, so the caller's paint stays in that style afterwards.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;

public class SystemIndicatorDrawerUtil {
    public static final String curveGraphLineTag = "CurveGraphLine";
    public static final int drawModeOne = 1;
    public static final int drawModeTwo = 2;

    /**
     * 绘制矩形线条时向内收缩0.5个像素
     */
    private static final float strokeInset = 0.5f;

    /**
     * Moving each edge in by half a pixel keeps a one-pixel stroke, which is centred on the edge,
     * inside the bounds: left 10 and right 20 draw from 10.5 to 19.5.
     */
    public static void drawStrokeRect(Canvas canvas, Paint paint, float left, int top, float right, int bottom) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(left + strokeInset, top + strokeInset, right - strokeInset, bottom - strokeInset, paint);
    }

    public static void fillRect(Canvas canvas, Paint paint, float left, int top, float right, int bottom) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Returns exactly the result of CurveObj.isInvalidValue2 for the value.
     */
    public static boolean checkIsValidValue(double value) {
        if (CurveObj.isInvalidValue2(value)) {
            return true;
        }
        return false;
    }
}
