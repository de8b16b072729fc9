/*
 * Defines a RelativeLayout subclass with both standard view constructors, so it can be created in
 * code or inflated from XML. onFinishInflate only adds the PatchProxy check before deferring to
 * the parent.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChicangSetNaviBar extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ChicangSetNaviBar(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17881, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    public ChicangSetNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
