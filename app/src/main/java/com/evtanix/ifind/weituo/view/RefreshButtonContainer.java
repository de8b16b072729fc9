/*
 * Sends clicks on a view to a handler only while the handler reports that refresh is enabled.
 * attach is the only entry point. The private constructor rejects null arguments and registers
 * itself as the view's click listener, so that reference keeps the container alive and replaces
 * any earlier listener.
 */
package com.evtanix.ifind.weituo.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RefreshButtonContainer implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IRefreshClickHandler refreshClickHandler;

    private RefreshButtonContainer(View refreshView, IRefreshClickHandler refreshClickHandler2) {
        if (refreshView == null) {
            throw new RuntimeException("refreshView view could not be null!");
        } else if (refreshClickHandler2 == null) {
            throw new RuntimeException("refreshClickHandler view could not be null!");
        } else {
            this.refreshClickHandler = refreshClickHandler2;
            refreshView.setOnClickListener(this);
        }
    }

    public static void attach(View refreshView, IRefreshClickHandler refreshClickHandler2) {
        if (PatchProxy.proxy(new Object[]{refreshView, refreshClickHandler2}, null, changeQuickRedirect, true, 98145, new Class[]{View.class, IRefreshClickHandler.class}, Void.TYPE).isSupported) {
            return;
        }
        new RefreshButtonContainer(refreshView, refreshClickHandler2);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98146, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asked on every click, so the handler can turn refresh on or off without attaching again.
        if (this.refreshClickHandler.isRefreshEnabled()) {
            this.refreshClickHandler.onClick(v);
        }
    }

    public interface IRefreshClickHandler {
        boolean isRefreshEnabled();

        void onClick(View view);
    }
}
