package com.evtanix.ifind.hxrecord.control;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 与 px 的换算（hummer 组件的字号、宽高与上报给 JS 的内容高度）。
 * 数值参数取 Number，Java 的 int/float 和 Kotlin 的 Int/Float 都可以直接传入。
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, Number dpValue) {
        return (int) (dpToPx(context, dpValue) + 0.5f);
    }

    /**
     * dp 转 px，不取整（用于字号）
     */
    public static float dp2px(Context context, Number dpValue) {
        return dpToPx(context, dpValue);
    }

    public static float dpToPx(Context context, Number dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue.floatValue(),
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPxInt(Context context, Number dpValue) {
        return dip2px(context, dpValue);
    }

    /**
     * dp 转 px，按 Resources.getDimensionPixelSize 的规则：四舍五入，非零值至少 1px
     */
    public static int dpToPixelSize(Context context, Number dpValue) {
        float px = dpToPx(context, dpValue);
        int size = (int) (px >= 0 ? px + 0.5f : px - 0.5f);
        if (size != 0) {
            return size;
        }
        return px == 0 ? 0 : (px > 0 ? 1 : -1);
    }

    /**
     * px 转 dp，四舍五入
     */
    public static int px2dip(Context context, Number pxValue) {
        return (int) (px2dp(context, pxValue) + 0.5f);
    }

    /**
     * px 转 dp，不取整
     */
    public static float px2dp(Context context, Number pxValue) {
        return pxValue.floatValue() / context.getResources().getDisplayMetrics().density;
    }
}
