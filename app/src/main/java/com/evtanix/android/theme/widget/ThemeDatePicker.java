/*
 * A DatePicker that hands setBackgroundResource calls to the object returned by
 * SkinManager.getInstance instead of the platform setter. Its four constructors only forward to
 * DatePicker.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeDatePicker extends DatePicker {
    /**
     * Static hook passed to PatchProxy.proxy before the override's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeDatePicker(Context context) {
        super(context);
    }

    public ThemeDatePicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeDatePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeDatePicker(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // If the proxy result reports isSupported, the call ends here and SkinManager never sees
        // resid.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super is not called, so this override changes the background only through this call.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
