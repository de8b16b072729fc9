/*
 * Keeps one binding to the given service and runs each request through it under a fresh request
 * code, which keys the caller's listener until the single reply stub registered with the service
 * takes it back out. The bound service, the pending queue, the listener table, the binding flag
 * and the code counter are guarded by this object's monitor. Remote calls and listener callbacks
 * run outside that lock. On connect, the reply stub is registered before queued requests go out.
 * On disconnect, each listener still waiting gets a SERVICE_DISCONNECT failure.
 */
package com.evtanix.imsdk.ipc;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.evtanix.imsdk.ipc.constant.IpcConstant;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Client side of the IPC link to the IM service: binds the service, sends each request under its
 * own request code and hands the reply for that code to the request's listener on the main
 * thread. Requests made before the service is bound wait and go out once it is.
 */
public class IpcConnection {
    private final Context context;
    private final Class<? extends Service> serviceClass;
    /**
     * Every listener callback is posted here, so listeners run on the main thread whichever thread
     * the reply or failure comes from.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * An entry lives from send until take removes it on reply, on a failed send or on disconnect.
     */
    private final SparseArray<OnIpcActionListener> listeners = new SparseArray<>();
    /**
     * Each entry is {data, listener}, in that order; onServiceConnected and failAll cast by
     * position.
     */
    private final List<Object[]> pending = new ArrayList<>();
    private IIpcService service;
    /**
     * True from an accepted bindService call until onServiceConnected, so repeated requests do not
     * bind again.
     */
    private boolean binding;
    /**
     * Incremented before use, so the first code is 1.
     */
    private int nextRequestCode;

    /**
     * The service calls back on binder threads; each reply looks up its listener by code and posts
     * to the main thread.
     */
    private final IIpcActionListener.Stub replies = new IIpcActionListener.Stub() {
        @Override
        public void onSuccess(int code, Bundle result) {
            // take removes the entry, so a second reply with the same code finds null and is
            // dropped.
            final OnIpcActionListener listener = take(code);
            if (listener != null) {
                main.post(() -> listener.onSuccess(result));
            }
        }

        @Override
        public void onFailure(int code, Bundle result) {
            final OnIpcActionListener listener = take(code);
            if (listener != null) {
                // A missing bundle or a value that is not an IpcExcption becomes an UNKOWN error.
                Object error = result == null ? null : result.getSerializable(IpcConstant.EXTRA_IPC_EXCEPTION);
                final IpcExcption exception = error instanceof IpcExcption ? (IpcExcption) error
                        : new IpcExcption(IpcExcption.UNKOWN, "ipc action failed");
                main.post(() -> listener.onFailure(exception));
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<Object[]> waiting;
            // Snapshot and clear happen under the same lock as postRequest's queueing, so no
            // request is lost between them; the remote calls below run unlocked.
            synchronized (IpcConnection.this) {
                service = IIpcService.Stub.asInterface(binder);
                binding = false;
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            try {
                // Registered before the queued sends so their replies have a listener on the
                // service side.
                service.setListener(replies);
            } catch (RemoteException e) {
                // If registration throws, the queued requests are failed instead of sent.
                failAll(waiting);
                return;
            }
            for (Object[] request : waiting) {
                send((Bundle) request[0], (OnIpcActionListener) request[1]);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            List<OnIpcActionListener> lost = new ArrayList<>();
            // Listeners are copied and cleared under the lock, then failed outside it.
            synchronized (IpcConnection.this) {
                service = null;
                for (int i = 0; i < listeners.size(); i++) {
                    lost.add(listeners.valueAt(i));
                }
                listeners.clear();
            }
            for (OnIpcActionListener listener : lost) {
                fail(listener);
            }
        }
    };

    public IpcConnection(Context context, Class<? extends Service> serviceClass) {
        // The application context is used when there is one, so the binding does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.serviceClass = serviceClass;
    }

    /** Sends the request, binding the service first when needed. */
    public void postRequest(Bundle data, OnIpcActionListener listener) {
        // service is checked and the request queued in one locked step.
        synchronized (this) {
            if (service == null) {
                pending.add(new Object[]{data, listener});
                bind();
                return;
            }
        }
        send(data, listener);
    }

    /**
     * Sends the request; when the service is not bound it is bound first if bindIfNeeded, else the
     * request fails.
     */
    public void postRequest(Bundle data, OnIpcActionListener listener, boolean bindIfNeeded) {
        if (bindIfNeeded) {
            postRequest(data, listener);
            return;
        }
        synchronized (this) {
            if (service == null) {
                // Fails at once with SERVICE_DISCONNECT and does not start a binding.
                fail(listener);
                return;
            }
        }
        send(data, listener);
    }

    /** Sends the request if the service is bound; otherwise fails it and starts binding. */
    public void checkConnectStatusAndPostRequest(Bundle data, OnIpcActionListener listener) {
        synchronized (this) {
            if (service == null) {
                // Unlike postRequest, this request is not queued: it fails now, and only a later
                // call can go through once bound.
                bind();
                fail(listener);
                return;
            }
        }
        send(data, listener);
    }

    /**
     * Every caller holds the lock, which is what keeps the read and write of binding consistent.
     */
    private void bind() {
        if (!binding) {
            binding = context.bindService(new Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void send(Bundle data, OnIpcActionListener listener) {
        int requestCode;
        IIpcService target;
        synchronized (this) {
            // The listener is stored before onAction runs, so a reply arriving early still finds
            // it; with a null listener the reply is ignored.
            requestCode = ++nextRequestCode;
            if (listener != null) {
                listeners.put(requestCode, listener);
            }
            target = service;
        }
        try {
            target.onAction(requestCode, data);
        } catch (RemoteException | RuntimeException e) {
            // take returns null if a reply already removed the entry, and fail then does nothing.
            fail(take(requestCode));
        }
    }

    private synchronized OnIpcActionListener take(int requestCode) {
        OnIpcActionListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        return listener;
    }

    private void failAll(List<Object[]> requests) {
        for (Object[] request : requests) {
            fail((OnIpcActionListener) request[1]);
        }
    }

    private void fail(final OnIpcActionListener listener) {
        if (listener != null) {
            // All locally raised failures use SERVICE_DISCONNECT.
            main.post(() -> listener.onFailure(new IpcExcption(IpcExcption.SERVICE_DISCONNECT, "service not connected")));
        }
    }
}
