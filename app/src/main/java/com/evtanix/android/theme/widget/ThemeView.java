/*
 * A plain View whose background resource is applied by SkinManager. It has three constructors and
 * no defStyleRes form.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeView extends View {
    /**
     * Class-wide static passed to PatchProxy.proxy before the override does its own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeView(Context context) {
        super(context);
    }

    public ThemeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // Returns early when the proxy reports isSupported, so resid is not forwarded.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43758, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // View's own setter is bypassed, and SkinManager alone acts on resid.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
