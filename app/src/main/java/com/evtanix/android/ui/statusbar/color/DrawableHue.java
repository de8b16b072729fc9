/*
 * Paints a Drawable as the background of the view getTextView returns, and defines equality that
 * treats wrappers of ColorDrawables with the same color int as equal, with hashCode kept in step.
 */
package com.evtanix.android.ui.statusbar.color;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DrawableHue extends Color {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not null when built through ofDrawableRes, which rejects a missing drawable; hashCode and
     * toString dereference it.
     */
    @NonNull
    private Drawable drawable;

    public DrawableHue(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void apply(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 44796, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = getTextView(activity);
        if (textView != null) {
            // setBackground installs this Drawable object itself, replacing the view's current
            // background.
            textView.setBackground(drawable);
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 44794, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this == o) {
            return true;
        } else if (o instanceof DrawableHue) {
            Drawable oDrawable = ((DrawableHue) o).drawable;
            // Equal only when both wrap ColorDrawables of one color int: two wrappers of new
            // ColorDrawable(0xFFFF0000) are equal, while two wrappers of the same non-color
            // drawable object are not unless they are the same DrawableHue.
            return oDrawable instanceof ColorDrawable && drawable instanceof ColorDrawable &&
                    ((ColorDrawable) oDrawable).getColor() == ((ColorDrawable) drawable).getColor();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44793, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // ColorDrawable wrappers hash by color int so equal instances hash alike; other drawable
        // types hash by the drawable object.
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        return drawable.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44795, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Delegates to the drawable, so the text is whatever that Drawable class prints.
        return drawable.toString();
    }
}
