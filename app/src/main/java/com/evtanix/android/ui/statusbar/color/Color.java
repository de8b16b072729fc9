/*
 * Describes a status-bar background as one of three painters, picked by static factory: ofColor
 * wraps a literal ARGB int in IntegerColor, ofColorRes keeps a resource id in IntegerResColor for
 * resolving later, and the deprecated ofDrawable and ofDrawableRes wrap a Drawable in DrawableHue.
 * Each subclass implements apply by asking getTextView for the view to paint and skipping the
 * paint when it gets null.
 */
package com.evtanix.android.ui.statusbar.color;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class Color {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Color By Drawable
     *
     * @param drawable Drawable
     * @return Color
     */
    @Deprecated
    public static Color ofDrawable(@NonNull Drawable drawable) {
        return new DrawableHue(drawable);
    }

    /**
     * Color By @ColorInt
     *
     * @param colorInt @ColorInt
     * @return Color
     */
    public static Color ofColor(@ColorInt int colorInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorInt}, null, changeQuickRedirect, true, 44791, new Class[]{Integer.TYPE}, Color.class);
        if (proxy.isSupported) {
            return (Color) proxy.result;
        }
        return new IntegerColor(colorInt);
    }

    /**
     * Color By @ColorRes
     *
     * @param colorRes @ColorRes
     * @return Color
     */
    public static Color ofColorRes(@ColorRes int colorRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorRes}, null, changeQuickRedirect, true, 44792, new Class[]{Integer.TYPE}, Color.class);
        if (proxy.isSupported) {
            return (Color) proxy.result;
        }
        return new IntegerResColor(colorRes);
    }

    /**
     * Color By Drawable
     *
     * @param drawableRes Resource ID
     * @param context     context
     * @return Color
     */
    @Deprecated
    public static Color ofDrawableRes(@DrawableRes int drawableRes, @NonNull Context context) {
        // getDrawable can return null for the id; that is turned into an IllegalArgumentException
        // rather than a DrawableHue holding null.
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            throw new IllegalArgumentException("drawable is null !");
        }
        return ofDrawable(drawable);
    }

    /**
     * Paints this color onto the given activity; implementations decide whether to resolve
     * anything first.
     */
    public abstract void apply(@NonNull Activity activity);

    /**
     * Package-private, so only classes in this package can override it; IntegerColor,
     * IntegerResColor and DrawableHue paint only the view this returns and do nothing while it is
     * null.
     */
    @Nullable
    TextView getTextView(@NonNull Activity activity) {
        return null;
    }
}
