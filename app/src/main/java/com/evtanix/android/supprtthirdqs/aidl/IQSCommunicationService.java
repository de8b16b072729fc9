/*
 * Binder IPC contract with three calls: fetch a service info string, run a boolean check on an
 * action string, and disconnect. Callers get an object from Stub.asInterface, which is either the
 * local implementation or a Proxy. Each Proxy method writes the interface token and its arguments
 * into a Parcel, sends them under the matching transaction code, then reads back an exception
 * header and the result. On the receiving side, Stub.onTransact checks the token, dispatches on
 * the code to the implementing subclass, and writes the reply in that same order. Default is a
 * do-nothing implementation.
 */
package com.evtanix.android.supprtthirdqs.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IQSCommunicationService extends android.os.IInterface {
    /**
     * Interface token written by every Proxy call and checked by onTransact. Both sides must use
     * the identical string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService";

    public String getServiceInfo() throws android.os.RemoteException;

    public boolean checkRemoteAction(String action) throws android.os.RemoteException;

    public void disconnect() throws android.os.RemoteException;

    abstract class Stub extends Binder implements IQSCommunicationService {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Transaction codes are offsets 0, 1 and 2 from FIRST_CALL_TRANSACTION. Client and service
         * must agree on them, so reordering or renumbering breaks calls between builds that
         * disagree.
         */
        static final int TRANSACTION_getServiceInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_checkRemoteAction = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in the same process
         * finds it.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder lives in this process it returns the
         * local object itself, and calls then skip Parcel marshalling; otherwise it returns a new
         * Proxy around the remote binder.
         */
        public static IQSCommunicationService asInterface(android.os.IBinder obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 43534, new Class[]{IBinder.class}, IQSCommunicationService.class);
            if (proxyResult.isSupported) {
                return (IQSCommunicationService) proxyResult.result;
            }
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService) {
                return ((com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService) iin);
            }
            return new IQSCommunicationService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // An installed patch may handle the whole transaction, and its result is then returned
            // as is.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 43535, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            switch (code) {
                // INTERFACE_TRANSACTION is answered with the descriptor alone, before any token
                // check, so a caller can learn which interface this binder speaks.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    break;
            }
            // Only user-defined codes carry an interface token. enforceInterface throws if the
            // token read from data is not DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case TRANSACTION_getServiceInfo: {
                    String _result = this.getServiceInfo();
                    // writeNoException must come before the result, because Proxy reads the
                    // exception header first and the value after it.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_checkRemoteAction: {
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.checkRemoteAction(_arg0);
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, and Proxy treats any
                    // non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }

                case TRANSACTION_disconnect: {
                    disconnect();
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Unmatched codes go to Binder.onTransact, which handles system codes such as dump and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService {
            public static ChangeQuickRedirect changeQuickRedirect;
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getServiceInfo() throws android.os.RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 43536, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Parcels come from a shared pool and are handed back in finally even when
                // transact or readException throws, so a failed call does not leak them.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getServiceInfo, _data, _reply, 0);
                    // Rethrows in this process any exception the service recorded in the reply.
                    // Otherwise it consumes the no-exception header so the string can be read
                    // next.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean checkRemoteAction(String action) throws android.os.RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 43537, new Class[]{String.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument is written after the token, in the order onTransact reads it
                    // back.
                    _data.writeString(action);
                    remote.transact(Stub.TRANSACTION_checkRemoteAction, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void disconnect() throws android.os.RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 43538, new Class[]{}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    // disconnect returns nothing, but the reply is still read so that a remote
                    // exception surfaces here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Inert implementation: it has no binder, returns null info, answers every check with false,
     * and disconnect does nothing.
     */
    class Default implements IQSCommunicationService {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Default() {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public String getServiceInfo() throws android.os.RemoteException {
            return null;
        }

        @Override
        public boolean checkRemoteAction(String action) throws android.os.RemoteException {
            return false;
        }

        @Override
        public void disconnect() throws android.os.RemoteException {
        }
    }
}
