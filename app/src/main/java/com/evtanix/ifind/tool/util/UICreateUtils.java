/*
 * Builds CompatibleRoundedColorDrawable objects with a fill color, a border and corner radii.
 * createRoundedDrawable turns one radius into a uniform eight-value array and hands it to
 * createRoundedDrawableWithRadii. That method constructs the drawable with the fill color, then
 * sets the border and the radii. Either method's result can be supplied instead by a patch through
 * PatchProxy.
 */
package com.evtanix.ifind.tool.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description 创建UI工具类
 */
public class UICreateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建圆角的drawable
     *
     * @param color       填充的颜色
     * @param radius      圆角
     * @param strokeColor 描边的颜色
     * @param strokeWidth 描边的线宽
     */
    public static CompatibleRoundedColorDrawable createRoundedDrawable(int color, int radius,
                                                                       int strokeColor, int strokeWidth) {
        // The ints are boxed because PatchProxy takes an Object[]; the primitive Class entries
        // describe the real signature.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(color), new Integer(radius), new Integer(strokeColor), new Integer(strokeWidth)}, null, changeQuickRedirect, true, 86310, new Class[]{int.class, int.class, int.class, int.class}, CompatibleRoundedColorDrawable.class);
        if (proxyResult.isSupported) {
            return (CompatibleRoundedColorDrawable) proxyResult.result;
        }
        // The same radius fills all eight slots, widened to float, e.g. radius 8 gives {8f, 8f,
        // 8f, 8f, 8f, 8f, 8f, 8f}.
        float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        return createRoundedDrawableWithRadii(color, radiusArray, strokeColor, strokeWidth);
    }

    /**
     * 创建圆角的drawable，可以独立指定每个角的圆角
     *
     * @param color       填充的颜色
     * @param radiusArray 四个角的圆角
     * @param strokeColor 描边的颜色
     * @param strokeWidth 描边的线宽
     */
    public static CompatibleRoundedColorDrawable createRoundedDrawableWithRadii(int color,
                                                                                float[] radiusArray, int strokeColor, int strokeWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(color), radiusArray, new Integer(strokeColor), new Integer(strokeWidth)}, null, changeQuickRedirect, true, 86309, new Class[]{int.class, float[].class, int.class, int.class}, CompatibleRoundedColorDrawable.class);
        if (proxyResult.isSupported) {
            return (CompatibleRoundedColorDrawable) proxyResult.result;
        }
        // The fill color is set only through the constructor; the array passed as radiusArray is
        // handed to setRadii with no length check here.
        CompatibleRoundedColorDrawable drawable = new CompatibleRoundedColorDrawable(color);
        drawable.setBorder(strokeColor, strokeWidth);    //描边色 描边宽度
        drawable.setRadii(radiusArray);
        return drawable;
    }
}
