/*
 * An EditText whose background resource goes to SkinManager rather than to View's own setter. The
 * constructors mirror EditText's four forms and add nothing.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeEditText extends EditText {
    /**
     * Shared by all instances and passed to PatchProxy.proxy on every background change.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeEditText(Context context) {
        super(context);
    }

    public ThemeEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeEditText(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // A supported result from the proxy skips the skin path and returns with nothing applied
        // here.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43743, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The view and the raw id are both passed, which leaves the lookup to SkinManager.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
