/*
 * Bound Android service that hands a binder stub to clients and routes each request to a subclass.
 * A client binds and registers an IIpcActionListener through setListener, then sends requests
 * through onAction, which calls the abstract onRequest. The subclass reports the outcome through
 * onActionSuccess or onActionFailure with the same request code, and these forward it to the
 * registered listener. The listener lives on the service object, so every stub returned by onBind
 * shares it.
 */
package com.evtanix.imsdk.ipc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.evtanix.imsdk.ipc.IIpcActionListener;
import com.evtanix.imsdk.ipc.IIpcService;
import com.evtanix.imsdk.ipc.constant.IpcConstant;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.logwriter.LogListenterManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class IpcService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IIpcActionListener messageActionListener = null;
    /**
     * Static handle to the running service. It is null before the first bind and after onDestroy,
     * so callers of getmContext must handle null.
     */
    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Binder stub handed to clients. It holds no state of its own and writes through to the
     * enclosing service.
     */
    public class MessageServiceImpl extends IIpcService.Stub {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MessageServiceImpl() {}

        @Override
        public void onAction(int requestCode, Bundle data) throws RemoteException {
            // When a loaded hot patch claims this method, PatchProxy runs the patch instead and
            // the method returns early. The same guard opens each patched method in these files.
            if (PatchProxy.proxy(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, 101073, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            IpcService.this.onRequest(requestCode, data);
        }

        @Override
        public void setListener(IIpcActionListener listener) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 101072, new Class[]{IIpcActionListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Replaces any earlier listener, so the last client to call setListener receives all
            // results. Passing null stops delivery.
            messageActionListener = listener;

        }
        /**
        * 吞掉分发事务时抛出的异常
        */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 101074, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean)proxyResult.result;
            }
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true tells the binder framework the transaction was handled, even when
            // dispatch failed.
            return true;
        }
    }

    /**
     * Implemented by subclasses to perform a request; it is called directly from the stub's
     * onAction. The client is notified only once the subclass answers through onActionSuccess or
     * onActionFailure with the same requestCode.
     */
    public abstract void onRequest(int requestCode, Bundle data);

    /**
     * Final, so subclasses report results only through this path. The requestCode is passed back
     * unchanged so the client can match the result to its request.
     */
    public final void onActionSuccess(int requestCode, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{requestCode, bundle}, this, changeQuickRedirect, false, 101070, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("IpcService" + ":onActionSuccess:requestCode=" + requestCode, null);
        // Results are dropped, not queued, while no listener is registered.
        if (messageActionListener != null) {
            HXIMLogger.get().debug("IpcService" + ":onActionSuccess:requestCode=" + requestCode + "  messageActionListener is not null", null);
            try {
                messageActionListener.onSuccess(requestCode, bundle);
            } catch (RemoteException e) {
                // A RemoteException, for example when the client process has died, is only
                // printed, and the result is lost.
                e.printStackTrace();
            }
        }
    }

    public final void onActionFailure(int requestCode, IpcExcption throwable) {
        if (PatchProxy.proxy(new Object[]{requestCode, throwable}, this, changeQuickRedirect, false, 101071, new Class[]{Integer.TYPE, IpcExcption.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug("IpcService" + ":onActionFailure:requestCode=" + requestCode, throwable);
        if (messageActionListener != null) {
            // The exception travels as a Serializable under EXTRA_IPC_EXCEPTION, because the
            // listener's onFailure takes a Bundle rather than the exception type.
            Bundle bundle = new Bundle();
            bundle.putSerializable(IpcConstant.EXTRA_IPC_EXCEPTION, throwable);
            try {
                messageActionListener.onFailure(requestCode, bundle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 101067, new Class[]{Intent.class}, IBinder.class);
        if (proxyResult.isSupported) {
            return (IBinder)proxyResult.result;
        }
        // The service is stored as the shared context before the stub exists, so getmContext is
        // non-null by the time any client call arrives.
        mContext = this;
        HXIMLogger.get().debug("IpcService:onBind！！！", null);
        LogListenterManager.addFileWriterListenerToLogUtil();
        return new MessageServiceImpl();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 101068, new Class[]{Intent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean)proxyResult.result;
        }
        HXIMLogger.get().debug("IpcService:onUnbind！！！", null);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before super.onDestroy, so getmContext stops returning a destroyed service.
        mContext = null;
        HXIMLogger.get().debug("IpcService:onDestroy！！！", null);
        super.onDestroy();
    }

}
