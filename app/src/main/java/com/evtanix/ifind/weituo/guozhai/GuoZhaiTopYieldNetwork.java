/*
 * Requests a table through TradeProxy and turns the reply into an HQDataModel, which it posts to
 * the caller's Handler as message 10001. Only sendRequest sends anything, because request() is
 * empty. receive copies the values and colors returned for each id in IDS into grids of rows by
 * columns, and sendModel posts the result if a handler is set. release clears the handler's
 * pending messages and removes this client from QueueManagement.
 */
package com.evtanix.ifind.weituo.guozhai;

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

import java.lang.reflect.Array;

public class GuoZhaiTopYieldNetwork implements NetWorkClinet {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MSG_TOP_YIELD_DATA = 10001;
    private static final String QUERY_PARAMS = "rowcount=1\nstartrow=0\nsortid=10\nsortorder=0\ntype=DUANQI_BOND\n";
    /**
     * This order sets the column order of the grids and of model.ids: column i holds the data
     * returned for IDS[i].
     */
    private static final int[] IDS = {55, 10, 36015, 36016, 36017, 4, 34338};
    private Handler handler;

    public GuoZhaiTopYieldNetwork(Handler handler) {
        this.handler = handler;
    }

    private void sendModel(HQDataModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 92694, new Class[]{HQDataModel.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        Message message = new Message();
        message.what = 10001;
        message.obj = model;
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void sendRequest(int frameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameId)}, this, changeQuickRedirect, false, 92692, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The frame id comes from the caller, and the second id is the one QueueManagement gives
        // this client.
        TradeProxy.sendRequestToBuffer(frameId, 3103, QueueManagement.getInstanceId(this), QUERY_PARAMS);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 92693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            // removeCallbacksAndMessages(null) drops every pending message and callback on this
            // handler, including any not posted by this class.
            handler.removeCallbacksAndMessages(null);
        }
        QueueManagement.removeClient(this);
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 92691, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
            int row = stuffTableStruct.getRow();
            int col = stuffTableStruct.getCol();
            int length = IDS.length;
            // The grids are row by IDS.length, which is 7; a reply with one row gives 1x7 arrays,
            // however many columns the table reports.
            int[][] colors = (int[][]) Array.newInstance(int.class, row, length);
            String[][] values = (String[][]) Array.newInstance(String.class, row, length);
            for (int i = 0; i < length; i++) {
                int[] ids = IDS;
                int id = ids[i];
                String[] data = stuffTableStruct.getData(id);
                int[] dataColor = stuffTableStruct.getDataColor(id);
                // A column that lacks either data or colors is left as null strings and 0 colors,
                // and the rest of the model is still built.
                if (data != null && dataColor != null) {
                    for (int j = 0; j < row; j++) {
                        values[j][i] = data[j];
                        colors[j][i] = dataColor[j];
                    }
                }
            }
            HQDataModel model = new HQDataModel();
            model.ids = IDS;
            model.rows = row;
            // cols is the table's own column count and can differ from the 7-column grids.
            model.cols = col;
            model.values = values;
            model.colors = colors;
            sendModel(model);
        }
    }
}
