/*
 * A ProgressBar whose background resource is applied through SkinManager rather than View's
 * setter. The constructors forward all four forms unchanged.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeProgressBar extends ProgressBar {
    /**
     * Static, so the redirect applies to the whole class rather than to each bar.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeProgressBar(Context context) {
        super(context);
    }

    public ThemeProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // If the proxy reports the call as supported, the method returns and resid is not passed
        // on.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43751, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the background is redirected; no other ProgressBar setter is overridden here.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
