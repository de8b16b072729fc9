/*
 * A ScrollView that lets SkinManager apply background resources in place of View's setter. The
 * four constructors pass straight through to ScrollView.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeScrollView extends ScrollView {
    /**
     * One static redirect for all ThemeScrollView instances, consulted by PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeScrollView(Context context) {
        super(context);
    }

    public ThemeScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // The proxy gets resid boxed with its Integer.TYPE signature, and if it reports
        // isSupported nothing else runs.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43754, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.setBackgroundResource is never reached from this override.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
