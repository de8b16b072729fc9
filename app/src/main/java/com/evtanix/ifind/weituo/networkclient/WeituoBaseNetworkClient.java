/*
 * Abstract base for one-shot requests that need a timeout. startOverTimeTask arms a single delayed
 * message on a main-looper handler, and whichever of receive or that message comes first decides
 * the outcome. The final receive optionally leaves QueueManagement, disarms the timeout, then
 * calls the subclass's receiveData and the ProcessListener's onReceive. On timeout the client
 * likewise leaves the queue, runs the onTimeOut hook and then calls the listener's onTimeOut.
 * Subclasses tune the delay with getOutTime, and can stay queued by returning false from
 * isAutoRemoveNetworkClient.
 */
package com.evtanix.ifind.weituo.networkclient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class WeituoBaseNetworkClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by startOverTimeTask; until then receive has no timeout to cancel.
     */
    private Handler mOutTimeHandler;
    /**
     * Holds a single listener, so addProcessListener replaces any earlier one rather than adding
     * to it.
     */
    private ProcessListener mProcessListener;

    public static class OutTimeHandler extends Handler {
        private static final int MSG_TIMEOUT = 1;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so a pending timeout does not keep a discarded client alive.
         */
        private WeakReference<WeituoBaseNetworkClient> clientRef;

        private OutTimeHandler(WeituoBaseNetworkClient client) {
            super(Looper.getMainLooper());
            this.clientRef = new WeakReference<>(client);
        }

        @Override
        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 96783, new Class[]{Message.class}, Void.TYPE).isSupported) {
                WeituoBaseNetworkClient client = this.clientRef.get();
                // If the client has been collected, the timeout is ignored.
                if (client != null) {
                    client.handleReceiveTimeOut();
                }
            }
        }
    }

    public interface ProcessListener {
        void onReceive();

        void onTimeOut();
    }

    private void handleReceiveTimeOut() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96782, new Class[0], Void.TYPE).isSupported) {
            if (isAutoRemoveNetworkClient()) {
                QueueManagement.removeClient(this);
            }
            onTimeOut();
            ProcessListener processListener = this.mProcessListener;
            if (processListener != null) {
                processListener.onTimeOut();
            }
        }
    }

    public abstract void receiveData(StuffBaseStruct stuffBaseStruct);

    @Override
    public void request() {
    }

    @Override
    public final void receive(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96780, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            if (isAutoRemoveNetworkClient()) {
                QueueManagement.removeClient(this);
            }
            // The timeout is disarmed before any data handling. receiveData then runs directly on
            // the thread calling receive, with no hand-off to the main looper.
            Handler handler = this.mOutTimeHandler;
            if (handler != null) {
                handler.removeMessages(1);
            }
            receiveData(stuffBaseStruct);
            ProcessListener processListener = this.mProcessListener;
            if (processListener != null) {
                processListener.onReceive();
            }
        }
    }

    public void addProcessListener(ProcessListener processListener) {
        this.mProcessListener = processListener;
    }

    /**
     * Default 20000 ms. It is read on every startOverTimeTask call, so an override can vary the
     * delay per request.
     */
    public long getOutTime() {
        return 20000;
    }

    public void onTimeOut() {
    }

    public void startOverTimeTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96781, new Class[0], Void.TYPE).isSupported) {
            if (this.mOutTimeHandler == null) {
                this.mOutTimeHandler = new OutTimeHandler(this);
            }
            long outTime = getOutTime();
            // Removing the old message first means a repeated call restarts the countdown instead
            // of queuing a second timeout.
            this.mOutTimeHandler.removeMessages(1);
            this.mOutTimeHandler.sendEmptyMessageDelayed(1, outTime);
        }
    }

    /**
     * Returning false keeps the client in QueueManagement after both a response and a timeout.
     */
    public boolean isAutoRemoveNetworkClient() {
        return true;
    }
}
