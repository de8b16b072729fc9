/*
 * Relays status changes from the client's persistence layer to an attached view. onAttach
 * registers a status listener that passes each Status to the view through the SupportLogic proxy,
 * and onDettach unregisters it.
 */
package com.evtanix.imsdk.logic;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.msg.listener.OnStatusListener;
import com.evtanix.imsdk.msg.model.Status;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusLogic extends SupportLogic<StatusLogic.I> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface I {
        void onChangeStatus(Status status);
    }

    private OnStatusListener statusListener = new OnStatusListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onStatusChange(Status status) {
            if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 101090, new Class[]{Status.class}, Void.TYPE).isSupported) {
                return;
            }
            // Goes through the proxy, so a status that arrives after detach is dropped instead of
            // reaching the view.
            getViewState().onChangeStatus(status);
        }
    };


    @Override
    public void onDettach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detached state is set before removal, which closes the window in which a late status
        // could still reach the view.
        super.onDettach();
        HXIMClient.get().getPersistence().removeStatusListener(statusListener);
    }

    @Override
    public void onAttach(I view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 101088, new Class[]{I.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(view);
        HXIMClient.get().getPersistence().addStatusListener(statusListener);
    }
}
