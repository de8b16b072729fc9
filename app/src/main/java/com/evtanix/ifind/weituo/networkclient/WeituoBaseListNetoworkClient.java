/*
 * Base for trade list requests. receive runs on whatever thread calls it: it marks the request
 * done, cancels the timeout and posts the struct to the main looper, where UIHandler dispatches
 * table, text and timeout messages back to the client. receiveTableStruct rebuilds the table
 * column by column in the order of the ids from setRequestParams and reports it together with the
 * batch flag. receiveTextStruct forwards the id, content and caption. dataReceived tracks whether
 * a request is pending: subclasses clear it and call startTimeout when sending, and receive or the
 * 20-second timeout sets it back. request and onBackgroundRequest do nothing here; subclasses send
 * the actual request.
 */
package com.evtanix.ifind.weituo.networkclient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class WeituoBaseListNetoworkClient implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bit of the mini data head type that isBatchFlagSet tests, which uses the literal 32. The
     * MSG_ constants match the literals 1, 2 and 3 that receive, startTimeout and UIHandler use.
     */
    private static final int MASK_BATCH = 32;
    private static final int MSG_TABLE = 1;
    private static final int MSG_TEXT = 2;
    protected static final int MSG_TIMEOUT = 3;
    protected WeituoDataReceiveCallBack callback;
    /**
     * Starts true so the first non-forced load in a subclass is allowed to go out.
     */
    protected boolean dataReceived = true;
    protected int frameId;
    /**
     * Each client gets its own main-looper handler, so clearing messages on it affects only this
     * client.
     */
    protected Handler handler = new UIHandler(this);
    protected int[] ids;
    protected int pageId;

    public interface WeituoDataReceiveCallBack {
        void receiveDataTimeOut();

        void receiveTableData(String[][] values, int[][] colors, boolean isBatch);

        void receiveTextData(int id, String content, String caption);

        void recevieTableData(AndroidColumnDragableTableModel model);
    }

    public static class UIHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak reference: queued messages, including a timeout delayed by 20 seconds, hold the
         * handler but not the client. A dropped client can therefore be collected, and its late
         * messages are ignored.
         */
        private WeakReference<WeituoBaseListNetoworkClient> clientRef;

        public UIHandler(WeituoBaseListNetoworkClient baseNetworkClient) {
            super(Looper.getMainLooper());
            this.clientRef = new WeakReference<>(baseNetworkClient);
        }

        @Override
        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 96779, new Class[]{Message.class}, Void.TYPE).isSupported) {
                WeituoBaseListNetoworkClient client = this.clientRef.get();
                if (client != null) {
                    int what = message.what;
                    // Any other what value is ignored.
                    if (what == 1) {
                        client.receiveTableStruct((StuffTableStruct) message.obj);
                    } else if (what == 2) {
                        client.receiveTextStruct((StuffTextStruct) message.obj);
                    } else if (what == 3) {
                        client.handleTimeout();
                    }
                }
            }
        }
    }

    private boolean isBatchFlagSet(StuffTableStruct stuffTableStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 96774, new Class[]{StuffTableStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (stuffTableStruct == null || stuffTableStruct.getMiniDataHead() == null || (stuffTableStruct.getMiniDataHead().getType() & 32) != 32) {
            return false;
        } else {
            return true;
        }
    }

    private void handleTimeout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96778, new Class[0], Void.TYPE).isSupported) {
            // Resetting the flag lets the next non-forced load go out after a timeout. The client
            // also leaves the queue before the callback is told.
            this.dataReceived = true;
            QueueManagement.removeClient(this);
            WeituoDataReceiveCallBack weituoDataReceiveCallBack = this.callback;
            if (weituoDataReceiveCallBack != null) {
                weituoDataReceiveCallBack.receiveDataTimeOut();
            }
        }
    }

    public void setCallBack(WeituoDataReceiveCallBack dataReceiveCallBack) {
        this.callback = dataReceiveCallBack;
    }

    public boolean isDataReceived() {
        return this.dataReceived;
    }

    public void setRequestParams(int frameId, int pageId, int[] ids) {
        this.frameId = frameId;
        this.pageId = pageId;
        this.ids = ids;
    }

    public void clearCallbacks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96772, new Class[0], Void.TYPE).isSupported) {
            // Drops the callback, leaves the queue and removes every pending message on the
            // handler, including an armed timeout and data posted but not yet dispatched.
            // dataReceived is not changed.
            this.callback = null;
            QueueManagement.removeClient(this);
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void receiveTableStruct(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96773, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported && stuffBaseStruct != null) {
            // The cast is unchecked; UIHandler dispatches only StuffTableStruct here.
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            boolean isBatchFlagSet = isBatchFlagSet(stuffTableStruct);
            int row = stuffTableStruct.getRow();
            // ids must be set through setRequestParams first, and column i holds the data for
            // ids[i]. For example, ids {5, 7} with 3 rows gives 3x2 arrays; if id 7 lacks data or
            // colors, its column stays null and 0.
            int length = this.ids.length;
            int[][] colors = new int[row][length];
            String[][] values = new String[row][length];
            for (int i = 0; i < length && i < this.ids.length; i++) {
                int columnId = this.ids[i];
                String[] data = stuffTableStruct.getData(columnId);
                int[] dataColor = stuffTableStruct.getDataColor(columnId);
                if (!(data == null || dataColor == null)) {
                    for (int rowIndex = 0; rowIndex < row; rowIndex++) {
                        values[rowIndex][i] = data[rowIndex];
                        colors[rowIndex][i] = dataColor[rowIndex];
                    }
                }
            }
            WeituoDataReceiveCallBack weituoDataReceiveCallBack = this.callback;
            if (weituoDataReceiveCallBack != null) {
                weituoDataReceiveCallBack.receiveTableData(values, colors, isBatchFlagSet);
            }
        }
    }

    public void receiveTextStruct(StuffTextStruct stuffTextStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffTextStruct}, this, changeQuickRedirect, false, 96775, new Class[]{StuffTextStruct.class}, Void.TYPE).isSupported) {
            String content = stuffTextStruct.getContent();
            int id = stuffTextStruct.getId();
            String caption = stuffTextStruct.getCaption();
            WeituoDataReceiveCallBack weituoDataReceiveCallBack = this.callback;
            if (weituoDataReceiveCallBack != null) {
                weituoDataReceiveCallBack.receiveTextData(id, content, caption);
            }
        }
    }

    @Override
    public void request() {
    }

    public void onBackgroundRequest(boolean isBackground) {
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (!PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96771, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            // The flag is set before posting, so isDataReceived is already true while the callback
            // is still waiting to run. Any timeout not yet dispatched is removed first, so a
            // response near the 20-second mark does not also report a timeout.
            this.dataReceived = true;
            if (this.handler != null) {
                cancelTimeout();
                // 数据交给主线程处理
                Message message = null;
                if (stuffBaseStruct instanceof StuffTableStruct) {
                    message = Message.obtain();
                    message.what = 1;
                    message.obj = stuffBaseStruct;
                } else if (stuffBaseStruct instanceof StuffTextStruct) {
                    message = Message.obtain();
                    message.what = 2;
                    message.obj = stuffBaseStruct;
                }
                // Other struct types are dropped, although dataReceived has been set and the
                // timeout cancelled.
                if (message != null) {
                    this.handler.sendMessage(message);
                }
            }
        }
    }

    public void startTimeout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96776, new Class[0], Void.TYPE).isSupported) {
            Handler handler = this.handler;
            if (handler != null) {
                // Each call queues another timeout message without removing earlier ones. A caller
                // replacing a pending request cancels first, as HistoryDealNetworkClient does on a
                // forced load.
                handler.sendEmptyMessageDelayed(3, 20000);
            }
        }
    }

    void cancelTimeout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96777, new Class[0], Void.TYPE).isSupported) {
            Handler handler = this.handler;
            if (handler != null) {
                // Removes every queued timeout message for this client.
                handler.removeMessages(3);
            }
        }
    }
}
