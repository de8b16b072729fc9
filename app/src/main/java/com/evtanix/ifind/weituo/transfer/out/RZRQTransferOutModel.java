/*
 * Network model for the RZRQ transfer-out page. Each of the three operations creates its inner
 * NetWorkClinet on first use, stores the caller's callback in it and sends a simple request
 * through TradeProxy. On its first response the client removes itself from QueueManagement and
 * passes the raw struct to the callback. Init and submit share the same request ids, init with an
 * empty body and submit with the formatted controls; confirm uses its own. onRemove unregisters
 * whichever clients were created.
 */
package com.evtanix.ifind.weituo.transfer.out;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;

public class RZRQTransferOutModel implements ITransferOutModel{

    /**
     * Takes exactly three params in order for controls 36702, 36703 and 36704, e.g.
     * ("a","b","100") gives ctrlvalue_0=a, ctrlvalue_1=b, ctrlvalue_2=100; fewer params make
     * String.format throw.
     */
    private static final String submitFormat = "reqctrl=5113\nctrlcount=3\nctrlid_0=36702\n" +
            "ctrlvalue_0=%1$s\nctrlid_1=36703\nctrlvalue_1=%2$s\nctrlid_2=36704\n" +
            "ctrlvalue_2=%3$s";

    /**
     * Each client is created once and reused, so a second call before the first response replaces
     * its stored callback.
     */
    private TransferOutInitClient initClient;
    private TransferOutClient transferClient;
    private TransferOutConfirmClient confirmClient;

    @Override
    public void requestInit(ITransferRequestCallback callback, int pageType) {
        if (initClient == null) {
            initClient = new TransferOutInitClient();
        }
        initClient.sendRequest(callback);
    }

    @Override
    public void requestConfirm(ITransferRequestCallback callback) {
        if (confirmClient == null) {
            confirmClient = new TransferOutConfirmClient();
        }
        confirmClient.sendRequest(callback);
    }

    @Override
    public void submitTransfer(ITransferRequestCallback callback, Object... params) {
        if (transferClient == null) {
            transferClient = new TransferOutClient();
        }
        // The varargs become the format arguments directly; any beyond the third are ignored.
        String body = String.format(submitFormat, params);
        transferClient.sendRequest(body, callback);
    }

    /**
     * 事前查询
     */
    public class TransferOutInitClient implements NetWorkClinet{

        private ITransferRequestCallback callback;

        private TransferOutInitClient() {
        }

        /**
         * The callback is stored before sending because the response arrives in receive on this
         * same instance.
         */
        private void sendRequest(ITransferRequestCallback callback) {
            this.callback = callback;
            TradeProxy.sendSimpleRequest(2874, 1998, QueueManagement.getInstanceId(this), "");
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Removing the client first makes each send one-shot; the next sendRequest obtains an
            // instance id again.
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        /**
         * Unused; this client only sends through sendRequest.
         */
        @Override
        public void request() {

        }
    }

    /**
     * 提交银证转帐请求
     */
    public class TransferOutClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferOutClient() {
        }

        private void sendRequest(String transferData, ITransferRequestCallback callback) {
            this.callback = callback;
            TradeProxy.sendSimpleRequest(2874, 1998, QueueManagement.getInstanceId(this),
                    transferData);
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        @Override
        public void request() {
            // DO NOTHING
        }
    }
    /**
     * 提交银证转帐确认请求
     */
    public class TransferOutConfirmClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferOutConfirmClient() {
        }

        private void sendRequest(ITransferRequestCallback callback) {
            this.callback = callback;
            TradeProxy.sendSimpleRequest(2874, 1999, QueueManagement.getInstanceId(this),
                    "");
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        @Override
        public void request() {
            // DO NOTHING
        }
    }

    @Override
    public void onRemove(){
        if (initClient != null) {
            QueueManagement.removeClient(initClient);
        }
        if (transferClient != null) {
            QueueManagement.removeClient(transferClient);
        }
        if (confirmClient != null) {
            QueueManagement.removeClient(confirmClient);
        }
    }
}
