/*
 * Base listener for login requests over IPC. Each outcome is logged, then handed to the subclass
 * hook, then broadcast as a Status through the client's persistence layer. Failure posts status
 * code 10003 carrying the exception, and success posts 10002 with no payload. Subclasses implement
 * only onFailureBack and onSuccessBack.
 */
package com.evtanix.imsdk.ipc.listener;

import android.os.Bundle;

import com.evtanix.imsdk.HXIMClient;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.msg.model.Status;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LoginIpcActionListenerWithStatusCallback implements OnIpcActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginIpcActionListenerWithStatusCallback";

    @Override
    public void onFailure(IpcExcption throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 101066, new Class[]{IpcExcption.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("LoginIpcActionListenerWithStatusCallback" + " ------->onFailure", null);
        // The subclass hook runs before the status broadcast, so status listeners hear of the
        // outcome only after the hook returns. If the hook throws, the broadcast is skipped.
        onFailureBack(throwable);
        HXIMClient.get().getPersistence().onStatusTransmit(null, new Status(10003, throwable));
    }

    @Override
    public void onSuccess(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 101065, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("LoginIpcActionListenerWithStatusCallback" + " ------->onSuccess", null);
        onSuccessBack(bundle);
        HXIMClient.get().getPersistence().onStatusTransmit(null, new Status(10002, null));
    }

    public abstract void onFailureBack(IpcExcption ipcExcption);

    public abstract void onSuccessBack(Bundle bundle);


}
