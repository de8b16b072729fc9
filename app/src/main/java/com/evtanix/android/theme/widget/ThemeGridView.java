/*
 * A GridView that sends background resource changes to the object returned by
 * SkinManager.getInstance. The four constructors pass their arguments straight to GridView.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeGridView extends GridView {
    /**
     * One static redirect slot for the class, handed to PatchProxy.proxy with this view as the
     * target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeGridView(Context context) {
        super(context);
    }

    public ThemeGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeGridView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // When isSupported is true the proxy has handled the call, so nothing below runs.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43746, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // GridView's setBackgroundResource is never reached from here.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
