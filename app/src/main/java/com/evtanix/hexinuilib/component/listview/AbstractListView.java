/*
 * A list view that hands intercepted touch events and over-scroll notices to an optional
 * TouchProcess, along with the normal ListView handling. Subclasses set touchProcess. While it is
 * null, both overrides behave exactly like the parent list. Each override first asks the Robust
 * PatchProxy whether an installed patch replaces it, and runs its own body only when none does.
 */
package com.evtanix.hexinuilib.component.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.hexinuilib.component.webview.TouchProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbstractListView extends HXListView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An optional helper set by subclasses. Every use below checks it for null first.
     */
    protected TouchProcess touchProcess;

    public AbstractListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AbstractListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 54680, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (null != touchProcess) {
            // The helper sees every intercepted event, but it has no say in the result. Whether to
            // intercept is still decided by the parent list.
            touchProcess.handleInterceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Object[] objArr = {new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = AbstractListView.changeQuickRedirect;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 54681, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // The parent handling runs first, so the list's own over-scroll is applied before the
            // helper is called.
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            if (null != touchProcess) {
                // After any over-scroll of this list, the helper is switched to
                // parent-not-scrollable by passing false.
                touchProcess.setParentScrollable(false);
            }
        }
    }

}
