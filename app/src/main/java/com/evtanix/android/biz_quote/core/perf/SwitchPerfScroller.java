/*
 * A Scroller that ignores the duration requested by callers and uses its own duration field
 * instead, 300 ms unless setDuration changes it, for both startScroll overloads.
 */
package com.evtanix.android.biz_quote.core.perf;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchPerfScroller extends Scroller {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read at the time of each startScroll call, so setDuration affects only scrolls started after
     * it.
     */
    private int duration = 300;

    public SwitchPerfScroller(Context context) {
        super(context);
    }

    public SwitchPerfScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int time) {
        duration = time;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startX, startY, dx, dy, duration}, this, redirect, false, 13038, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            // The caller's duration parameter is dropped in favour of the field.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startX, startY, dx, dy}, this, redirect, false, 13039, paramTypes, Void.TYPE);
        if (!result.isSupported) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
