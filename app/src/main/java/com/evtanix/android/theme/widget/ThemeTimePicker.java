/*
 * A TimePicker whose setBackgroundResource is passed to SkinManager.getInstance's result instead
 * of the platform setter. Its four constructors only forward to TimePicker.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeTimePicker extends TimePicker {
    /**
     * Static hook read by PatchProxy.proxy each time the background is set.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeTimePicker(Context context) {
        super(context);
    }

    public ThemeTimePicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // When the proxy result is supported, the method returns before SkinManager sees resid.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43756, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The picker and the raw id go to SkinManager together, and TimePicker's own setter is
        // skipped.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
