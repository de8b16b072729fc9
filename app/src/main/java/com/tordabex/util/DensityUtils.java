/*
 * Converts between dp and pixel sizes using the screen density from the given context's display
 * metrics, rounding half up by adding 0.5 before the int cast truncates. Each method first asks
 * the Robust PatchProxy whether a hot patch handles the call, and runs its own arithmetic only
 * when the result reports isSupported as false.
 */
package com.tordabex.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单位转化工具类
 */

public class DensityUtils {

    /**
     * Patch hook shared by both methods of the class and passed to PatchProxy before either does
     * its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 903, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (!proxyResult.isSupported) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which the cast turns into 28
            // px.
            return (int) ((dpValue * scale) + 0.5f);
        }
        return ((Integer) proxyResult.result).intValue();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素)
     */
    public static int pxToDp(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 904, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (!proxyResult.isSupported) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Example: 100 px at density 3.0 gives 33.33 + 0.5 = 33.83, truncated to 33 dp.
            return (int) ((pxValue / scale) + 0.5f);
        }
        return ((Integer) proxyResult.result).intValue();
    }

}
