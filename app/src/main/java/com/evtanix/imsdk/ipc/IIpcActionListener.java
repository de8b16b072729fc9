/*
 * Binder interface that carries a result code and an optional Bundle back to a caller, as either a
 * success or a failure. The caller side holds a Proxy, which writes the interface token, the code,
 * a 1/0 presence flag and the Bundle into a Parcel and sends a synchronous transaction. The
 * receiving side extends Stub, whose onTransact reads the same fields in the same order and calls
 * onSuccess or onFailure. asInterface chooses between the local Stub object and a new Proxy, and
 * asInterface, onTransact and both Proxy calls first offer themselves to a Robust hot-patch.
 */
package com.evtanix.imsdk.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IIpcActionListener extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder
            implements IIpcActionListener {
        /**
         * The token written by Proxy and checked by enforceInterface; both sides must use the same
         * string or every call fails the check.
         */
        private static final String DESCRIPTOR = "com.evtanix.imsdk.ipc.IIpcActionListener";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.evtanix.imsdk.ipc.IIpcActionListener interface,
         * generating a proxy if needed.
         */
        public static IIpcActionListener asInterface(android.os.IBinder obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 101036, new Class[]{IBinder.class}, IIpcActionListener.class);
            if (result.isSupported) {

                return (IIpcActionListener) result.result;

            } else if ((obj == null)) {
                return null;
            }
            // In the same process this yields the Stub itself and calls stay plain method calls;
            // otherwise the binder is remote and is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IIpcActionListener))) {
                return ((IIpcActionListener) iin);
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
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, 101037, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (result.isSupported) {

                return (Boolean) result.result;

            } else switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Rejects the parcel with a SecurityException when its token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode;
                    resultCode = data.readInt();
                    android.os.Bundle extras;
                    // Reads the presence flag Proxy wrote: 1 means a Bundle follows, 0 means the
                    // extras are null.
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }
                    this.onSuccess(resultCode, extras);
                    // Marks the reply as carrying no exception, which is what the Proxy's
                    // readException expects to find.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode;
                    resultCode = data.readInt();
                    android.os.Bundle extras;
                    if ((0 != data.readInt())) {
                        extras = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extras = null;
                    }
                    this.onFailure(resultCode, extras);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this interface does not define fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Transaction codes are fixed by position after FIRST_CALL_TRANSACTION, and Stub and Proxy
         * must agree on them; if one side reorders them, a success would arrive as a failure.
         */
        static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static class Proxy implements IIpcActionListener {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Binder of the remote Stub; every call is sent through it.
             */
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
            public void onSuccess(int code, android.os.Bundle _request) throws android.os.RemoteException {
                if (PatchProxy.proxy(new Object[]{new Integer(code), _request}, this, changeQuickRedirect, false, 101038, new Class[]{int.class, Bundle.class}, void.class).isSupported) {

                    return;

                } else {

                    // Parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeInt(code);
                        if ((_request != null)) {
                            // The order here, code then flag then Bundle, must mirror the reads in
                            // onTransact.
                            _data.writeInt(1);
                            _request.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Flag 0 makes the call wait for the reply; readException then rethrows
                        // any exception the remote side recorded.
                        mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }

                }
            }

            @Override
            public void onFailure(int code, android.os.Bundle _request) throws android.os.RemoteException {
                if (PatchProxy.proxy(new Object[]{new Integer(code), _request}, this, changeQuickRedirect, false, 101039, new Class[]{int.class, Bundle.class}, void.class).isSupported) {

                    return;

                } else {

                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeInt(code);
                        if ((_request != null)) {
                            _data.writeInt(1);
                            _request.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // Same framing as onSuccess, differing only in the transaction code.
                        mRemote.transact(Stub.TRANSACTION_onFailure, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }

                }
            }
        }
    }

    /**
     * Invoked on the receiving side for a successful result; data may be null.
     */
    public void onSuccess(int code, android.os.Bundle data) throws android.os.RemoteException;

    /**
     * Counterpart of onSuccess for a failed result, with the same code and optional Bundle.
     */
    public void onFailure(int code, android.os.Bundle data) throws android.os.RemoteException;
}
