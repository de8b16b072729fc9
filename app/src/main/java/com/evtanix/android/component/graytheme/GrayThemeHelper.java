/*
 * Grays out a view, or restores its colors, by giving the view a layer paint whose color matrix
 * sets saturation to 0 or 1. refreshGrayFilter reads the stored switch from GrayThemeSwitch and
 * passes it to setGrayFilter, which picks applyGrayFilter or clearGrayFilter; enableGray and
 * disableGray go to those two directly. Every apply or clear builds a fresh Paint through
 * createSaturationPaint. The class keeps no state beyond the static redirect field.
 */
package com.evtanix.android.component.graytheme;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GrayThemeHelper {

    /**
     * Handed to every PatchProxy.proxy call below. When the returned result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only static members are used, so the constructor is private and no instance is made.
     */
    private GrayThemeHelper() {
    }

    /**
     * 饱和度更改Paint
     *
     * @param isGray 是否灰化
     * @return Paint
     */
    @NonNull
    private static Paint createSaturationPaint(final boolean isGray) {

        // The boolean is passed to the proxy boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{new Byte(isGray ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22972, new Class[]{Boolean.TYPE}, Paint.class);
        if (patch.isSupported)
            return (Paint) patch.result;

        final ColorMatrix cm = new ColorMatrix();
        final Paint paint = new Paint();
        // Saturation 0 maps each pixel to its gray luminance; 1.0 leaves the matrix as identity,
        // so colors pass through unchanged.
        float saturation = isGray ? 0 : 1.0f;
        cm.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        return paint;
    }

    /**
     * 刷新灰化效果
     *
     * @param target 切换目标
     */
    public static void refreshGrayFilter(@NonNull final View target) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 22966, new Class[]{View.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        // The switch is read from preferences on each call, so the view follows the latest stored
        // value.
        setGrayFilter(target, GrayThemeSwitch.isGrayThemeOn());
    }

    /**
     * 关闭灰化效果
     *
     * @param target 切换目标
     */
    public static void disableGray(@NonNull final View target) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 22969, new Class[]{View.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        clearGrayFilter(target);
    }

    /**
     * 设置为灰化效果
     *
     * @param target 切换目标
     */
    public static void enableGray(@NonNull final View target) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 22968, new Class[]{View.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        applyGrayFilter(target);
    }

    /**
     * 主题切换
     *
     * @param target 切换目标
     * @param isGray 是否灰化
     */
    public static void setGrayFilter(@NonNull final View target, final boolean isGray) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{target, new Byte(isGray ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 22967, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        if (patch.isSupported)
            return;

        if (isGray) {
            applyGrayFilter(target);
        } else {
            clearGrayFilter(target);
        }
    }

    /**
     * 应用灰色饱和度
     *
     * @param target 切换目标
     */
    private static void applyGrayFilter(@NonNull final View target) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 22970, new Class[]{View.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        // A hardware layer draws the whole view, children included, through the layer paint, so
        // the gray filter covers the entire subtree.
        target.setLayerType(View.LAYER_TYPE_HARDWARE, createSaturationPaint(true));
    }

    /**
     * 清除灰色饱和度
     *
     * @param target 切换目标
     */
    private static void clearGrayFilter(@NonNull final View target) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 22971, new Class[]{View.class}, Void.TYPE);
        if (patch.isSupported)
            return;

        // The current layer type is kept and only the paint is swapped for an identity one. A view
        // already gray on a hardware layer stays on that layer but with normal colors.
        target.setLayerType(target.getLayerType(), createSaturationPaint(false));
    }

}
