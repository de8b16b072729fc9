/*
 * Fetches today's deal records for the current trading account, parses them into DRCJModel entries
 * and then starts a capital and stock list request. startRequestWeituoDRYKData either reuses the
 * account's cached items or calls handleTodayOrHistoryRequest. That method sends either a
 * RequestDRCJ or a RequestLastTradeDayRecord. Both receivers end in handleDRCJArrive, which hands
 * the raw data to dataListener if one is set, or else to notifyDRCJDataArrive2. That method parses
 * the data, keeps it in cachedStruct and requests capital data. The shared account field must be
 * set before any request is sent, and both start methods set it first.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.tradedate.TradeDateHelper;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Map;

public class WeituoCapitalYKManager extends AbstractCapitalManager {

    /**
     * Held so removeRequestClient can unregister it from QueueManagement. It is replaced each time
     * a new request starts.
     */
    private RequestDRCJ requestDRCJ;
    private RequestLastTradeDayRecord requestLastTradeDayRecord;
    private static final String LOG_TAG = "WeituoCapitalYKManager";

    public WeituoCapitalYKManager() {
        super(true);
    }

    /**
     * When dataListener is set, deal data goes to it unparsed instead of through
     * notifyDRCJDataArrive2.
     */
    public interface WeituoDRCJDataListener {
        void notifyDRCJDataArrive(StuffBaseStruct struct);
    }

    public WeituoDRCJDataListener dataListener;

    public class RequestDRCJ implements NetWorkClinet {

        private RequestDRCJ() {
        }

        @Override
        public void request() {
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "requestDRCJ:");
            // The id registers this instance with QueueManagement so the response reaches receive,
            // which unregisters it again.
            int id = QueueManagement.getInstanceId(this);
            TradeRequestBuilder requestBuilder = TradeRequestBuilder.createLegacy(true)
                    .setRequestTarget(2609,
                            1810, id,
                            "");
            // Copies the shared account into a local, so the null check and the use see the same
            // value.
            BaseAccount tempAccount = account;
            if (tempAccount != null) {
                requestBuilder.putExtParamLegacy("wt_account",
                        tempAccount);
            }
            requestBuilder.send();
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "receiveDRCJ:");
            QueueManagement.removeClient(this);
            WeituoDateTimeManager manager = WeituoDateTimeManager.getInstance();
            int marketType = manager.getSessionState(true);
            // In any session state other than 4, the response is forwarded even when empty. In
            // state 4, only a table with at least one row is forwarded, and anything else starts a
            // history request instead.
            if (marketType != 4) {
                handleDRCJArrive(struct);
            } else if (struct instanceof StuffTableStruct && ((StuffTableStruct) struct).getRow() > 0) {
                handleDRCJArrive(struct);
            } else {
                // no deals returned today, fall back to the last trade day's records
                String yesterdaydate = manager.getDateBeforeDays(1, true, true);
                String todaydate = manager.getCurrentDateString(true, true);
                // Stored in the field so removeRequestClient can cancel this follow-up request
                // too.
                requestLastTradeDayRecord = new RequestLastTradeDayRecord();
                requestLastTradeDayRecord.requestHistoryTradeData(yesterdaydate, todaydate);
            }
        }
    }

    private void handleDRCJArrive(StuffBaseStruct struct) {
        if (dataListener != null) {
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "handleDRCJArrive:");
            dataListener.notifyDRCJDataArrive(struct);
        } else {
            notifyDRCJDataArrive2(struct);
        }
    }

    public class RequestLastTradeDayRecord implements NetWorkClinet {
        private static final String LOG_TAG = "RequestLastTradeDayRecord";

        private RequestLastTradeDayRecord() {
        }

        /**
         * Builds a CRLF-separated key=value body carrying two control values: the start date under
         * ctrlid_0 and the end date under ctrlid_1. The body also sets a row count of 40.
         */
        private void requestHistoryTradeData(String yesterdaydate, String todaydate) {
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "requestHistoryTradeData:");
            int id = QueueManagement.getInstanceId(this);
            String requestContent = "ctrlcount=2\r\n"
                    + "ctrlid_0=36633" + "\r\n"
                    + "ctrlvalue_0=" + yesterdaydate + "\r\n" + "ctrlid_1=36634"
                    + "\r\n"
                    + "ctrlvalue_1=" + todaydate + "\r\n" + "reqctrl=4223" + "\r\n" + "rowcount=40" + "\r\n";
            TradeRequestBuilder requestBuilder = TradeRequestBuilder.createLegacy(true)
                    .setRequestTarget(2611, 1824, id,
                            requestContent);

            BaseAccount tempAccount = account;
            if (tempAccount != null) {
                requestBuilder.putExtParamLegacy("wt_account", tempAccount);
            }
            requestBuilder.send();
        }

        /**
         * Left empty, so this request is only sent through requestHistoryTradeData.
         */
        @Override
        public void request() {

        }

        @Override
        public void receive(StuffBaseStruct struct) {
            WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "receive:");
            QueueManagement.removeClient(this);
            if (struct instanceof StuffTableStruct && ((StuffTableStruct) struct).getRow() > 0) {
                handleDRCJArrive(struct);
            } else {
                // empty response: use the cached data if it is still current
                AbsWTDataItem dataItem = getCachedDrcjItem(account);
                if (dataItem != null && dataItem.getData() != null) {
                    long lastSyncTime = dataItem.getLastSyncTime();
                    // On a trade day freshness is checked with isWithinDay, and otherwise with
                    // isInToday. If the cache is missing or stale, the original empty struct is
                    // still forwarded.
                    if (TradeDateHelper.getInstance().isTradeDay(true)) {
                        boolean isLastTime = WeituoDateTimeManager.getInstance().isWithinDay(lastSyncTime, true);
                        if (isLastTime) {
                            struct = dataItem.getData();
                        }
                    } else {
                        boolean isLastTime = TradeDateHelper.getInstance().isInToday(lastSyncTime);
                        if (isLastTime) {
                            struct = dataItem.getData();
                        }
                    }
                }
                handleDRCJArrive(struct);
            }
        }
    }

    /**
     * Walks from account to cache manager to item map, returning null if any step is null. Key 4
     * is the same key startRequestWeituoDRYKData reads as the deal item.
     */
    private AbsWTDataItem getCachedDrcjItem(BaseAccount account) {
        AbsWTDataItem dataItem = null;
        if (account != null) {
            AbsWTDataCacheManager tempMgr = account.getDataCacheManager();
            if (tempMgr != null) {
                Map<Integer, AbsWTDataItem> itemMap = tempMgr.getCurrentItems(false);
                if (itemMap != null) {
                    dataItem = itemMap.get(4);
                }
            }
        }
        return dataItem;
    }

    /**
     * Sets account before anything else, because the request classes read it. With isRequestDirect
     * false and a cache map present, no network request is made. If the map is null, or the
     * request is direct, a request goes out only for a logged-in account.
     */
    public void startRequestWeituoDRYKData(boolean isRequestDirect, BaseAccount account) {
        this.account = account;
        if (!isRequestDirect) {
            Map<Integer, AbsWTDataItem> dataItemMap = getDataItemsFromAccount(account);
            if (dataItemMap != null) {
                AbsWTDataItem drcjItem =
                        dataItemMap.get(4);
                AbsWTDataItem ccItem = dataItemMap.get(2);

                // Cached data is used only when the deal item does not need a refresh and the item
                // under key 2 holds data. Otherwise the method just logs, and nothing is
                // requested.
                if (drcjItem != null && !drcjItem.isNeedRefresh() && ccItem != null && ccItem.getData() != null) {
                    onStructReceived(drcjItem.getData());
                    analyCapitalAndStockListData(ccItem.getData(), true);
                } else {
                    WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "startRequestWeituoDRYKData:cache error");
                }
            } else {
                if (account != null && account.isLoggedIn()) {
                    handleTodayOrHistoryRequest();
                }
            }
        } else {
            if (account != null && account.isLoggedIn()) {
                handleTodayOrHistoryRequest();
            }
        }
    }


    /**
     * Parses first, then keeps the struct and starts a capital request. That capital request is
     * not stored, so removeRequestClient cannot unregister it.
     */
    public void notifyDRCJDataArrive2(StuffBaseStruct struct) {
        WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "notifyDRCJDataArrive:");
        onStructReceived(struct);
        cachedStruct = struct;
        RequesCapitalAndStockListData reqCacpital = new RequesCapitalAndStockListData();
        reqCacpital.request();
    }

    /**
     * Unregisters and drops both tracked request clients, so late responses are not delivered to
     * them.
     */
    public void removeRequestClient() {
        WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "removeRequestClient:");
        if (requestDRCJ != null) {
            QueueManagement.removeClient(requestDRCJ);
            requestDRCJ = null;
        }
        if (requestLastTradeDayRecord != null) {
            QueueManagement.removeClient(requestLastTradeDayRecord);
            requestLastTradeDayRecord = null;
        }
    }

    /**
     * Only when isDestory is true does pageViewConnection get dropped as well. A plain clear keeps
     * it for reuse.
     */
    public void clearData(boolean isDestory) {
        WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "clearData:isDestory " + isDestory);
        if (drcjList != null) {
            drcjList.clear();
        }
        if (stockListModels != null) {
            stockListModels.clear();
        }
        capitalData.clear();
        if (isDestory) {
            pageViewConnection = null;
        }
    }

    public void setCapitalStruct(StuffBaseStruct struct) {
        this.cachedStruct = struct;
    }


    /**
     * Sends a request only on a trade date and when the session state is not 1. No history request
     * is made from here. RequestDRCJ.receive can still start one in state 4 when today's result is
     * empty.
     */
    public void startRequestDRYKDataOnlyToday(BaseAccount account) {
        WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "startRequestDRYKDataOnlyToday:");
        this.account = account;
        WeituoDateTimeManager manager = WeituoDateTimeManager.getInstance();
        boolean tradeDay = manager.isTradeDate(true);
        if (tradeDay) {
            if (manager.getSessionState(true) != 1) {
                requestDRCJ = new RequestDRCJ();
                requestDRCJ.request();
            }
        }
    }

    /**
     * On a trade day outside session state 1, today's deals are requested. Otherwise the latest
     * trade date is used as both start and end of a history request. For example, on a non-trade
     * day the range is that latest trade date to itself.
     */
    private void handleTodayOrHistoryRequest() {
        WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "handleTodayOrHistoryResquest:");
        boolean isTradeDay = TradeDateHelper.getInstance().isTradeDay(true);
        if (isTradeDay && WeituoDateTimeManager.getInstance().getSessionState(true) != 1) {
            requestDRCJ = new RequestDRCJ();
            requestDRCJ.request();
        } else {
            String todayDate = TradeDateHelper.getInstance().getLatestTradeDate(true);
            requestLastTradeDayRecord = new RequestLastTradeDayRecord();
            requestLastTradeDayRecord.requestHistoryTradeData(todayDate, todayDate);
        }
    }

    @Override
    public void onStructReceived(StuffBaseStruct struct) {

        // The list is cleared before parsing, so each call replaces earlier results rather than
        // appending. A non-table struct also clears it.
        if (struct instanceof StuffTableStruct) {
            if (drcjList != null) {
                drcjList.clear();
            }
            StuffTableStruct tableStruct = (StuffTableStruct) struct;
            int row = tableStruct.getRow();
            int fieldId_cjbh = 2103;
            int fieldId_stock_code = 2102;
            int fieldId_cjjg = 2129;
            int fieldId_operation = 2128;
            int fieldId_direction = 2109;
            int fieldId_cjrq = 2141;
            int fieldId_cjsj = 2142;
            String[] cjbh = tableStruct.getData(fieldId_cjbh);
            String[] cjStock = tableStruct.getData(fieldId_stock_code);
            String[] cjPrice = tableStruct.getData(fieldId_cjjg);
            String[] operation = tableStruct.getData(fieldId_operation);
            String[] direction = tableStruct.getData(fieldId_direction);
            String[] date = tableStruct.getData(fieldId_cjrq);
            String[] time = tableStruct.getData(fieldId_cjsj);
            // The trade-number column is not in the null or length checks, so it is read below
            // only where it covers the row.
            boolean dataValid = WeiTuoUtil.allNotNull(cjStock, cjPrice, operation, direction, date, time);
            dataValid = dataValid && WeiTuoUtil.allArraysMatchRow(row,
                    new String[][]{cjStock, cjPrice, operation, direction, date, time});
            if (dataValid) {
                for (int k = 0; k < row; k++) {
                    DRCJModel t = new DRCJModel();
                    t.stockCode = cjStock[k];
                    t.serialNo = WeiTuoUtil.arrayLength(cjbh) > k ? cjbh[k] : null;
                    t.chengjiaoPrice = cjPrice[k];
                    t.chengjiaoNum = operation[k];
                    t.date = date[k];
                    t.time = time[k];
                    // A row is kept only if its trade time is valid, its direction parses and
                    // isValid passes. Because of short-circuiting, parseBuySell is not called when
                    // the time check fails. For example, with 3 rows and one failing row, the list
                    // ends with 2 entries.
                    boolean valid = t.isTradeTimeValid();
                    valid = valid && t.parseBuySell(direction[k]);
                    if (valid) {
                        valid = t.isValid();
                        if (valid) {
                            drcjList.add(t);
                        }
                    }
                }
            }
        } else {
            if (drcjList != null) {
                drcjList.clear();
            }
        }
        // Logs the parsed count, which is the size after filtering and not the table's row count.
        WeituoYKCalculateUtil.logYkInfo(LOG_TAG, "analyDrcjData_new:list size "
                + WeiTuoUtil.listSize(drcjList));
    }
}
