/*
 * Holds a color resource id and resolves it through CommonThemeManager.getColor only when apply
 * runs, painting the result onto the view getTextView returns; equality and hashing use the id,
 * not the resolved color.
 */
package com.evtanix.android.ui.statusbar.color;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class IntegerResColor extends Color {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A resource id, not a color; one instance can paint different colors if the lookup answers
     * differently between apply calls.
     */
    @ColorRes
    private int colorRes;


    public IntegerResColor(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    @Override
    public void apply(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44800, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The lookup runs before the null check, so it happens even when there is no view to
        // paint.
        int color = CommonThemeManager.getColor(activity, colorRes);
        TextView textView = getTextView(activity);
        if (textView != null) {
            textView.setBackgroundColor(color);
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o instanceof IntegerResColor) {
            IntegerResColor someColorRes = (IntegerResColor) o;
            return colorRes == someColorRes.colorRes;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return colorRes;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44799, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints the id in decimal after "colorRes@"; the number is the resource id, not a color
        // value.
        return "colorRes@" + colorRes;
    }
}
