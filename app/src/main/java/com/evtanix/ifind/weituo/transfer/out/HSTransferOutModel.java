/*
 * Builds and sends the transfer-out requests through TradeProxy, using one lazily created client
 * for each kind: init, submit and confirm. Each client stores the callback from its latest send
 * and passes its queue instance id with the request. On receive, it removes itself from
 * QueueManagement before forwarding the struct. Because a client keeps only the latest callback, a
 * second send of the same kind before a reply replaces the first callback. onRemove unregisters
 * whichever clients exist.
 */
package com.evtanix.ifind.weituo.transfer.out;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.transfer.ITransferRequestCallback;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HSTransferOutModel implements ITransferOutModel {

    /**
     * Control id that carries the bank index, shared by the init body and the submit template.
     */
    private static final String BANK_CTRL_ID = "118";

    /**
     * %1$s fills control 118 with the bank index; controls 99, 100 and 101 take the bank password,
     * fund password and amount in the order submitTransfer receives them.
     */
    private static final String TRANSFER_REQUEST_TEMPLATE = "ctrlcount=4\r\n"
            + "ctrlid_0=" + BANK_CTRL_ID + "\r\nctrlvalue_0=%1$s\r\n"
            + "ctrlid_1=99\r\nctrlvalue_1=%2$s\r\n"
            + "ctrlid_2=100\r\nctrlvalue_2=%3$s\r\n"
            + "ctrlid_3=101\r\nctrlvalue_3=%4$s\r\n"
            + "reqctrl=6012";

    private static final String CONFIRM_REQUEST_TEXT = "reqctrl=6014";

    /**
     * Index that request() passes to mean "no bank selected"; it makes sendInit send an empty
     * body.
     */
    private static final int NO_INDEX = -1;

    public static ChangeQuickRedirect changeQuickRedirect;

    private TransferOutInitClient initClient;

    private TransferOutClient transferClient;

    private TransferOutConfirmClient confirmClient;

    @Override
    public void requestInit(ITransferRequestCallback callback, int bankIndex) {
        if (PatchProxy.proxy(new Object[]{callback, new Integer(bankIndex)}, this, changeQuickRedirect, false, 97810, new Class[]{ITransferRequestCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Created on first use and reused afterwards; each send overwrites the stored callback.
        if (initClient == null) {
            initClient = new TransferOutInitClient();
        }
        initClient.sendInit(callback, bankIndex);
    }


    @Override
    public void requestConfirm(ITransferRequestCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97812, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (confirmClient == null) {
            confirmClient = new TransferOutConfirmClient();
        }
        confirmClient.sendConfirm(callback);
    }

    @Override
    public void submitTransfer(ITransferRequestCallback callback, Object... args) {
        if (PatchProxy.proxy(new Object[]{callback, args}, this, changeQuickRedirect, false, 97811, new Class[]{ITransferRequestCallback.class, Object[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (transferClient == null) {
            transferClient = new TransferOutClient();
        }
        // args must hold at least four values, ordered bank password, fund password, money, bank
        // index. For example, ("pw", "fp", "100", 2) puts 2 in ctrlvalue_0, pw in ctrlvalue_1, fp
        // in ctrlvalue_2 and 100 in ctrlvalue_3.
        String request = String.format(TRANSFER_REQUEST_TEMPLATE, args[3], args[0], args[1], args[2]);
        transferClient.sendRequest(request, callback);
    }

    /**
     * 移除请求
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only clients that were created are removed; a model that never sent anything does
        // nothing here.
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

    /**
     * Sends the init query with code 1828 and forwards its reply to the callback stored by the
     * last sendInit.
     */
    public class TransferOutInitClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferOutInitClient() {
        }

        /**
         * Sending happens through sendInit, not this hook.
         */
        @Override
        public void request() {
            //do nothing
        }

        @Override
        public void receive(StuffBaseStruct structBase) {
            if (PatchProxy.proxy(new Object[]{structBase}, this, changeQuickRedirect, false, 97820, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removes itself from the queue before forwarding, whatever the struct type.
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(structBase);
            }
        }

        /**
         * For index 2 this gives a reqtype=262144 line followed by the builder's entry for control
         * 118 with value 2.
         */
        private String buildRequestText(int bankIndex) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(bankIndex)}, this, changeQuickRedirect, false, 97819, new Class[]{Integer.TYPE}, String.class);
            if (patchProxyResult.isSupported) {
                return (String)patchProxyResult.result;
            }
            CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
            builder.appendLine("reqtype=262144")
                    .addEntry(BANK_CTRL_ID, String.valueOf(bankIndex));
            return builder.toString();
        }

        private void sendInit(ITransferRequestCallback callback, int bankIndex) {
            if (PatchProxy.proxy(new Object[]{callback, new Integer(bankIndex)}, this, changeQuickRedirect, false, 97818, new Class[]{ITransferRequestCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.callback = callback;
            // Uses the same 1828 code as TransferOutClient; the two are told apart by instance id
            // and request body.
            TradeProxy.sendSimpleRequest(1828, 1828, QueueManagement.getInstanceId(this), bankIndex == NO_INDEX ? "" : buildRequestText(bankIndex));
        }
    }

    public class TransferOutConfirmClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferOutConfirmClient() {
        }

        @Override
        public void request() {
            //do nothing;
        }

        @Override
        public void receive(StuffBaseStruct structBase) {
            if (PatchProxy.proxy(new Object[]{structBase}, this, changeQuickRedirect, false, 97817, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Same pattern as the init client: unregister first, then hand the struct to the
            // stored callback if there is one.
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(structBase);
            }
        }

        private void sendConfirm(ITransferRequestCallback callback) {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 97816, new Class[]{ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            this.callback = callback;
            // The confirm body is fixed and carries no input values.
            TradeProxy.sendSimpleRequest(1831, 1831, QueueManagement.getInstanceId(this), CONFIRM_REQUEST_TEXT);
        }
    }


    public class TransferOutClient implements NetWorkClinet {

        private ITransferRequestCallback callback;

        private TransferOutClient() {
        }

        @Override
        public void request() {
            //do nothing
        }

        @Override
        public void receive(StuffBaseStruct structBase) {
            if (PatchProxy.proxy(new Object[]{structBase}, this, changeQuickRedirect, false, 97815, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // Forwards the submit reply the same way as the other two clients.
            QueueManagement.removeClient(this);
            if (callback != null) {
                callback.onResponse(structBase);
            }
        }

        private void sendRequest(String request, ITransferRequestCallback callback) {
            if (PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 97814, new Class[]{String.class, ITransferRequestCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            this.callback = callback;
            // The body is the filled TRANSFER_REQUEST_TEMPLATE built in submitTransfer.
            TradeProxy.sendSimpleRequest(1828, 1828, QueueManagement.getInstanceId(this), request);
        }
    }
}
