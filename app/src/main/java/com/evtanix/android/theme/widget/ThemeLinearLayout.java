/*
 * A LinearLayout whose setBackgroundResource defers to SkinManager. It offers three constructors
 * and has no defStyleRes variant.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeLinearLayout extends LinearLayout {
    /**
     * Static field passed to PatchProxy.proxy, so it applies to every instance at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeLinearLayout(Context context) {
        super(context);
    }

    public ThemeLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // When isSupported is true the method ends before SkinManager is called.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43749, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Super is skipped, so LinearLayout's own background setter does not run.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
