/*
 * Converts between dp and pixel sizes using the display metrics of the given context. Each
 * conversion adds 0.5 before the int cast, which truncates toward zero, so positive results round
 * to the nearest whole number.
 */
package com.evtanix.hexinuilib.component.customchart.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DimenUtils {
    private static final float ROUNDING_OFFSET = 0.5f;
    private static final float ZERO_THRESHOLD = 0f;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int dipToPx(Context context, float dip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dip}, null, changeQuickRedirect, true, 53544, new Class[]{Context.class, float.class}, int.class);
        if(result.isSupported){
            return (int) result.result;
        }
        // Multiplies by density: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, cast to 8. Negative
        // input does not round symmetrically, since -1 at density 2 gives -1.5, cast to -1.
        return (int) (dip * context.getResources().getDisplayMetrics().density
                + ROUNDING_OFFSET);
    }

    public static int dpToSp(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dp}, null, changeQuickRedirect, true, 53546, new Class[]{Context.class, float.class}, int.class);
        if(result.isSupported){
            return (int) result.result;
        }
        // Zero and negative input skip scaling and are only truncated, so -2.7 returns -2.
        if (dp <= ZERO_THRESHOLD) {
            return (int) dp;
        }
        // Scales by scaledDensity, giving a pixel size that follows the font scale. For example,
        // 10 at scaledDensity 2 gives 20+0.5, which is 20.
        return (int) (dp * context.getResources()
                .getDisplayMetrics().scaledDensity + ROUNDING_OFFSET);
    }

    public static int pxToDp(Context context, float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, px}, null, changeQuickRedirect, true, 53545, new Class[]{Context.class, float.class}, int.class);
        if(result.isSupported){
            return (int) result.result;
        }
        // Divides by density: 45 px at density 3 gives 15 + 0.5 = 15.5, cast to 15.
        return (int) (px / context.getResources().getDisplayMetrics().density
                + ROUNDING_OFFSET);
    }
}
