/*
 * A NestedScrollView whose scroll computation and touch interception run inside try/catch. An
 * Exception from the superclass is printed instead of reaching the view system. The constructors
 * only forward to the superclass.
 */
package com.evtanix.android.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CompatNestedScrollView extends NestedScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CompatNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CompatNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // An Exception here is printed and swallowed, so that scroll step is lost. Errors
            // still propagate, since only Exception is caught.
            super.computeScroll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 26610, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failure counts as not intercepting, so the event goes on to the child views.
            return false;
        }
    }
}
