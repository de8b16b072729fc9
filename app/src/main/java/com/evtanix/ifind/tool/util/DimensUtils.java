/*
 * Converts between dp and px by the context's display density, rounding by adding 0.5 before the
 * int cast, and measures one text line's height from a new Paint's font metrics; the alias methods
 * all delegate to dip2px or px2dip.
 */
package com.evtanix.ifind.tool.util;

import android.content.Context;
import android.graphics.Paint;

/**
 * dp 与 px 的换算，以及按字号算文字高度。
 * 数值参数取 Number，Java 的 float/int 和 Kotlin 的 Int/Float 都可以直接传入。
 */
public class DimensUtils {

    private DimensUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, Number dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue.floatValue() * density + 0.5f);
    }

    public static int dp2px(Context context, Number dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, Number dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dipToPx(Context context, Number dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, Number pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 28px at density 2.75 gives about 10.18 + 0.5, which truncates to 10dp.
        return (int) (pxValue.floatValue() / density + 0.5f);
    }

    public static int px2dp(Context context, Number pxValue) {
        return px2dip(context, pxValue);
    }

    /**
     * 字号为 textSize（px）时一行文字的高度
     */
    public static float getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so subtracting it gives the full positive height of the line.
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
