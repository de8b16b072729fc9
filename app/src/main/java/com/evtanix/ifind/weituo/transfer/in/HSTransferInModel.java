/*
 * Sends the transfer-in requests of one trade page and passes each reply to a caller's callback.
 * The model creates one inner client per request kind on first use and reuses it for later calls.
 * Each client takes a transaction id from QueueManagement and sends its text through TradeProxy or
 * TradeRequestBuilder. On receive it removes itself from QueueManagement and forwards the reply.
 * Each send replaces the client's stored callback, so a reply that arrives after a second call
 * goes to the newer callback. onRemove unregisters every client that was ever created.
 */
package com.evtanix.ifind.weituo.transfer.in;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;

public class HSTransferInModel implements ITransferInModel {

    /**
     * Request text that the confirm client sends unchanged to target 1830.
     */
    private static final String REQ_CTRL_6013 = "reqctrl=6013";

    /**
     * The positional placeholders let transfer() pass its varargs in a different order than the
     * controls: %1$s fills control 116, and %2$s to %4$s fill controls 96, 97 and 98.
     */
    private static final String TRANSFER_IN_TEMPLATE = "ctrlcount=4\r\n" +
            "ctrlid_0=116\r\n" +
            "ctrlvalue_0=%1$s\r\n" +
            "ctrlid_1=96\r\n" +
            "ctrlvalue_1=%2$s\r\n" +
            "ctrlid_2=97\r\n" +
            "ctrlvalue_2=%3$s\r\n" +
            "ctrlid_3=98\r\n" +
            "ctrlvalue_3=%4$s\r\n" +
            "reqctrl=6011";//   银证转账

    /**
     * queryBankMoney() fills this template: %1$s goes to control 116, %2$s to 103 and %3$s to 120.
     */
    private static final String QUERY_BANK_MONEY_TEMPLATE = "ctrlcount=3\r\n" +
            "ctrlid_0=116\r\n" +
            "ctrlvalue_0=%1$s\r\n" +
            "ctrlid_1=103\r\n" +
            "ctrlvalue_1=%2$s\r\n" +
            "ctrlid_2=120\r\n" +
            "ctrlvalue_2=%3$s\r\n" +
            "reqctrl=6015";//    查询银行余额

    /**
     * When initWithIndex gets this index, it sends an empty request text instead of building one.
     */
    private static final int NO_INDEX = -1;

    /**
     * Control id that initWithIndex uses to carry the chosen index.
     */
    private static final String CTRL_ID_BALANCE = "116";

    private TransferInInitClient initClient;

    private TransferInClient transferClient;

    private TransferInConfirmClient confirmClient;

    private QueryBankMoneyClient queryBankMoneyClient;

    /**
     * init and initWithIndex share one client, so each call replaces the callback stored by the
     * other.
     */
    @Override
    public void init(ITransferRequestCallback callback) {
        if (initClient == null) {
            initClient = new TransferInInitClient();
        }
        initClient.sendInit(callback);
    }

    @Override
    public void transfer(ITransferRequestCallback callback, Object... args) {
        if (transferClient == null) {
            transferClient = new TransferInClient();
        }
        // args needs at least four elements, or this throws ArrayIndexOutOfBoundsException. With
        // args {a, b, c, d}, the text carries d for control 116, then a, b and c for controls 96,
        // 97 and 98.
        String request = String.format(TRANSFER_IN_TEMPLATE, args[3], args[0], args[1], args[2]);
        transferClient.sendRequest(request, callback);
    }

    @Override
    public void initWithIndex(ITransferRequestCallback callback, int index) {
        if (initClient == null) {
            initClient = new TransferInInitClient();
        }
        initClient.sendInitWithIndex(callback, index);
    }

    @Override
    public void confirm(ITransferRequestCallback callback) {
        if (confirmClient == null) {
            confirmClient = new TransferInConfirmClient();
        }
        confirmClient.sendConfirm(callback);
    }

    @Override
    public void queryBankMoney(ITransferRequestCallback callback, Object... args) {
        if (queryBankMoneyClient == null) {
            queryBankMoneyClient = new QueryBankMoneyClient();
        }
        // Needs at least three args: {x, y, z} puts z in control 116, x in control 103 and y in
        // control 120.
        String request = String.format(QUERY_BANK_MONEY_TEMPLATE, args[2], args[0], args[1]);
        queryBankMoneyClient.sendRequest(request, callback);
    }

    @Override
    public void onRemove() {
        // Only clients that were created are removed. The fields keep their instances, so later
        // calls reuse the same clients.
        if (initClient != null) {
            QueueManagement.removeClient(initClient);
        }
        if (transferClient != null) {
            QueueManagement.removeClient(transferClient);
        }
        if (confirmClient != null) {
            QueueManagement.removeClient(confirmClient);
        }
        if (queryBankMoneyClient != null) {
            QueueManagement.removeClient(queryBankMoneyClient);
        }
    }

    /**
     * 银证转入初始化请求
     */
    public class TransferInInitClient implements NetWorkClinet {

        /**
         * Each send call sets this and receive reads it, so the reply goes to the most recent
         * sender.
         */
        private ITransferRequestCallback callback;

        /**
         * Private, so only the enclosing model creates instances.
         */
        private TransferInInitClient() {
        }

        /**
         * Left empty because sending happens in the private send methods, not through this hook.
         */
        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Unregisters itself before forwarding, and passes the reply on only if a callback was
            // set.
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        private String buildRequestText(int index) {
            CtrlRequestTextBuilder ctrlRequestTextBuilder = new CtrlRequestTextBuilder();
            // For index 2, this adds the line reqtype=262144 and an entry for control 116 with the
            // value "2".
            ctrlRequestTextBuilder.appendLine("reqtype=262144").addEntry(CTRL_ID_BALANCE, String.valueOf(index));
            return ctrlRequestTextBuilder.toString();
        }

        private void sendInitWithIndex(ITransferRequestCallback callback, int index) {
            this.callback = callback;
            int transaction = QueueManagement.getInstanceId(this);
            String request;
            // NO_INDEX (-1) sends empty text, as sendInit does, but through the legacy builder in
            // the background.
            if (index == NO_INDEX) {
                request = "";
            } else {
                request = buildRequestText(index);
            }
            TradeRequestBuilder.createLegacy(true).setRequestTarget(
                    1826,
                    1826,
                    transaction,
                    request).sendInBackground();
        }

        private void sendInit(ITransferRequestCallback callback) {
            this.callback = callback;
            int transaction = QueueManagement.getInstanceId(this);
            // Same target 1826 as the indexed path, but sent through TradeProxy with empty text.
            TradeProxy.sendSimpleRequest(1826,
                    1826,
                    transaction, "");
        }
    }

    /**
     * 银证转入请求
     */
    public class TransferInClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferInClient() {
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        private void sendRequest(String request, ITransferRequestCallback callback) {
            this.callback = callback;
            int transaction = QueueManagement.getInstanceId(this);
            // Shares target 1826 with the init and balance-query clients; only the request text
            // differs.
            TradeProxy.sendSimpleRequest(1826,
                    1826,
                    transaction,
                    request);
        }
    }

    public class TransferInConfirmClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferInConfirmClient() {
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        private void sendConfirm(ITransferRequestCallback callback) {
            this.callback = callback;
            int transaction = QueueManagement.getInstanceId(this);
            // The only request sent to 1830, and it carries no user values.
            TradeProxy.sendSimpleRequest(1830,
                    1830,
                    transaction,
                    REQ_CTRL_6013);
        }
    }

    public class QueryBankMoneyClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private QueryBankMoneyClient() {
        }

        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(stuffBaseStruct);
            }
        }

        private void sendRequest(String request, ITransferRequestCallback callback) {
            this.callback = callback;
            int transaction = QueueManagement.getInstanceId(this);
            TradeProxy.sendSimpleRequest(1826,
                    1826,
                    transaction,
                    request);
        }
    }
}
