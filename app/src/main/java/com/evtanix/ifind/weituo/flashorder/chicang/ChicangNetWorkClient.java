/*
 * Fetches holdings rows through TradeProxy, turns each row of the returned table into a
 * FlashOrderChicangDataItem and hands the list to a listener. request and refresh both send the
 * same request text for the current frameId and pageId. The request carries the id that
 * QueueManagement gives for this client, and receive later gets the reply. A listener must be set
 * before a table reply arrives, and unregister removes the client from QueueManagement.
 */
package com.evtanix.ifind.weituo.flashorder.chicang;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.List;

public class ChicangNetWorkClient implements NetWorkClinet {
    private static final String TAG = "ChicangNetWorkClient";
    public boolean enabled = true;
    private int pageId;
    private int frameId;
    private String requestText;
    private int[] ids;

    /**
     * ids lists the table column ids to read for each row. A null or empty array is rejected with
     * NullPointerException, so buildStockList always has at least one column to read.
     */
    public ChicangNetWorkClient(int pageId, int frameId, String requestText, int[] ids) {
        this.pageId = pageId;
        this.frameId = frameId;
        this.requestText = requestText;
        if (ids == null || ids.length == 0) {
            throw new NullPointerException("IDS can not be null");
        }
        this.ids = ids;
    }

    private void sendRequest() {
        TradeProxy.sendRequestInBackground(frameId, pageId, QueueManagement.getInstanceId(this), requestText, true, false);
    }

    public void refresh() {
        sendRequest();
    }

    /**
     * Builds one item per table row, sized to ids.length, and for each id reads that column's
     * string and color at the current row. A missing or empty column leaves the value null and the
     * color -1, and a null cell becomes an empty string. Example: 2 rows with ids {2103, 2147}
     * give two items, each holding a name in slot 0 and profit-and-loss in slot 1. Each id must
     * map to a slot below ids.length in FlashOrderChicangDataItem.setValue.
     */
    public List<WeiTuoChicangStockList.StockListItem> buildStockList(StuffBaseStruct data) {
        final StuffTableStruct tableStruct = (StuffTableStruct) data;
        int rowCount = tableStruct.getRow();
        List<WeiTuoChicangStockList.StockListItem> list = new ArrayList<>();
        for (int row = 0; row < rowCount; row++) {
            FlashOrderChicangDataItem item = new FlashOrderChicangDataItem(ids.length);
            for (int id : ids) {
                String[] strings = tableStruct.getData(id);
                int[] colors = tableStruct.getDataColor(id);
                String stringValue = null;
                int color = -1;
                if (strings != null && strings.length > 0) {
                    stringValue = strings[row];
                    stringValue = stringValue == null ? "" : stringValue;
                }
                if (colors != null && colors.length > 0) {
                    color = colors[row];
                }
                item.setValue(id, stringValue, color);
            }
            list.add(item);
        }
        Log.i(TAG, "receive:StuffTableStruct .........rowcount=" + rowCount);
        return list;
    }

    public void unregister() {
        QueueManagement.removeClient(this);
    }

    protected OnReceiveChicangDataListener listener;

    public void setListener(OnReceiveChicangDataListener listener) {
        this.listener = listener;
    }

    /**
     * A table reply is converted and delivered, and IllegalArgumentException is thrown if no
     * listener is set. Any other reply type is delivered as null, so the listener must handle a
     * null list.
     */
    @Override
    public void receive(StuffBaseStruct data) {
        Log.i(TAG, "receive: .........");
        if (data instanceof StuffTableStruct) {
            Log.i(TAG, "receive:StuffTableStruct .........");
            List<WeiTuoChicangStockList.StockListItem> resultList = buildStockList(data);
            if (listener != null) {
                listener.onDataReceived(resultList);
            } else {
                throw new IllegalArgumentException("ChicangNetWorkClient Listener is null, make sure whether you have registered it");
            }
        } else {
            if (listener != null) {
                listener.onDataReceived(null);
            }
            Log.i(TAG, "receive: type=" + data);
        }
    }

    @Override
    public void request() {
        sendRequest();
    }

    public interface OnReceiveChicangDataListener {
        void onDataRefresh(List<WeiTuoChicangStockList.StockListItem> resultList);

        void onDataReceived(List<WeiTuoChicangStockList.StockListItem> resultList);
    }

    /**
     * The new pageId is used by the next request or refresh.
     */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }
}
