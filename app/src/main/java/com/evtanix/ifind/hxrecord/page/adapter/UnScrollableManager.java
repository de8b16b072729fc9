/*
 * Acts as a LinearLayoutManager whose vertical scrolling can be switched off and on again at run
 * time. canScrollVertically reports true only when the superclass allows vertical scrolling and
 * the scrollEnabled flag is set. Horizontal scrolling is never affected.
 */
package com.evtanix.ifind.hxrecord.page.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnScrollableManager extends LinearLayoutManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as true, so the manager behaves like a plain LinearLayoutManager until it is
     * disabled.
     */
    private boolean scrollEnabled = true;

    public UnScrollableManager(Context context) {
        super(context);
    }

    public UnScrollableManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                    63227, new Class[]{}
                    , boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // For a horizontal layout the superclass already returns false, so the flag has no effect
        // there.
        return super.canScrollVertically() && scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        // The new value applies the next time RecyclerView asks canScrollVertically.
        this.scrollEnabled = scrollEnabled;
    }

}
