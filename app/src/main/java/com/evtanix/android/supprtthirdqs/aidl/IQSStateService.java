/*
 * Binder IPC contract for asking whether a remote service is running and telling it to stop.
 * Stub.asInterface gives callers the local object when one exists and a Proxy otherwise. Proxy
 * methods marshal the token into a Parcel and send it under the transaction code. The service's
 * Stub.onTransact verifies the token, calls isRunning or stop on the subclass, and writes the
 * reply. Default answers false and ignores stop.
 */
package com.evtanix.android.supprtthirdqs.aidl;

import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface IQSStateService extends android.os.IInterface {
    /**
     * Token that Proxy writes first in every call and that onTransact checks, so it must match on
     * both ends.
     */
    java.lang.String DESCRIPTOR = "com.evtanix.android.supprtthirdqs.aidl.IQSStateService";

    public boolean isRunning() throws android.os.RemoteException;

    public void stop() throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IQSStateService {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Codes 0 and 1 past FIRST_CALL_TRANSACTION identify the method on the wire, so both sides
         * must share this numbering.
         */
        static final int TRANSACTION_isRunning = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * attachInterface lets queryLocalInterface hand this object directly to callers in the
         * same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.evtanix.android.supprtthirdqs.aidl.IQSStateService asInterface(android.os.IBinder obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 43539, new Class[]{android.os.IBinder.class}, com.evtanix.android.supprtthirdqs.aidl.IQSStateService.class);
            if (proxyResult.isSupported) {
                return (IQSStateService) proxyResult.result;
            }
            // A null binder yields null, so callers must check the result before using it.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.evtanix.android.supprtthirdqs.aidl.IQSStateService) {
                return ((com.evtanix.android.supprtthirdqs.aidl.IQSStateService) iin);
            }
            // Reached for a binder from another process, or one registered under a different
            // interface type; calls then go through a Proxy.
            return new com.evtanix.android.supprtthirdqs.aidl.IQSStateService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // When a patch reports isSupported, its boolean replaces the normal dispatch.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, changeQuickRedirect, false, 43540, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    break;
            }
            // enforceInterface reads the token Proxy wrote and throws if it differs, leaving data
            // positioned at the first argument (none here).
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case TRANSACTION_isRunning: {
                    boolean _result = this.isRunning();
                    reply.writeNoException();
                    // The isRunning result is sent as 1 or 0, and Proxy reads any non-zero int as
                    // true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_stop: {
                    this.stop();
                    // A no-exception header is written even though stop returns no value, because
                    // Proxy always calls readException.
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements com.evtanix.android.supprtthirdqs.aidl.IQSStateService {
            public static ChangeQuickRedirect changeQuickRedirect;
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder, not this Proxy, so the result can be passed on in other
             * IPC calls.
             */
            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isRunning() throws android.os.RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 43541, new Class[]{}, boolean.class);
                if (proxyResult.isSupported) {
                    return (boolean) proxyResult.result;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // flags 0 makes this a blocking two-way call, so the thread waits for the
                    // service to reply.
                    remote.transact(Stub.TRANSACTION_isRunning, _data, _reply, 0);
                    _reply.readException();
                    // The exception header must be consumed by readException before the int result
                    // can be read.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stop() throws android.os.RemoteException {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 43542, new Class[]{}, void.class);
                if (proxyResult.isSupported) {
                    return;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op fallback: it reports not running, has no binder, and stop does nothing.
     */
    class Default implements IQSStateService {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Default() {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public boolean isRunning() throws android.os.RemoteException {
            return false;
        }

        @Override
        public void stop() throws android.os.RemoteException {
        }
    }
}
