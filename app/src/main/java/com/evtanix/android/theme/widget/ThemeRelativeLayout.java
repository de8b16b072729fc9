/*
 * A RelativeLayout whose background resource is handled by SkinManager. Its three constructors
 * forward to RelativeLayout, and there is no defStyleRes form.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeRelativeLayout extends RelativeLayout {
    /**
     * Handed to PatchProxy.proxy along with this view on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeRelativeLayout(Context context) {
        super(context);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // Returns without touching the background when the proxy reports isSupported.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43753, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // RelativeLayout's own setter is bypassed, since super is not called.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
