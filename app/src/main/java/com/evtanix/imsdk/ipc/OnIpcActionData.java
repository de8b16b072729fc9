/*
 * Wraps an IPC result listener together with a message id, so that listeners able to take the id
 * receive it. Each success or failure callback is forwarded to the wrapped listener: one that
 * implements OnIpcActionListener2 gets the stored id plus the payload, and any other gets only the
 * payload.
 */
package com.evtanix.imsdk.ipc;

import android.os.Bundle;

import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener2;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OnIpcActionData implements OnIpcActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Message mMessage;
    /**
     * Handed unchanged to OnIpcActionListener2 callbacks; the constructor does not check it for
     * null.
     */
    private String mMessageId;
    private OnIpcActionListener mListener;


    /**
     * The listener may be null; callbacks then forward nothing.
     */
    public OnIpcActionData(OnIpcActionListener listener, String msgId) {
        this.mListener = listener;
        this.mMessageId = msgId;
    }

    @Override
    public void onFailure(IpcExcption excption) {
        // Robust hot-patch hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{excption}, this, changeQuickRedirect, false, 101064, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener the failure is dropped without logging, unlike onSuccess.
        if (mListener != null) {
            // The OnIpcActionListener2 test must come first, because such a listener would also
            // match the plain branch and lose the message id.
            if (mListener instanceof OnIpcActionListener2) {
                ((OnIpcActionListener2) mListener).onFailure(mMessageId, excption);
            } else if (mListener instanceof OnIpcActionListener) {
                ((OnIpcActionListener) mListener).onFailure(excption);
            }

        }

    }

    @Override
    public void onSuccess(Bundle data) {
        // Robust hot-patch hook: a loaded patch may replace this method
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 101063, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mListener != null) {
            HXIMLogger.get().debug("OnIpcActionData->onSuccess", null);
            if (mListener instanceof OnIpcActionListener2) {
                HXIMLogger.get().debug("OnIpcActionData->onSuccess:OnIpcActionListener2", null);
                ((OnIpcActionListener2) mListener).onSuccess(mMessageId, data);
            } else if (mListener instanceof OnIpcActionListener) {
                HXIMLogger.get().debug("OnIpcActionData->onSuccess:OnIpcActionListener", null);
                ((OnIpcActionListener) mListener).onSuccess(data);
            }

        } else {
            // Reached when the constructor got a null listener, so the result bundle is discarded.
            HXIMLogger.get().error("OnIpcActionData->onSuccess: mListener is null>error!", null);
        }


    }

    /**
     * Only stores the message; the callbacks here do not read it.
     */
    public void setmMessage(Message mMessage) {
        this.mMessage = mMessage;
    }
}
