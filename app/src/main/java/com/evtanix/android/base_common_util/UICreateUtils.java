/*
 * Builds CompatibleRoundedColorDrawable instances from a fill color, corner rounding and a stroke
 * color and width; the single-corner method expands its value into an eight-entry radii array and
 * hands off to the per-corner method, and both check PatchProxy first.
 */
package com.evtanix.android.base_common_util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UICreateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CompatibleRoundedColorDrawable createRoundedDrawable(int bgColor, int corner, int strokeColor, int strokeWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bgColor, corner, Integer.valueOf(strokeColor), Integer.valueOf(strokeWidth)}, null, changeQuickRedirect, true, 3223, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CompatibleRoundedColorDrawable.class);
        if (proxy.isSupported) {
            return (CompatibleRoundedColorDrawable) proxy.result;
        }
        // The int corner becomes a float copied into all eight slots, so corner 8 gives eight 8.0f
        // entries.
        float f = corner;
        return createRoundedDrawableWithRadii(bgColor, new float[]{f, f, f, f, f, f, f, f}, strokeColor, strokeWidth);
    }

    public static CompatibleRoundedColorDrawable createRoundedDrawableWithRadii(int bgColor, float[] radii, int strokeColor, int strokeWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bgColor, radii, Integer.valueOf(strokeColor), Integer.valueOf(strokeWidth)}, null, changeQuickRedirect, true, 3222, new Class[]{Integer.TYPE, float[].class, Integer.TYPE, Integer.TYPE}, CompatibleRoundedColorDrawable.class);
        if (proxy.isSupported) {
            return (CompatibleRoundedColorDrawable) proxy.result;
        }
        // Each call returns a new drawable built from bgColor, with the stroke set before the
        // corner radii.
        CompatibleRoundedColorDrawable compatibleRoundedColorDrawable = new CompatibleRoundedColorDrawable(bgColor);
        compatibleRoundedColorDrawable.setStroke(strokeColor, strokeWidth);
        compatibleRoundedColorDrawable.setCornerRadii(radii);
        return compatibleRoundedColorDrawable;
    }
}
