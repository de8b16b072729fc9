/*
 * Loads the trading account's holdings table for condition orders and answers lookups against the
 * cached copy. initWTDataCache picks the latest account of type 119. It then either sends a
 * network request or tells the listener straight away that cached data can be used. When the reply
 * arrives, receive stops listening, stores a copy of the table in the account's cache manager
 * under key 1, and posts the listener callback. findStockRow and getStockList read that same key-1
 * item back through loadStockTable and turn each table row into a SparseArray keyed by field id.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTCCLBDataItem;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConditionChiCang implements NetWorkClinet {

    private static final int STOCK_CODE_ID = 2102;
    public static final int STOCK_NAME_ID = 2103;
    private static final int NO_FLAG = 0;
    public static final int FIELD_2125 = 2125;
    public static final int FIELD_2147 = 2147;
    public static final int FIELD_3616 = 3616;
    public static final int FIELD_2117 = 2117; //  持仓数量
    public static final int FIELD_2121 = 2121;
    public static final int FIELD_2122 = 2122;
    public static final int FIELD_2124 = 2124;

    /**
     * Columns copied into each row map by findStockRow; the order does not matter because each
     * value is stored under its own field id.
     */
    private static final int[] FIELD_IDS = {
            STOCK_CODE_ID,
            STOCK_NAME_ID,
            FIELD_2125,
            FIELD_2147,
            FIELD_3616,
            FIELD_2117,
            FIELD_2121,
            FIELD_2122,
            FIELD_2124
    };
    /**
     * Set by the first initWTDataCache that finds an account. request sends it as wt_account and
     * cacheChicangTable dereferences it, so both run after that set.
     */
    private BaseAccount account;
    private JudgeChiCangDataListener judgeListener;


    /**
     * The listener fires synchronously here only when no request is sent. When a request is sent,
     * it fires later from cacheChicangTable through notifyListener. With no account or no cache
     * manager, neither happens.
     */
    public void initWTDataCache() {
        boolean isRefresh = false;
        if (account == null) {
            account = WeituoAccountUtils.getLatestAccount(119);
        }
        if (account == null) {
            return;
        }
        WTDataCacheManager dataCacheManager = (WTDataCacheManager)account.getDataCacheManager();
        if (dataCacheManager == null) {
            return;
        }
        // Either cache check on sync slot 1 is enough, but a request is only sent while the
        // network is reachable; otherwise the cached table is used as it is.
        if ((dataCacheManager.isCacheValid(dataCacheManager.getLastSyncTime(1))
                || dataCacheManager.isCacheInvalid())
                && CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {

            Log.debug("TJD","initWTDataCache: request chicanglist");
            isRefresh = true;
            request();

        }
        if (!isRefresh && judgeListener != null) {
            Log.debug("TJD","initWTDataCache: use cache chicanglist");
            judgeListener.judgeChiCangData();
        }
    }


    /**
     * The callback is deferred through GlobalHandler, and judgeListener is read when the runnable
     * runs. A listener cleared before then is not called.
     */
    private void notifyListener() {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (judgeListener != null) {
                    judgeListener.judgeChiCangData();
                }
            }
        });
    }

    /**
     * This runs first in receive, so each request gets at most one reply.
     */
    private void unregisterReceiver() {
        QueueManagement.removeClient(ConditionChiCang.this);
    }

    /**
     * A fresh sequence number tags the snapshot, and a copy of the received struct is stored, not
     * the instance itself. Key 1 is the slot that loadStockTable reads back. The listener is
     * notified even when the cache manager is null and nothing was stored.
     */
    private void cacheChicangTable(StuffTableStruct stuffTableStruct) {
        int snapshotId = AbsWTDataCacheManager.nextSequence();
        WTCCLBDataItem wtccLbDataItem = new WTCCLBDataItem();
        wtccLbDataItem.setData((StuffTableStruct) stuffTableStruct.copy());
        wtccLbDataItem.setSnapshotId(snapshotId);
        Hashtable<Integer, AbsWTDataItem> itemHashtable = new Hashtable<>();
        itemHashtable.put(1, wtccLbDataItem);

        //替换账号持仓数据
        if (account.getDataCacheManager() != null) {
            account.getDataCacheManager().replaceItems(itemHashtable);
        }

        //通知监听者持仓数据已更新
        notifyListener();
    }

    /**
     * Uses the latest type-119 account rather than the account field. It returns null as soon as
     * the account, cache manager, history map or key-1 item is missing.
     */
    private StuffTableStruct loadStockTable() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount == null) {
            return null;
        }
        AbsWTDataCacheManager mAccountDataCacheManager = baseAccount.getDataCacheManager();
        if (mAccountDataCacheManager == null) {
            return null;
        }
        Map<Integer, AbsWTDataItem> map = mAccountDataCacheManager.getHistoryItems(true);
        if (map == null) {
            return null;
        }
        AbsWTDataItem dataItem = map.get(1);
        if (dataItem == null) {
            return null;
        }
        return dataItem.getData();
    }

    /**
     * Returns the first row whose code equals StockInfo.mStockCode, and only when its FIELD_2117
     * quantity is numeric and above zero. For example, "100" returns the row, while "0", "-5" or
     * "" return null, as do a missing table and an unmatched code.
     */
    public SparseArray<String> findStockRow(EQBasicStockInfo StockInfo) {
        if (StockInfo == null || TextUtils.isEmpty(StockInfo.mStockCode)) {
            return null;
        }

        //查找持仓table
        StuffTableStruct stockTable = loadStockTable();
        if (stockTable == null) {
            return null;
        }

        //构建持仓数据列表
        List<SparseArray<String>> mHoldList = new ArrayList<>();
        int rowCount = stockTable.getRow();
        for (int i = 0; i < rowCount; i++) {
            SparseArray<String> itemArr = new SparseArray<>();
            for (int fieldId : FIELD_IDS) {
                String[] arr = stockTable.getData(fieldId);
                // A column shorter than the table simply leaves that field out of the row, and a
                // null cell becomes "".
                if (arr != null && arr.length > i) {
                    String value = arr[i];
                    if (value == null) {
                        value = "";
                    }
                    itemArr.put(fieldId, value);
                }
            }
            mHoldList.add(itemArr);
        }

        //找出选中的那只股票
        SparseArray<String> stockItem = null;
        for (SparseArray<String> item : mHoldList) {
            // A row whose code column was shorter than the row count has no STOCK_CODE_ID entry,
            // so get returns null here; comparing from the requested code lets such rows simply
            // not match.
            if (StockInfo.mStockCode.equals(item.get(STOCK_CODE_ID))) {
                stockItem = item;
                break;
            }
        }

        if (stockItem == null){ //返回null，说明找不到选中的那只股票 / 或者说它并没有持仓
            return null;
        }

        String farchiveStr = stockItem.get(2117);

        // Rows whose quantity is absent (get returns null) or rejected by StringUtils.isNumeric
        // fall to the else branch and yield null.
        if (StringUtils.isNumeric(farchiveStr)) {
            Double furchive = Double.valueOf(farchiveStr);
            //持仓数量小于等于0
            if (furchive <= 0.0d) {
                return null;
            }
        } else {
            //持仓数量非数值
            return null;
        }

        return stockItem;
    }

    /**
     * Builds one EQBasicStockInfo (name, code) per table row, in row order. An empty table gives
     * an empty Vector, while a missing table gives null. A row lacking a column passes null for
     * that value.
     */
    public List<EQBasicStockInfo> getStockList() {
        StuffTableStruct stockTable = loadStockTable();
        if (stockTable == null) {
            return null;
        }
        //构建持仓数据列表
        Vector<EQBasicStockInfo> stockInfos = new Vector<>();
        int rowCount = stockTable.getRow();
        int[] IDS = {STOCK_CODE_ID, STOCK_NAME_ID};
        List<SparseArray<String>> mHoldList = new ArrayList<>();
        for (int i = 0; i < rowCount; i++) {
            SparseArray<String> itemArr = new SparseArray<>();
            for (int fieldId : IDS) {
                String[] arr = stockTable.getData(fieldId);
                if (arr != null && arr.length > i) {
                    String value = arr[i];
                    if (value == null) {
                        value = "";
                    }
                    itemArr.put(fieldId, value);
                }
            }
            mHoldList.add(itemArr);
        }

        for (SparseArray<String> item : mHoldList) {
            if (item == null) {
                continue;
            }
            stockInfos.add(new EQBasicStockInfo(item.get(STOCK_NAME_ID), item.get(STOCK_CODE_ID)));
        }
        return stockInfos;
    }

    public void setJudgeListener(JudgeChiCangDataListener listener) {
        this.judgeListener = listener;
    }

    /**
     * The client is removed even for null or non-table replies. Only a StuffTableStruct reaches
     * the cache and the listener.
     */
    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        unregisterReceiver();

        if (stuffBaseStruct == null) {
            return;
        }
        if (stuffBaseStruct instanceof StuffTableStruct) {
            cacheChicangTable((StuffTableStruct) stuffBaseStruct);
        }
    }

    /**
     * this is registered as the reply target, so the response comes back to receive. The account
     * field is null here unless initWTDataCache set it earlier.
     */
    @Override
    public void request() {
        //request持仓
        TradeRequestBuilder.createLegacy(true)
                .setNetWorkTarget(2620, 1891, this, "")
                .putExtParamLegacy("wt_account", account)
                .send();
    }

    /**
     * Called when holdings data is ready to read, either from cache or after a refresh.
     */
    public interface JudgeChiCangDataListener {
        void judgeChiCangData();
    }
}
