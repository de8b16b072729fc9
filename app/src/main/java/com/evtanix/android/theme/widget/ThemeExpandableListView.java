/*
 * An ExpandableListView that routes setBackgroundResource to the object returned by
 * SkinManager.getInstance. The override first offers the call to PatchProxy and goes on to
 * SkinManager only when the proxy does not report it as supported. The constructors forward their
 * arguments unchanged.
 */
package com.evtanix.android.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThemeExpandableListView extends ExpandableListView {
    /**
     * Static, so one value serves every ThemeExpandableListView instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ThemeExpandableListView(Context context) {
        super(context);
    }

    public ThemeExpandableListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ThemeExpandableListView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public ThemeExpandableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resid) {
        // The argument is boxed into an Object array with a matching Integer.TYPE entry, so the
        // proxy receives both the value and its declared type.
        if (PatchProxy.proxy(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 43744, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SkinManager.getInstance().setViewBackground(this, resid);
    }
}
