/*
 * Sends four kinds of trade requests (an initial load, a formatted request with three control
 * values, a confirm with an empty payload, and a formatted request with two control values) and
 * relays each reply to a caller's callback. Each public method lazily creates its own inner
 * NetWorkClinet, keeps it in a field for reuse, and has it send through TradeProxy or
 * TradeRequestBuilder along with the client's QueueManagement instance id. When a reply arrives,
 * the client unregisters itself from QueueManagement and passes the StuffBaseStruct to the
 * callback stored on its latest send. onRemove unregisters each client created so far and skips
 * the ones never created.
 */
package com.evtanix.ifind.weituo.transfer.in;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RZRQTransferInModel implements ITransferInModel {

    /**
     * Robust patch hook: PatchProxy.proxy reads it at the top of each method below, and a result
     * whose isSupported is true makes the method return before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Payload for transfer(), with three positional slots filled in order from the caller's
     * params; for params ("a", "b", "c") the last line becomes ctrlvalue_2=c. Fewer than three
     * params makes String.format throw MissingFormatArgumentException, and extra params are
     * ignored.
     */
    private static final String TRANSFER_IN_REQUEST_FORMAT = "reqctrl=5113\n" +
            "ctrlcount=3\n" +
            "ctrlid_0=36702\n" +
            "ctrlvalue_0=%1$s\n" +
            "ctrlid_1=36703\n" +
            "ctrlvalue_1=%2$s\n" +
            "ctrlid_2=36704\n" +
            "ctrlvalue_2=%3$s";
    /**
     * Payload for queryBankMoney(): the same key=value line layout with two slots, so it needs at
     * least two params; with ("x", "y") the lines read ctrlvalue_0=x and ctrlvalue_1=y.
     */
    private static final String BANK_MONEY_REQUEST_FORMAT = "reqctrl=5114\n" +
            "ctrlcount=2\n" +
            "ctrlid_0=36706\n" +
            "ctrlvalue_0=%1$s\n" +
            "ctrlid_1=36707\n" +
            "ctrlvalue_1=%2$s";
    /**
     * Each client is created on first use and reused afterwards; null means that request type was
     * never sent, which lets onRemove skip it.
     */
    private TransferInInitClient initClient;
    private TransferInClient transferInClient;
    private TransferInConfirmClient confirmClient;
    private QueryBankMoneyClient bankMoneyClient;

    @Override
    public void init(ITransferRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97720, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // init and initWithIndex share this client, so a reply to either goes to whichever
        // callback was passed last.
        if (initClient == null) {
            initClient = new TransferInInitClient();
        }
        initClient.sendInit(callback);
    }

    @Override
    public void transfer(ITransferRequestCallback callback, Object... param) {
        if (PatchProxy.proxy(new Object[]{callback, param}, this, changeQuickRedirect, false, 97721, new Class[]{ITransferRequestCallback.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (transferInClient == null) {
            transferInClient = new TransferInClient();
        }
        // param is passed on as the varargs array, so its elements fill %1$s, %2$s and %3$s in
        // order.
        final String request = String.format(TRANSFER_IN_REQUEST_FORMAT, param);
        transferInClient.requestTransferIn(request, callback);
    }

    @Override
    public void initWithIndex(ITransferRequestCallback callback, int index) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(index)}, this, changeQuickRedirect, false, 97719, new Class[]{ITransferRequestCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (initClient == null) {
            initClient = new TransferInInitClient();
        }
        // Sends the same target and empty payload as init, but through TradeRequestBuilder's
        // background send instead of TradeProxy.sendSimpleRequest.
        initClient.sendInitRequest(callback);
    }

    @Override
    public void confirm(ITransferRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97722, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (confirmClient == null) {
            confirmClient = new TransferInConfirmClient();
        }
        confirmClient.confirmTransfer(callback);
    }

    @Override
    public void queryBankMoney(ITransferRequestCallback callback, Object... param) {
        if (PatchProxy.proxy(new Object[]{callback, param}, this, changeQuickRedirect, false, 97723, new Class[]{ITransferRequestCallback.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (bankMoneyClient == null) {
            bankMoneyClient = new QueryBankMoneyClient();
        }
        // If fewer than two params are given, format throws here, after the client is created but
        // before anything is sent.
        String request = String.format(BANK_MONEY_REQUEST_FORMAT, param);
        bankMoneyClient.requestBankMoney(request, callback);
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregisters from QueueManagement each client that was ever created, including any still
        // waiting for a reply.
        if (initClient != null) {
            QueueManagement.removeClient(initClient);
        }
        if (transferInClient != null) {
            QueueManagement.removeClient(transferInClient);
        }
        if (confirmClient != null) {
            QueueManagement.removeClient(confirmClient);
        }
        if (bankMoneyClient != null) {
            QueueManagement.removeClient(bankMoneyClient);
        }
    }

    /**
     * Client for the initial-load request; its private constructor means only the enclosing model
     * creates it, and it holds one callback at a time.
     */
    public class TransferInInitClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ITransferRequestCallback callback;

        private TransferInInitClient() {
        }

        @Override
        public void request() {
        }

        /**
         * Stores the callback before sending so that receive has it when the reply comes.
         */
        private void sendInitRequest(ITransferRequestCallback callback) {

            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97731, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            this.callback = callback;
            final int curId = QueueManagement.getInstanceId(this);
            TradeRequestBuilder builder = TradeRequestBuilder.createLegacy(true);
            builder.setRequestTarget(2873, 1996, curId, "").sendInBackground();
        }

        private void sendInit(ITransferRequestCallback callback) {

            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97732, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            this.callback = callback;
            final int curId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2873, 1996, curId, "");
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {

            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97733, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }

            // Unregisters itself from QueueManagement before notifying; with no callback set the
            // response is dropped.
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }
    }

    /**
     * Client for the three-value request built in transfer(); it sends the already formatted
     * payload unchanged.
     */
    public class TransferInClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ITransferRequestCallback callback;

        private TransferInClient() {
        }

        private void requestTransferIn(String request, ITransferRequestCallback callback) {

            if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 97727, new Class[]{String.class, ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            this.callback = callback;
            final int curId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2873, 1996, curId, request);
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {

            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97728, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }

            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }
    }

    /**
     * Client for the confirm step: it sends an empty payload with 1997 as the second target value,
     * where the other clients use 1996.
     */
    public class TransferInConfirmClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ITransferRequestCallback callback;

        private TransferInConfirmClient() {
        }

        private void confirmTransfer(ITransferRequestCallback callback) {

            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97729, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            this.callback = callback;
            final int curId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2873, 1997, curId, "");
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {

            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97730, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }

            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }
    }

    /**
     * Client for the two-value request built in queryBankMoney(); apart from its payload it sends
     * to the same target as TransferInClient.
     */
    public class QueryBankMoneyClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        private ITransferRequestCallback callback;

        private QueryBankMoneyClient() {
        }

        private void requestBankMoney(String request, ITransferRequestCallback callback) {

            if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 97725, new Class[]{String.class, ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }

            // A later call replaces the stored callback, so if two of these requests overlap only
            // the latest callback receives replies.
            this.callback = callback;
            final int curId = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(2873, 1996, curId, request);
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {

            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 97726, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }

            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }
    }
}
