/*
 * A ToggleButton that routes background resource changes through SkinManager. The constructors run
 * from four arguments down to one, and each one only forwards.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeToggleButton extends ToggleButton {
    /**
     * Static, shared by every toggle, and passed to PatchProxy.proxy on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeToggleButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeToggleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeToggleButton(Context context) {
        super(context);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // A supported proxy result ends the method with no background applied here.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43757, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is no super call, so ToggleButton's own background setter never runs from here.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
