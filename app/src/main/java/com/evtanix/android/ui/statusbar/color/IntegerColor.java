/*
 * Paints a fixed ARGB color int onto the view getTextView returns, comparing and hashing by that
 * int alone.
 */
package com.evtanix.android.ui.statusbar.color;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class IntegerColor extends Color {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given; no theme or resource lookup happens, unlike IntegerResColor.
     */
    @ColorInt
    private int color;

    public IntegerColor(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void apply(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44798, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = getTextView(activity);
        if (textView != null) {
            textView.setBackgroundColor(color);
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o instanceof IntegerColor) {
            IntegerColor integerColor = (IntegerColor) o;
            // Only another IntegerColor can be equal; an IntegerResColor that resolves to the same
            // color still is not.
            return color == integerColor.color;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44797, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Integer.toHexString gives lowercase hex without leading zeros: 0xFF2196F3 prints
        // "(ff2196f3,SRGB)" and 0x0000FF prints "(ff,SRGB)".
        return "(" + Integer.toHexString(color)
                + ",SRGB)";
    }
}
