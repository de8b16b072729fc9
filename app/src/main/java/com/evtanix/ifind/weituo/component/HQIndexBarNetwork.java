/*
 * Requests index quote data through TradeProxy under this object's QueueManagement instance id and
 * receives the table reply through NetWorkClinet.receive. The reply's fixed field columns are
 * copied into a row-by-field HQDataModel, which is posted to the handler as MSG_DATA. release
 * clears the handler and unregisters the client under the same lock sendModel uses, so no message
 * is posted after release returns.
 */
package com.evtanix.ifind.weituo.component;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hangqingcenter.HQDataModel;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 请求指数行情数据，并将解析结果发送给Handler
 *
 */

public class HQIndexBarNetwork implements NetWorkClinet {

    /**
     * Message.what value that handlers match to recognize a quote model.
     */
    public static final int MSG_DATA = 11001;
    /**
     * Guards handler between the thread delivering replies and release.
     */
    private final Object lock = new Object();
    /**
     * Field ids read from each reply; the position j of an id is its column index in values and
     * colors, and model.ids refers to this same array.
     */
    private static final int[] FIELD_IDS = {55, 10, 34818, 34821, 19, 4, 34338};

    private Handler handler;

    public HQIndexBarNetwork(Handler handler) {
        this.handler = handler;
    }

    private void sendModel(HQDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 88775, new Class[]{HQDataModel.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            // After release, handler is null and the model is dropped.
            if (handler != null && model != null) {
                Message msg = new Message();
                msg.obj = model;
                msg.what = MSG_DATA;
                handler.sendMessage(msg);
            }
        }
    }

    public void requestData(int requestNum) {
        if (PatchProxy.proxy(new Object[]{requestNum}, this, changeQuickRedirect, false, 88773, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The instance id lets the reply be routed back to this client's receive.
        TradeProxy.sendRequestToBuffer(2250, 1201, QueueManagement.getInstanceId(this), "");
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (lock) {
            handler = null;
            // Unregistered while holding the lock, together with clearing the handler.
            QueueManagement.removeClient(this);
        }
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void request() {
    }

    @Override // com.evtanix.android.ui.NetWorkClinet
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 88772, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other struct types are ignored.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            int row = stuffTableStruct.getRow();
            int col = stuffTableStruct.getCol();
            int fieldCount = FIELD_IDS.length;
            // Arrays are [row][field index]. When a field has no data or no colors, its column
            // stays null with color 0 for every row; if getData(34818) returns null, index 2 is
            // null in all rows.
            String[][] values = new String[row][fieldCount];
            int[][] colors = new int[row][fieldCount];
            for (int j = 0; j < fieldCount; j++) {
                int fieldId = FIELD_IDS[j];
                String[] fieldValues = stuffTableStruct.getData(fieldId);
                int[] fieldColors = stuffTableStruct.getDataColor(fieldId);
                if (fieldValues != null && fieldColors != null) {
                    // Each field array is read for every row index up to row, so it must have at
                    // least row entries.
                    for (int i = 0; i < row; i++) {
                        values[i][j] = fieldValues[i];
                        colors[i][j] = fieldColors[i];
                    }
                }
            }
            HQDataModel model = new HQDataModel();
            model.ids = FIELD_IDS;
            model.rows = row;
            // cols is the table's own column count, which can differ from the seven field ids.
            model.cols = col;
            model.values = values;
            model.colors = colors;
            sendModel(model);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
