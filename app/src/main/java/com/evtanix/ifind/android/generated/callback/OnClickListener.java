/*
 * Turns a View click into a call on a shared Listener, passing the sourceId fixed at construction
 * so one listener can tell apart clicks from different views.
 */
package com.evtanix.ifind.android.generated.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnClickListener implements android.view.View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    final Listener listener;
    final int sourceId;
    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    @Override
    public void onClick(View callbackArg_0) {
        // When a Robust patch reports itself supported, it handles the click and the listener is
        // not called.
        if (PatchProxy.proxy(new Object[]{callbackArg_0}, this, changeQuickRedirect, false, 60928, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        listener.handleClick(sourceId, callbackArg_0);
    }
    public interface Listener {
        void handleClick(int sourceId, View callbackArg_0) ;
    }
}
