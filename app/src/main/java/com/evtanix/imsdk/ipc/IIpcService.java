/*
 * Binder interface through which a client sends action codes with an optional Bundle to a service
 * and registers an IIpcActionListener for replies. Proxy, on the client, writes each call into a
 * Parcel and sends a synchronous transaction; Stub, extended by the service, decodes it in
 * onTransact and calls setListener or onAction. The listener travels as a binder and is rebuilt on
 * the service side with IIpcActionListener.Stub.asInterface, so the service can call back into the
 * client's process. asInterface, onTransact and both Proxy calls first offer themselves to a
 * Robust hot-patch.
 */
package com.evtanix.imsdk.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IIpcService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder
            implements IIpcService {

        /**
         * Token written by Proxy and checked in onTransact; it differs from the listener's
         * descriptor, so the two interfaces cannot be swapped.
         */
        private static final String DESCRIPTOR = "com.evtanix.imsdk.ipc.IIpcService";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.evtanix.imsdk.ipc.IIpcService interface,
         * generating a proxy if needed.
         */
        public static IIpcService asInterface(android.os.IBinder obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 101040, new Class[]{IBinder.class}, IIpcService.class);
            if (result.isSupported) {

                return (IIpcService) result.result;

            } else if ((obj == null)) {
                return null;
            }
            // Returns the service Stub itself when in the same process and otherwise wraps the
            // remote binder in a Proxy; a null binder gives null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IIpcService))) {
                return ((IIpcService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 101041, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (result.isSupported) {

                return (Boolean) result.result;

            } else switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setListener: {
                    // The token check comes first; a parcel built for another interface is
                    // rejected with a SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    com.evtanix.imsdk.ipc.IIpcActionListener listener;
                    // Turns the received binder into a listener, either a local object or a Proxy
                    // back to the client; a null binder yields a null listener, which is passed on
                    // to setListener.
                    listener = com.evtanix.imsdk.ipc.IIpcActionListener.Stub.asInterface(data.readStrongBinder());
                    this.setListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onAction: {
                    data.enforceInterface(DESCRIPTOR);
                    int action;
                    // The same int the Proxy sends as code, followed by a presence flag of 1 or 0
                    // for the Bundle.
                    action = data.readInt();
                    android.os.Bundle extras;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }
                    this.onAction(action, extras);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are assigned by position, setListener first and onAction second, and both
         * processes must agree on this order.
         */
        static final int TRANSACTION_setListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onAction = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static class Proxy implements IIpcService {
            public static ChangeQuickRedirect changeQuickRedirect;
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setListener(com.evtanix.imsdk.ipc.IIpcActionListener listener) throws android.os.RemoteException {
                if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 101042, new Class[]{IIpcActionListener.class}, void.class).isSupported) {

                    return;

                } else {

                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // A null listener is sent as a null binder, which the Stub turns back into
                        // a null listener.
                        _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                        mRemote.transact(Stub.TRANSACTION_setListener, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }

                }
            }

            @Override
            public void onAction(int code, android.os.Bundle _request) throws android.os.RemoteException {
                if (PatchProxy.proxy(new Object[]{new Integer(code), _request}, this, changeQuickRedirect, false, 101043, new Class[]{int.class, Bundle.class}, void.class).isSupported) {

                    return;

                } else {

                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeInt(code);
                        // Presence flag then Bundle, in the order onTransact reads them.
                        if ((_request != null)) {
                            _data.writeInt(1);
                            _request.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Blocks until the service replies; readException rethrows what the
                        // service side reported.
                        mRemote.transact(Stub.TRANSACTION_onAction, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        // Pooled parcels are returned in finally, whether or not the call threw.
                        _reply.recycle();
                        _data.recycle();
                    }

                }
            }
        }
    }

    public void setListener(com.evtanix.imsdk.ipc.IIpcActionListener listener) throws android.os.RemoteException;

    /**
     * action is the same value the Proxy's onAction sends as code; data may be null.
     */
    public void onAction(int action, android.os.Bundle data) throws android.os.RemoteException;
}
