/*
 * A RadioButton that sends setBackgroundResource to SkinManager.getInstance's result. The button
 * drawable and the text are untouched by this class, and its four constructors only forward.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeRadioButton extends RadioButton {
    /**
     * Class-wide static hook that PatchProxy.proxy consults on each background change.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeRadioButton(Context context) {
        super(context);
    }

    public ThemeRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeRadioButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // A supported result returns from the method before the skin call.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43752, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is no super call, so the platform background setter is bypassed.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
