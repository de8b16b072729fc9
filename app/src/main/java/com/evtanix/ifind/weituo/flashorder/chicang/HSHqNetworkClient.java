/*
 * Keeps the flash-order holdings list for the latest account in step with the server and a local
 * cache. request() first tries the account's cached WTCCLBDataItem and, when its display rows are
 * FlashOrderChicangDataItem, hands them straight to the listener and replays the cached struct.
 * Otherwise it sends a fresh request through the parent client. Replies pass through handleData
 * into capitalYkManager. That manager calls back into updateStockListView, which builds display
 * rows, refreshes the listener and stores the rows in the cached item for the next request() to
 * reuse. Market quote requests go separately through the inner hqClient.
 */
package com.evtanix.ifind.weituo.flashorder.chicang;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTCCLBDataItem;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HSHqNetworkClient extends ChicangNetWorkClient implements AbstractCapitalManager.PageViewConnection {

    private static final String logTag = "HuShenNetworkClient";

    /**
     * Set by requestHangqing and read by the inner client's request(), so it has to be assigned
     * before hqClient.request() runs.
     */
    private String stockListRequest;
    // 持仓请求已发出、尚未收到回包
    public boolean isRequesting = false;
    private HqChicangNetworkClient hqClient = new HqChicangNetworkClient();
    private WeituoCapitalYKManager capitalYkManager = new WeituoCapitalYKManager();

    public HSHqNetworkClient(int netPageId, int netFrameId, String hangQingUrlByKey,
            int[] backGroundFrameId) {
        super(netPageId, netFrameId, hangQingUrlByKey, backGroundFrameId);
        // Registers this client as the manager's page view connection, so the overridden view
        // callbacks below can receive the manager's output.
        capitalYkManager.pageViewConnection = this;
    }

    /**
     * Separate queue client for the quote request, so quote replies reach analyHangqingStockTable
     * rather than the holdings path in the outer receive().
     */
    public class HqChicangNetworkClient implements NetWorkClinet {
        private void unregisterRequest() {
            int event = TradeProxy.getIntEvent8();
            // With an event of -1 no frame request is sent, but the client is still removed from
            // the queue and a flush is still sent.
            if (event != -1) {
                TradeProxy.sendFrameRequest(event, 1307, allocateRequestId());
            }

            QueueManagement.removeClient(this);
            TradeProxy.sendFlushRequest(false);
        }

        /**
         * 分配请求Id.主要是给中间层标志
         */
        private int allocateRequestId() {
            // A full queue is logged and yields -1, which is then passed on as the request id.
            try {
                return QueueManagement.getInstanceId(this);
            } catch (QueueFullException e) {
                Log.printStackTrace(e);
                return -1;
            }
        }

        @Override
        public void request() {
            int event = TradeProxy.getIntEvent8();
            if (event != -1) {
                // The same request string is sent twice, to the buffer and in the background, and
                // each call allocates its own id.
                TradeProxy.sendRequestToBuffer(event, 1307, allocateRequestId(), stockListRequest);
                TradeProxy.sendRequestInBackground(event, 1307, allocateRequestId(), stockListRequest,
                        true, false);
            }
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            // Only table structs are analysed; text and other structs are ignored here.
            if (struct instanceof StuffTableStruct) {
                //解析系统持仓数据
                if (capitalYkManager != null) {
                    capitalYkManager.analyHangqingStockTable(struct);
                }
            }
        }
    }

    @Override
    public void requestHangqing(String requestStr) {
        Log.error(logTag, "requestHangqing: requestStockList=" + requestStr);
        stockListRequest = requestStr;
        // An empty or null string still replaces the stored request but sends nothing.
        if (!TextUtils.isEmpty(requestStr)) {
            hqClient.request();
        }
    }

    @Override
    public void unregister() {
        // The parent is unregistered first, then the quote client, and capitalYkManager's data is
        // cleared last.
        super.unregister();
        hqClient.unregisterRequest();
        capitalYkManager.clearData(false);
    }

    /**
     * A fresh WTCCLBDataItem with the next snapshot sequence wraps the struct; isCache is true
     * only when request() replays cached data.
     */
    private void handleData(StuffBaseStruct struct, boolean isCache) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        AbsWTDataItem item = new WTCCLBDataItem();
        item.setSnapshotId(AbsWTDataCacheManager.nextSequence());

        if (struct instanceof StuffTableStruct) {
            Log.i(logTag, "dataHandle: StuffTableStruct");
            item.setData((StuffTableStruct) struct);

            // Only a live reply removes the cached item and turns off cacheEnabled; a cache replay
            // leaves the cache as it is.
            if (!isCache && account != null && account.getDataCacheManager() != null) {
                Log.i(logTag, "dataHandle: StuffTableStruct setData Item");
                account.getDataCacheManager().removeDataItem(item);
                account.getDataCacheManager().cacheEnabled = false;
            }
            // When enabled is false, this table is not analysed and only sets enabled, so analysis
            // resumes with the next table.
            if (enabled) {
                capitalYkManager.analyCapitalAndStockListData(struct, isCache);
            } else {
                enabled = true;
            }
        } else if (struct instanceof StuffTextStruct) {
            if (!isCache && account != null && account.getDataCacheManager() != null) {
                Log.i(logTag, "dataHandle: StuffTextStruct setData");
                account.getDataCacheManager().removeDataItem(item);
            }
        }
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        Log.i(logTag, "receive: enter");
        // Cleared before any parsing, so a reply that throws later still ends the pending state.
        isRequesting = false;
        super.receive(struct);
        handleData(struct, false);
    }

    @Override
    public void request() {
        boolean requestNormalChicangOnly = false;

        AbsWTDataItem item;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        WTCCLBDataItem ccLBDataItem = null;
        // Any missing link (no account, no cache manager, no item, no data, or no display rows)
        // falls through to a network request.
        if (account != null && account.getDataCacheManager() != null) {
            item = account.getDataCacheManager().getDataItem(1);
            if (item != null) {
                ccLBDataItem = (WTCCLBDataItem) item;
            }

            if (ccLBDataItem != null && ccLBDataItem.getData() != null) {
                // Throws only on the cache path; the network path does not check the listener
                // here.
                Objects.requireNonNull(listener, "please set dataListener first");
                Log.debug(logTag, "request: user cache");
                List<WeiTuoChicangStockList.StockListItem> displayDatas =
                        ccLBDataItem.getDisplayDatas();
                if (displayDatas != null && displayDatas.size() > 0) {
                    // Only the first row's type is checked. Rows of another type are cleared and
                    // fetched again, so a list cached by another screen is not shown as
                    // flash-order data.
                    if (displayDatas.get(0) instanceof FlashOrderChicangDataItem) {
                        Log.debug(logTag, "request: FlashOrderChicangDataItem data");
                        listener.onDataReceived(displayDatas);
                        handleData(ccLBDataItem.getData(), true);
                    } else {
                        // 缓存的不是闪电下单持仓数据时清空并重新请求
                        Log.error(logTag, "request: WeituoStockList data, clear it");
                        ccLBDataItem.clearDisplayData();
                        requestNormalChicangOnly = true;
                    }
                } else {
                    requestNormalChicangOnly = true;
                }
            } else {
                requestNormalChicangOnly = true;
            }
        } else {
            requestNormalChicangOnly = true;
        }

        if (requestNormalChicangOnly) {
            Log.debug(logTag, "request: send request");
            // Reset by receive() when the reply arrives.
            isRequesting = true;
            super.request();
        }
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return true;
    }

    @Override
    public void updateStockListView(ArrayList<StockListModel> list) {
        Log.debug(logTag, "updateStockListView: enter");
        if (list == null) {
            return;
        }

        // Each model becomes one FlashOrderChicangDataItem. A null list returns early, while an
        // empty list still refreshes the listener with zero rows.
        ArrayList<WeiTuoChicangStockList.StockListItem> newList = new ArrayList<>();
        for (StockListModel model : list) {
            FlashOrderChicangDataItem item = new FlashOrderChicangDataItem();
            item.setValue(model.getDisplayFields(), model.getColorArray());
            newList.add(item);
        }

        Log.i(logTag, "updateStockListView: notifyDataArrival, size=" + newList.size());
        if (listener != null) {
            listener.onDataRefresh(newList);
        }

        AbsWTDataItem item;
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        WTCCLBDataItem ccLBDataItem = null;
        if (account != null && account.getDataCacheManager() != null) {
            item = account.getDataCacheManager().getDataItem(1);
            if (item != null) {
                ccLBDataItem = (WTCCLBDataItem) item;
            }
            // Rows are stored only when the cached item already holds data. request() then reuses
            // them, although an empty list stored here sends it back to the network.
            if (ccLBDataItem != null && ccLBDataItem.getData() != null) {
                ccLBDataItem.setDisplayDatas(newList);
            }
        }
    }

    @Override
    public boolean needRefreshStockListBeforeRequestHQ() {
        return false;
    }

    @Override
    public void updateCapitalView(Map<Integer, String> data) {

    }
}
