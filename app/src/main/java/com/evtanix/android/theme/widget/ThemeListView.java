/*
 * A ListView that hands background resources to SkinManager.getInstance's result instead of the
 * platform setter. All four constructors just call ListView's.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeListView extends ListView {
    /**
     * Passed to PatchProxy.proxy, together with this view and the method constant, before any
     * other work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeListView(Context context) {
        super(context);
    }

    public ThemeListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ThemeListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeListView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // resid is boxed and paired with Integer.TYPE, and a supported result ends the call here.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only SkinManager acts on resid, because ListView's setter is not called.
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
