/*
 * A FrameLayout whose background resource is applied by SkinManager. Only three constructors
 * exist, so there is no defStyleRes form.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeFrameLayout extends FrameLayout {
    /**
     * Read on each setBackgroundResource call through PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeFrameLayout(Context context) {
        super(context);
    }

    public ThemeFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // Returns early when the proxy says the call is supported, which skips SkinManager.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43745, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is no call to super, so FrameLayout's own setter is bypassed.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
