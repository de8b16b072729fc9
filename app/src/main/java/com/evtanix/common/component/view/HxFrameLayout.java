/*
 * A FrameLayout whose one-argument addView fills the parent. Each constructor creates, once, a
 * MATCH_PARENT by MATCH_PARENT LayoutParams and keeps it in a protected field. addView(child)
 * hands that object to the two-argument addView, which passes straight on to FrameLayout.
 */
package com.evtanix.common.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HxFrameLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every child added through addView(child) receives this same instance, so changing its fields
     * changes the layout of all of those children at once. Subclasses can reach it because it is
     * protected.
     */
    protected FrameLayout.LayoutParams layoutParams = null;

    public HxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureLayoutParams();
    }

    public HxFrameLayout(Context context) {
        super(context);
        ensureLayoutParams();
    }

    public HxFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ensureLayoutParams();
    }

    private void ensureLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check keeps a value that is already set, so calling this again does not replace
        // the shared object.
        if (this.layoutParams == null) {
            this.layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override // android.view.ViewGroup
    public void addView(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 50122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        addView(child, this.layoutParams);
    }

    @Override // android.view.ViewGroup
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{child, params}, this, changeQuickRedirect, false, 50123, new Class[]{View.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addView(child, params);
    }
}
