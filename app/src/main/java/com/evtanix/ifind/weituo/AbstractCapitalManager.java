/*
 * Loads one trading account's capital figures and stock positions, then reprices them with live
 * quotes to work out daily and floating profit. RequesCapitalAndStockListData sends the account
 * request, and its reply goes to analyCapitalAndStockListData. That method caches the reply, fills
 * capitalData from the capital columns and turns each position row into a StockListModel. Stock
 * codes are resolved to market ids by StockSearchClient, which reports back through the
 * main-thread handler, and the quote request is then sent through PageViewConnection. The quote
 * table returns in analyHangqingStockTable, where calculateUtil computes the result, capitalData
 * is adjusted, and results go to the account cache and the static per-account stockInfoCache.
 * capitalData, stockListModels and drcjList are shared across these steps and guarded by
 * capitalLock, stockListLock and the drcjList monitor.
 */
package com.evtanix.ifind.weituo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.bull.BullBundleManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.component.search.StockSearchClient;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.ChiCangYingKuiResult;
import com.evtanix.ifind.weituo.data.DRCJModel;
import com.evtanix.ifind.weituo.data.WTDRCJDataItem;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.data.WTZHZCDataItem;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.data.WeituoYKCalculateUtil;
import com.evtanix.ifind.weituo.interfaces.WeiTuoCalculateUtilInterface;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 获取某个帐户下的当日委托，持仓，成交，和账号资产信息（ＺＨＺＣ ）
 */
public class AbstractCapitalManager {
    /**
     * Position-table column ids read by index in parseStockListTable: 0 name, 9 code, 1 profit, 2
     * profit ratio, 4 current price, 6 cost, 7 holdings, 8 market value, 10 available, 11 flag, 12
     * task id, 13 displayFieldF.
     */
    private static final int[] STOCK_LIST_COLUMNS = new int[]{2103, 2147, 3616, 34818, 2124, 34318, 2122, 2117, 2125, 2102, 2121, 2108,
            2109, 2110};
    /**
     * Index constants into the column arrays; indexes above 9 are written as VALUE_9 + n.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    // 资产数据的列定义
    public static final int[] CAPITAL_COLUMNS = new int[]{36628, 36629, 36625, 36626, 36623, 36622, 36631, 36632, 36633, 36634};
    /**
     * analyHangqingStockTable reads indexes 1, 2, 8 and 9 of this array as code, latest price,
     * previous close and market id.
     */
    static final int[] HANGQING_COLUMNS = new int[]{55, 4, 10, 34818, 34821, 49, 34386, 19, 6, 34338};


    /**
     * Replaced with a new list each time a non-empty position table is parsed, and stays null
     * until then. Calculations work on a shallow clone, so the list is separate but the
     * StockListModel objects are shared with it.
     */
    protected ArrayList<StockListModel> stockListModels;
    public PageViewConnection pageViewConnection;
    /**
     * Two decimals for every value written back into capitalData; for example 10012.5 becomes
     * "10012.50".
     */
    protected DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Rows in drcjList join the position repricing. Readers take Vector copies, and
     * removeDrcjStock deletes rows whose market the new calculation cannot handle.
     */
    Vector<DRCJModel> drcjList = new Vector<DRCJModel>();
    /**
     * Keys are a CAPITAL_COLUMNS id holding the shown value, the same id plus KEY_OFFSET holding
     * the untouched server value, and KEY_JRYK and KEY_ZONGCHENGBEN for computed figures.
     */
    Hashtable<Integer, String> capitalData = new Hashtable<Integer, String>();
    public String defaultAmount = "0.00";
    /**
     * 日盈亏
     */
    public static final int KEY_JRYK = 1000000;

    /**
     * 总成本
     */
    public static final int KEY_ZONGCHENGBEN = 1000001;

    /**
     * Supplies the request parameter, the data cache manager and the stockInfoCache key. When it
     * is null, no account parameter is sent and nothing is cached.
     */
    protected BaseAccount account;
    public static final String ADD_ACCOUNT_PARAM = "addAccount=1";

    /**
     * Offset for the server copies of capital values; id 36628 is also stored under 136628.
     * updateCapitalDataTable adds each quote-based difference to that server copy, so repeated
     * quote updates never pile up on values they already adjusted.
     */
    private static final int KEY_OFFSET = 100000;
    /**
     * Monitor that makes reading and clearing cachedStruct in cacheStructToDataManager a single
     * step.
     */
    private final Object cacheLock = new Object();
    /**
     * Stored into the account cache together with the next live capital table, then set back to
     * null, so each cached struct is used for at most one table.
     */
    protected StuffBaseStruct cachedStruct;

    /**
     * Zero-length arrays used only as monitors: one for position parsing and repricing, one for
     * writes to capitalData.
     */
    protected final byte[] stockListLock = new byte[0];
    protected final byte[] capitalLock = new byte[0];
    /**
     * When true, the calculation is asked for total cost and the result is published under
     * KEY_ZONGCHENGBEN.
     */
    public boolean needZcb = false;
    /**
     * Stays null when the manager is built without plugin loading; calculateChiCangData then
     * returns null and no profit is shown.
     */
    public WeiTuoCalculateUtilInterface calculateUtil = null;

    /**
     * With plugin loading, the calculator is taken from the bundle for the current activity. It
     * falls back to the built-in WeiTuoCalculateUtil when there is no activity or the bundle
     * object does not implement the interface. The handler field is set by its initializer before
     * this body runs, so the search client gets a live handler.
     */
    AbstractCapitalManager(boolean isNeedLoadPlugin) {
        Activity currentActivity = TradeProxy.getCurrentActivity();
        Object tempCalculateUtil = null;
        if (isNeedLoadPlugin) {
            if (null != currentActivity) {
                tempCalculateUtil = BullBundleManager.getOrCreateInstance(HXCommonContext.getAppContext())
                        .getBundleObject(currentActivity, "com.evtanix.weituocalculateutil", "com.evtanix.weiTuocalculateutil.WeiTuoCalculateUtil");
            }

            if (null != tempCalculateUtil && tempCalculateUtil instanceof WeiTuoCalculateUtilInterface) {
                calculateUtil = (WeiTuoCalculateUtilInterface) tempCalculateUtil;
                WeituoYKCalculateUtil.logYkInfo(TAG, "AbstractCapitalManager:pulgin is ok");
            } else {
                WeituoYKCalculateUtil.logYkInfo(TAG, "AbstractCapitalManager:pulgin is not ok");
                calculateUtil = new WeiTuoCalculateUtil();
            }
        }
        searchClient = new StockSearchClient(handler);
    }

    //委托组件中增加当日委托，持仓，成交，和账号资产信息
    public class RequesCapitalAndStockListData implements NetWorkClinet {
        private static final String TAG = "RequesCapitalAndStockListData";

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "receive:");
            analyCapitalAndStockListData(stuffBaseStruct, false);
            // Unregistering after handling stops this instance from being kept in the queue after
            // its reply.
            QueueManagement.removeClient(this);
        }

        @Override
        public void request() {
            WeituoYKCalculateUtil.logYkInfo(TAG, "request:");
            final TradeRequestBuilder requestBuilder = TradeRequestBuilder.createLegacy(true);
            requestBuilder.setNetWorkTarget(2624, 1891, this, ADD_ACCOUNT_PARAM);
            // The account goes into the request only when one is set; otherwise the request
            // carries just the addAccount parameter.
            if (account != null) {
                requestBuilder.putExtParamLegacy("wt_account", account);
            }
            requestBuilder.send();
        }
    }

    public interface NotifyChicangEmptyDataListener {
        /**
         * 无持仓数据回调通知
         */
        void notifyEmptyChicangData();
    }

    /**
     * 持仓盈亏Util中的相关方法
     */
    public interface PageViewConnection {
        /**
         * requestHangqing
         * 说明：请求行情
         *
         * @param stockDataRequest
         */
        void requestHangqing(String stockDataRequest);

        /**
         * updateCapitalView
         * 说明：设置资产相关统计值、总市值、总成本、日盈亏、浮动盈亏
         *
         * @param capitalData
         */
        void updateCapitalView(Map<Integer, String> capitalData);

        /**
         * 更新持仓股
         *
         * @param listModels
         */
        void updateStockListView(ArrayList<StockListModel> listModels);

        /**
         * 界面是否需要持仓股更新
         *
         * @return
         */
        boolean isNeedUpdateStockListView();

        /**
         * 界面是否需要重新设置数据
         *
         * @return
         */
        boolean needRefreshStockListBeforeRequestHQ();
    }

    /**
     * Does nothing until a position table has created the list. It locks the list object itself,
     * not stockListLock.
     */
    public void addStockListModel(StockListModel stockListModel) {
        if (null != stockListModels) {
            synchronized (stockListModels) {
                stockListModels.add(stockListModel);
            }
        }
    }

    /**
     * analyCaptilAndStockListData (分析资产并且分析持仓)
     * 权限：public
     *
     * @param stuffBaseStruct
     */
    public void analyCapitalAndStockListData(StuffBaseStruct stuffBaseStruct, boolean isFromCache) {
        WeituoYKCalculateUtil.logYkInfo(TAG, "analyCaptilAndStockListData:isFromCache " + isFromCache);
        if (!isFromCache) {
            cacheStructToDataManager(stuffBaseStruct);
        }
        analyCapitalData(stuffBaseStruct);
        analyStockListData(stuffBaseStruct);
    }

    /**
     * Adds the market value difference to the server values of total assets, available funds and
     * the CAPITAL_COLUMNS[3] figure. For example, with total assets "10000.00" and a difference of
     * 12.5, the shown value becomes "10012.50". Daily profit is also stored, and total cost when
     * needZcb is set. If any base value is not numeric, nothing is written and the view is not
     * refreshed.
     */
    private void updateCapitalDataTable(double shizhichazhi, double zongchengben, double jryk) {
        String fuDong = capitalData.get(CAPITAL_COLUMNS[VALUE_3] + KEY_OFFSET);
        String zongzichan = capitalData.get(CAPITAL_COLUMNS[VALUE_0] + KEY_OFFSET);
        String keyongzijin = capitalData.get(CAPITAL_COLUMNS[VALUE_1] + KEY_OFFSET);

            /*
              1. "keyongzijin"-->可用资金
			  2. "zongzichan"-->总资产
			  3. "shizhichazhi"-->市值差值
			*/
        if (StringUtils.isNumeric(fuDong) && StringUtils.isNumeric(zongzichan) && StringUtils.isNumeric(keyongzijin)) {
            double zongzichanvalue = Double.parseDouble(zongzichan) + shizhichazhi;
            double fuDongvalue = Double.parseDouble(fuDong) + shizhichazhi;
            double keyongzijinvalue = Double.parseDouble(keyongzijin) + shizhichazhi;

            // The view callback also runs inside capitalLock, so it sees a table that no other
            // writer is changing.
            synchronized (capitalLock) {
                capitalData.put(CAPITAL_COLUMNS[VALUE_0], String.valueOf(decimalFormat.format(zongzichanvalue)));
                capitalData.put(CAPITAL_COLUMNS[VALUE_1], String.valueOf(decimalFormat.format(keyongzijinvalue)));
                capitalData.put(CAPITAL_COLUMNS[VALUE_3], String.valueOf(decimalFormat.format(fuDongvalue)));
                capitalData.put(KEY_JRYK, String.valueOf(decimalFormat.format(jryk)));
                if (needZcb) {
                    capitalData.put(KEY_ZONGCHENGBEN, String.valueOf(decimalFormat.format(zongchengben)));
                }
                if (pageViewConnection != null) {
                    pageViewConnection.updateCapitalView(capitalData);
                } else {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalDataTable:connection is null");
                }
            }
        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "updateCapitalDataTable:error");
        }
    }

    /**
     * analyCaptilData_new (资产分析)
     * 权限：public
     *
     * @param stuffBaseStruct
     */
    public void analyCapitalData(StuffBaseStruct stuffBaseStruct) {
        // Clears the whole table and fills both the shown and the server copy of every capital
        // column. This also drops KEY_JRYK and KEY_ZONGCHENGBEN until the next repricing. Input
        // that is not a table leaves capitalData as it was, but the view is still refreshed with
        // it.
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            synchronized (capitalLock) {
                capitalData.clear();
                for (int i = 0, length = CAPITAL_COLUMNS.length; i < length; i++) {
                    String columnValue = String.valueOf(tableStruct.getExtData(CAPITAL_COLUMNS[i]));
                    capitalData.put(CAPITAL_COLUMNS[i], columnValue);
                    capitalData.put(CAPITAL_COLUMNS[i] + KEY_OFFSET, columnValue);
                }
            }
        }

        if (pageViewConnection != null) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "analyCaptilaData_new:");
            pageViewConnection.updateCapitalView(capitalData);
        }
    }

    /**
     * analyCaptilData_new (持仓信息)
     * 权限：public
     *
     * @param stuffBaseStruct
     */
    public void analyStockListData(StuffBaseStruct stuffBaseStruct) {
        // Runs entirely under stockListLock. A table with rows is parsed; with no rows, the view
        // may be shown an empty list and the listener is told there are no positions. Quotes are
        // then still requested for the distinct codes in drcjList.
        synchronized (stockListLock) {
            if (stuffBaseStruct instanceof StuffTableStruct) {
                StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
                int row = tableStruct.getRow();
                if (row > 0) {
                    parseStockListTable(tableStruct, row);
                } else {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "analyStockListData_new:row 0");
                    StringBuffer marketIdBuffer = new StringBuffer();
                    ArrayList<StockListModel> getMarketStockList = new ArrayList<StockListModel>();

                    if (pageViewConnection != null) {
                        if (pageViewConnection.needRefreshStockListBeforeRequestHQ()) {
                            ArrayList<StockListModel> emptyStockListModels = new ArrayList<StockListModel>();
                            pageViewConnection.updateStockListView(emptyStockListModels);
                        }
                    }

                    if (null != emptyChicangListener) {
                        emptyChicangListener.notifyEmptyChicangData();
                    }

                    if (WeiTuoUtil.listSize(drcjList) > 0) {
                        // stockListModels is only emptied here; the drcjList codes go into a
                        // separate list that is used just for the quote request.
                        if (null == stockListModels) {
                            stockListModels = new ArrayList<StockListModel>();
                        } else {
                            stockListModels.clear();
                        }
                        StockListModel stockListModel = null;
                        // Looping over a copy avoids a ConcurrentModificationException from the
                        // Vector's fail-fast iterator if drcjList changes meanwhile.
                        for (DRCJModel model : new Vector<DRCJModel>(drcjList)) {
                            if (model == null) {
                                continue;
                            }
                            String stockCode = model.stockCode;
                            String stockName = model.stockName;
                            if (!TextUtils.isEmpty(stockCode)) {
                                // Skips codes already added, so each stock is queried once.
                                if (!WeiTuoUtil.containsJoinedCode(marketIdBuffer, stockCode)) {
                                    marketIdBuffer.append(stockCode);
                                    // Each code ends with "|", so two codes build "A|B|";
                                    // requestHQAddMarket removes the final separator.
                                    marketIdBuffer.append("|");
                                    stockListModel = new StockListModel();
                                    stockListModel.stockName = stockName;
                                    stockListModel.stockCode = stockCode;
                                    getMarketStockList.add(stockListModel);
                                }
                            }
                        }
                        requestStockHangqing(getMarketStockList);
                    }
                }
            } else {
                WeituoYKCalculateUtil.logYkInfo(TAG, "analyStockListData_new:not table");
            }
        }
    }

    /**
     * Looks up market ids for codes and sends its answer to the handler it was built with.
     */
    private StockSearchClient searchClient;

    /**
     * Bound to the main looper, so market lookup results are handled on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Builds parallel code and market strings from the lookup results and sends the quote
            // request. For example, stock X with market m1 and stock Y with no valid market give
            // "X|Y|", "m1|0|" and a length of 2.
            if (msg.what == 1005) {
                WeituoYKCalculateUtil.logYkInfo(TAG, "handleMessage:HANDLER_GET_REPEAT_CODE");
                ArrayList<EQBasicStockInfo> basicStockInfos = new ArrayList<EQBasicStockInfo>();
                if (msg.obj != null) {
                    // A null payload leaves an empty list, so both strings stay empty and
                    // requestHQAddMarket sends nothing.
                    basicStockInfos = (ArrayList<EQBasicStockInfo>) msg.obj;
                }
                StringBuffer codeListBuffer = new StringBuffer();
                StringBuffer marketListBuffer = new StringBuffer();
                if (basicStockInfos.size() > 0) {
                    for (EQBasicStockInfo info : basicStockInfos) {
                        codeListBuffer.append(info.mStockCode);
                        codeListBuffer.append("|");
                        String marketID = info.mMarket;
                        if (!info.isMarketIdValiable()) {
                            // A market id that is not usable is sent as "0" so the two strings
                            // keep the same number of entries.
                            marketID = "0";
                        }
                        marketListBuffer.append(marketID);
                        marketListBuffer.append("|");
                        // Removed as each code is resolved, so later calculations leave out
                        // drcjList rows that are bond-prefixed or in a market the new calculation
                        // does not support.
                        removeDrcjStock(info.mStockCode, marketID);
                    }
                }
                int length = basicStockInfos.size();
                requestHQAddMarket(codeListBuffer, marketListBuffer, length);
            }
        }
    };

    /**
     * Removes every drcjList row with the given code when the code is bond-prefixed in that market
     * or the market is not supported by the new calculation. It locks the Vector itself.
     */
    private void removeDrcjStock(String stockCode, String marketId) {
        synchronized (drcjList) {
            if (drcjList != null && drcjList.size() > 0) {
                WTFlagManager flagManager = WTFlagManager.getInstance();
                for (int i = 0; i < drcjList.size(); i++) {
                    DRCJModel model = drcjList.get(i);
                    if (model != null && TextUtils.equals(model.stockCode, stockCode)
                            && (StockMarketUtils.isBondPrefixCode(marketId, stockCode) || !flagManager.isNewCalcSupportMarket(marketId))) {
                        // Example: removing A from [A, A, B] takes index 0, steps i back to -1,
                        // and the loop then checks the new index 0, which is the second A.
                        drcjList.remove(i);
                        // 删除后下标回退，避免跳过紧随其后的元素
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Adds drcjList codes that are neither in stockCodeValues nor already in the buffer, and
     * returns how many were added. Example: codes [A] and drcjList rows [A, B, B] add "B|" and one
     * model, and return 1. Any null argument returns 0 and adds nothing.
     */
    private int collectUnlistedDrcjStocks(
            String[] stockCodeValues,
            Vector<DRCJModel> drcjStockList,
            StringBuffer stockListBuffer,
            ArrayList<StockListModel> getMarketStockList) {
        if (!WeiTuoUtil.allNotNull(stockCodeValues, drcjStockList, stockListBuffer, getMarketStockList)) {
            return 0;
        }

        int appendedCount = 0;
        for (DRCJModel model : drcjStockList) {
            if (model == null || TextUtils.isEmpty(model.stockCode)) {
                continue;
            }

            boolean existed = false;
            for (String code : stockCodeValues) {
                if (!TextUtils.isEmpty(code) && code.equals(model.stockCode)) {
                    existed = true;
                    break;
                }
            }

            if (!existed && !WeiTuoUtil.containsJoinedCode(stockListBuffer, model.stockCode)) {
                stockListBuffer.append(model.stockCode);
                stockListBuffer.append("|");
                StockListModel stockListModel = new StockListModel();
                stockListModel.stockCode = model.stockCode;
                stockListModel.stockName = model.stockName;
                getMarketStockList.add(stockListModel);
                appendedCount ++;
            }
        }
        return appendedCount;
    }

    /**
     * Called from parseStockListTable while stockListLock is held. It reprices the positions using
     * the table's own prices and the cached previous closes. It then adds drcjList codes that are
     * not held, and either asks for live quotes or, when no codes are pending, shows the list.
     */
    private void dealAfterStockListAnalyzed(
            final int rowcount,
            final String[] stockCodeValues,
            final String[] xianjiaValues,
            final StringBuffer stockListBuffer,
            final ArrayList<StockListModel> getMarketStockList) {
        final ChiCangYingKuiResult result;
        final ArrayList<StockListModel> modelsCopy = (ArrayList<StockListModel>) stockListModels.clone();
        // Market ids come from stockInfoCache; codes not cached yet get null entries. For an empty
        // code array, null is returned and markStockMarketFlags does nothing.
        final String[] marketIdValues = getCachedMarkets(stockCodeValues);
        markStockMarketFlags(modelsCopy, stockCodeValues, marketIdValues);
        final Vector<DRCJModel> drcjListCopy = new Vector<DRCJModel>(drcjList);
        // Checks that the code, price and previous-close arrays all fit the distinct-code count;
        // the outcome is only logged.
        boolean b = WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{stockCodeValues, xianjiaValues, getCachedZuoShouPrices(stockCodeValues)});
        WeituoYKCalculateUtil.logYkInfo(TAG, "dealAfterStockListAnalyzed:isSameLength " + b);
        result = calculateChiCangData(stockCodeValues, xianjiaValues, getCachedZuoShouPrices(stockCodeValues),
                modelsCopy, drcjListCopy, rowcount, needZcb);
        // Saved before the capital view is updated, so the account cache holds the same result
        // that is shown.
        saveChicangResult(result, modelsCopy);
        updateViewAfterHangqing(result);
        if (pageViewConnection != null) {
            if (pageViewConnection.needRefreshStockListBeforeRequestHQ()) {
                pageViewConnection.updateStockListView(modelsCopy);
            }
        }
        // A second snapshot is taken so the request uses drcjList as it is after the calculation.
        Vector<DRCJModel> nextDrcjSnapshot = new Vector<DRCJModel>(drcjList);
        collectUnlistedDrcjStocks(stockCodeValues, nextDrcjSnapshot, stockListBuffer, getMarketStockList);
        // The buffer may already hold enabled position codes from parseStockListTable. A quote
        // request is therefore sent whenever any enabled position or unlisted drcjList code
        // exists.
        if (stockListBuffer.toString().length() > 0) {
            requestStockHangqing(getMarketStockList);
        } else {
            if (pageViewConnection != null) {
                if (pageViewConnection.isNeedUpdateStockListView()) {
                    pageViewConnection.updateStockListView(modelsCopy);
                }
            }
        }


    }

    /**
     * Returns null when there is no account key or the code has not been cached for this account.
     */
    private CachedStockInfo getCachedStockInfo(String stockCode) {
        Map<String, CachedStockInfo> marketInfoMap = getStockInfoCache();
        if (null == marketInfoMap) {
            return null;
        }
        return marketInfoMap.get(stockCode);
    }

    /**
     * Returns this account's synchronized map from code to cached info, creating it on first use,
     * or null when no account is set.
     */
    private Map<String, CachedStockInfo> getStockInfoCache() {
        String accountKey = buildAccountKey();
        if (null != accountKey) {
            // The map for a new account is created lazily. stockInfoCache is a static HashMap
            // guarded by its own monitor, shared by every manager.
            synchronized (stockInfoCache) {
                Map<String, CachedStockInfo> map = stockInfoCache.get(accountKey);
                if (null == map) {
                    map = Collections.synchronizedMap(new HashMap<String, CachedStockInfo>());
                    stockInfoCache.put(accountKey, map);
                }
                return map;
            }
        }
        return null;
    }

    /**
     * Joins broker id, login account and account nature with "_", so "Q", "L" and "N" give
     * "Q_L_N". It returns null without an account, which turns the stock-info cache off.
     */
    private String buildAccountKey() {
        if (null != account) {
            return account.getQsId() + "_" + account.getLoginAccount() + "_" + account.getAccountNature();
        }
        return null;
    }

    /**
     * Returns an array matching stockCodeValues. It holds null for codes not cached, and "" where
     * the cached value fails the freshness check in getValidZuoShou. Empty or null input returns
     * null.
     */
    private String [] getCachedZuoShouPrices(String[] stockCodeValues){
        if (null == stockCodeValues || stockCodeValues.length == 0) {
            return null;
        }
        String[] zuoshouValues = new String[stockCodeValues.length];
        for (int i = 0; i < stockCodeValues.length; i++){
            CachedStockInfo stockInfo = getCachedStockInfo(stockCodeValues[i]);
            if (stockInfo != null){
                zuoshouValues[i] = stockInfo.getValidZuoShou();
            }
        }
        return zuoshouValues;
    }

    /**
     * Same lookup as getCachedZuoShouPrices, but for market ids, with no freshness check.
     */
    private String [] getCachedMarkets(String[] stockCodeValues){
        if (null == stockCodeValues || stockCodeValues.length == 0) {
            return null;
        }
        String[] zuoshouValues = new String[stockCodeValues.length];
        for (int i = 0; i < stockCodeValues.length; i++){
            CachedStockInfo stockInfo = getCachedStockInfo(stockCodeValues[i]);
            if (stockInfo != null){
                zuoshouValues[i] = stockInfo.market;
            }
        }
        return zuoshouValues;
    }

    /**
     * The first time the "sp_weituo_update_db" preference is false, it uses the cached lookup and
     * sets the preference. Later calls use fillMarketInfo. Either way, the answer reaches the
     * handler bound to searchClient.
     */
    private void sendRequestWithMarketIdList(ArrayList<EQBasicStockInfo> basicStockInfoArrayList) {
        WeituoYKCalculateUtil.logYkInfo(TAG, "sendRequestWithMarketIdList:size " + WeiTuoUtil.listSize(basicStockInfoArrayList));
        boolean isNeedUpdate = SPUtils.getBoolean(HXCommonContext.getAppContext(), "sp_status", "sp_weituo_update_db", false);
        if (!isNeedUpdate) {
            searchClient.fillMarketInfoCached(basicStockInfoArrayList, false);
            SPUtils.putBoolean(HXCommonContext.getAppContext(), "sp_status", "sp_weituo_update_db", true);
        } else {
            searchClient.fillMarketInfo(basicStockInfoArrayList);
        }
    }

    /**
     * Market id and previous close for one code, stamped with server time when the close is set.
     * Its private constructor means only this file creates instances.
     */
    public static class CachedStockInfo {
        String market;
        String zuoShou;
        long timestamp;

        private CachedStockInfo() {
        }

        /**
         * Gives the previous close only if it was stored within the current day and the session
         * state is not 2; otherwise it gives "".
         */
        String getValidZuoShou(){
            WeituoDateTimeManager timeManager = WeituoDateTimeManager.getInstance();
            if (timeManager.isWithinDay(this.timestamp, true) && timeManager.getSessionState(true) != 2){
                return zuoShou;
            }
            return "";
        }

        void setZuoShou(String zuoShou) {
            this.zuoShou = zuoShou;
            // Uses server time, so the same-day check does not depend on the device clock.
            this.timestamp = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        }
    }
    /**
     * 按账户缓存的股票市场及昨收信息
     */
    private static final Map<String, Map<String, CachedStockInfo>> stockInfoCache = new HashMap<String, Map<String, CachedStockInfo>>();


    /**
     * Needs three non-null arrays of the same length. Each code gets a new entry with a fresh
     * timestamp, replacing any older one.
     */
    private void cacheStockInfo(String[] codeValues, String[] zuoShouValues, String[] marketIdValues) {
        if (!WeiTuoUtil.allNotNull(codeValues, zuoShouValues, marketIdValues)
                || !WeiTuoUtil.allArraysMatchRow(codeValues.length, new String[][]{zuoShouValues, marketIdValues})){
            return;
        }
        Map<String, CachedStockInfo> map = getStockInfoCache();
        if (null == map){
            return;
        }
        for (int i = 0; i < codeValues.length; i++){
            CachedStockInfo stockInfo = new CachedStockInfo();
            stockInfo.market = marketIdValues[i];
            stockInfo.setZuoShou(zuoShouValues[i]);
            map.put(codeValues[i], stockInfo);
        }
    }

    /**
     * Turns each model into a name and code pair and starts the market lookup. The quote request
     * itself is sent later, from the handler.
     */
    public void requestStockHangqing(ArrayList<StockListModel> stockListModels) {
        ArrayList<EQBasicStockInfo> basicStockInfoArrayList = new ArrayList<EQBasicStockInfo>();
        for (StockListModel stockListModel : stockListModels) {
            String code = stockListModel.stockCode;
            String name = stockListModel.stockName;

            basicStockInfoArrayList.add(new EQBasicStockInfo(name, code));
        }
        sendRequestWithMarketIdList(basicStockInfoArrayList);
    }


    /**
     * Removes the final "|" from each string and builds, for example,
     * "stocklist=A|B\r\nmarketlist=m1|0\r\nrowcount=2". Nothing is sent if either string is empty
     * or there is no page connection.
     */
    public void requestHQAddMarket(StringBuffer stockListBuffer, StringBuffer marketListBuffer, int rowcount) {
        WeituoYKCalculateUtil.logYkInfo(TAG, "requestHQAddMarket:length " + rowcount);
        String stocklist = stockListBuffer.toString();
        String marketlist = marketListBuffer.toString();
        if (stocklist.length() > 0 && marketlist.length() > 0) {
            stocklist = stocklist.substring(0, stocklist.length() - 1);
            marketlist = marketlist.substring(0, marketlist.length() - 1);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("stocklist=").append(stocklist).append("\r\n")
                    .append("marketlist=").append(marketlist).append("\r\n")
                    .append("rowcount=").append(rowcount);
            if (pageViewConnection != null) {
                pageViewConnection.requestHangqing(stringBuffer.toString());
            }

        }
    }


    /**
     * Builds a new stockListModels from the table, one model per entry in the name column. Each
     * field is copied only when allArraysMatchRow accepts its column for rowcount. Codes are
     * collected once each, in first-seen order, with their current prices kept alongside.
     */
    private void parseStockListTable(StuffTableStruct tableStruct, int rowcount) {
        final String[] nameValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_0]);
        final String[] stockCodeValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_9]);
        final String[] profitsValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_1]);
        final String[] profitLossRatioValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_2]);
        final String[] currentPriceValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_4]);
        final String[] costPriceValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_6]);
        final String[] holdTotalValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_7]);
        final String[] marketValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_8]);
        final String[] availabeAmountValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_9 + 1]);
        final String[] suspendedType = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_9 + 2]);
        final String[] taskIdValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_9 + 3]);
        final String[] takeProfitTaskRegionValues = tableStruct.getData(STOCK_LIST_COLUMNS[VALUE_9 + 4]);

        // The loop count comes from the name column alone; the other columns are read at the same
        // index, subject to their own checks.
        int columnLength = WeiTuoUtil.arrayLength(nameValues);
        stockListModels = new ArrayList<StockListModel>();
        List<String> stockCodes = new ArrayList<String>();
        List<String> xianJiaList = new ArrayList<String>();
        StockListModel stockListModelNative; //临时变量持仓
        ArrayList<StockListModel> getMarketStockList = new ArrayList<StockListModel>();
        StringBuffer stockListBuffer = new StringBuffer();
        boolean needRequestMarketInfo;

        for (int i = 0; i < columnLength; i++) {
            needRequestMarketInfo = false;
            stockListModelNative = new StockListModel();
            // name  数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{nameValues})) {
                String name = nameValues[i];
                stockListModelNative.stockName = name;
            }
            // stockCode数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{stockCodeValues})) {
                String stockCode = stockCodeValues[i];
                stockListModelNative.stockCode = stockCode;
                if (!stockCodes.contains(stockCode)) {
                    stockCodes.add(stockCode);
                    // Marks a code's first appearance. Only that row adds a price to xianJiaList
                    // and can join the quote request, so rows A, A, B give codes [A, B].
                    needRequestMarketInfo = true;
                }
            }
            // 盈亏  数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{profitsValues})) {
                String profit = profitsValues[i];
                stockListModelNative.yingkui = profit;
                stockListModelNative.oldYingkuiText = profit;

            }
            // 盈亏比  数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{profitLossRatioValues})) {
                String profitLossRatio = profitLossRatioValues[i];
                stockListModelNative.yingkuibi = profitLossRatio;
                stockListModelNative.oldYingkuibi = profitLossRatio;
            }
            // 现价
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{currentPriceValues})) {
                String currentPrice = currentPriceValues[i];
                stockListModelNative.xianjia = currentPrice;
                stockListModelNative.oldPrice = currentPrice;
                if (needRequestMarketInfo){
                    // xianJiaList grows only when the price column is accepted, so it lines up
                    // with stockCodes only in that case.
                    xianJiaList.add(currentPrice);
                }
            }
            // 成本价
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{costPriceValues})) {
                String costPrice = costPriceValues[i];
                stockListModelNative.chenben = costPrice;
            }
            // 持股数   数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{holdTotalValues})) {
                String holdTotal = holdTotalValues[i];
                stockListModelNative.holdings = holdTotal;
            }
            // 市值  数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{marketValues})) {
                String marketValue = marketValues[i];
                stockListModelNative.marketValue = marketValue;
                stockListModelNative.oldMarketValueText = marketValue;

            }
            // 可用  数据
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{availabeAmountValues})) {
                String availabeAmount = availabeAmountValues[i];
                stockListModelNative.availableFunds = availabeAmount;
            }
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{taskIdValues})) {
                String dataX = taskIdValues[i];
                stockListModelNative.taskId = dataX;
            }
            if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{takeProfitTaskRegionValues})) {
                String dataF = takeProfitTaskRegionValues[i];
                stockListModelNative.displayFieldF = dataF;
            }


            if (WeiTuoUtil.allArraysMatchRow(rowcount,new String[][]{suspendedType})){
                String flag = suspendedType[i];
                stockListModelNative.flag = flag;
            } else {
                // With no usable flag column, every model gets flag "1".
                stockListModelNative.flag = "1";
            }


            stockListModels.add(stockListModelNative);

            // Only enabled models, and only on a code's first appearance, are added to the market
            // lookup list. The model is added even if the buffer append is skipped.
            if (stockListModelNative.isEnabled()) {
                //stockCodes 已过滤重复
                if (needRequestMarketInfo) {
                    if (WeiTuoUtil.allArraysMatchRow(rowcount, new String[][]{stockCodeValues, nameValues})) {
                        stockListBuffer.append(stockCodeValues[i]);
                        stockListBuffer.append("|");
                    }
                    getMarketStockList.add(stockListModelNative);
                }
            }
        }
        String[] stockCodeArray = toStringArray(stockCodes);
        String[] xianjiaArray = toStringArray(xianJiaList);
        // Passes the count of distinct codes, not the table's row count, as rowcount.
        dealAfterStockListAnalyzed(stockCodes.size(), stockCodeArray, xianjiaArray, stockListBuffer, getMarketStockList);
    }

    private String[] toStringArray(List<String> listSrc){
        return listSrc.toArray(new String[listSrc.size()]);
    }

    /**
     * Hands the work to calculateUtil. If it throws any Exception or Error, the built-in
     * calculator replaces it for good and the call is tried once more; an error from that second
     * call is not caught. Returns null when no calculator is set.
     */
    public ChiCangYingKuiResult calculateChiCangData(
            String[] stockCodeValus,
            String[] zuiXinJiaValues,
            String[] zuoShouValues,
            ArrayList<StockListModel> stockListModelList,
            Vector<DRCJModel> dRCJStockList,
            int rowcount,
            boolean isNeedZCB) {
        if (null != calculateUtil) {
            try {
                return calculateUtil.calculateYingKui(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, rowcount, isNeedZCB);
            } catch (Exception | Error e) {
                calculateUtil = new WeiTuoCalculateUtil();
                return calculateUtil.calculateYingKui(stockCodeValus, zuiXinJiaValues, zuoShouValues, stockListModelList, dRCJStockList, rowcount, isNeedZCB);
            }
        }
        WeituoYKCalculateUtil.logYkInfo(TAG, "calculateChiCangData:error");
        return null;
    }

    /**
     * Tag used by every log call in this class.
     */
    public static final String TAG = "AbstractCapitalManager";

    /**
     * Takes its snapshot under drcjListLock, which is a different monitor from the one
     * removeDrcjStock locks.
     */
    public Vector<DRCJModel> getDrcjListCopy() {
        Vector<DRCJModel> value;
        synchronized (drcjListLock) {
            value = new Vector<DRCJModel>(drcjList);
        }
        return value;
    }

    public byte[] drcjListLock = new byte[0];

    /**
     * Returns the account cache's current items, or null when there is no account or no cache
     * manager.
     */
    public Map<Integer, AbsWTDataItem> getDataItemsFromAccount(BaseAccount account) {
        if (null != account) {
            AbsWTDataCacheManager dataCacheManager = account.getDataCacheManager();
            if (null != dataCacheManager) {
                return dataCacheManager.getCurrentItems(true);
            }
        }
        return null;
    }

    /**
     * Stores daily profit, the server total assets from the offset key, the market value
     * difference and the model list. It checks only that the result is non-null, not
     * result.result.
     */
    private void saveChicangResult(ChiCangYingKuiResult result, List stockList) {
        if (null != result) {
            putCacheData("zryk_value", String.valueOf(result.dailyProfit));
            putCacheData("wt_zzc_old", capitalData.get(CAPITAL_COLUMNS[VALUE_0] + KEY_OFFSET));
            putCacheData("wt_zzc_cz", String.valueOf(result.marketValueDiff));
            putCacheData("chicang_stock_list",stockList);

        }
    }

    /**
     * Does nothing when there is no account or no cache manager.
     */
    private void putCacheData(String key, Object value) {
        if (null != account) {
            AbsWTDataCacheManager dataCacheManager = account.getDataCacheManager();
            if (null != dataCacheManager) {
                dataCacheManager.putCacheData(key, value);
            }
        }
    }

    private void updateViewAfterHangqing(ChiCangYingKuiResult result) {
        // Only a result flagged successful changes the capital table; failures are just logged.
        if (result == null || !result.result) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "updateViewAfterReceiveHangQingData:error");
            return;
        }
        double jryk = result.dailyProfit;
        double shizhicha = result.marketValueDiff;
        double zongchengben = result.totalCost;
        WeituoYKCalculateUtil.logYkInfo(TAG, "updateViewAfterReceiveHangQingData:jryk " + jryk);
        WeituoYKCalculateUtil.logYkInfo(TAG, "updateViewAfterReceiveHangQingData:shizhicha " + shizhicha);
        updateCapitalDataTable(shizhicha, zongchengben, jryk);
    }

    /**
     * For each code, sets stockType to 1 when the new calculation supports its market (otherwise
     * 0) and copies the market id onto every active model with that code. The lookup runs over a
     * copy of the list, but the models are shared, so the changes show in the caller's list.
     * Nothing happens if any argument is null or the id count differs from the code count.
     */
    private void markStockMarketFlags(
            List<StockListModel> stockList,
            String[] codes,
            String[] marketIds) {
        if (!WeiTuoUtil.allNotNull(stockList, codes, marketIds)
                || !WeiTuoUtil.allArraysMatchRow(codes.length, new String[][]{marketIds})) {
            return;
        }

        List<StockListModel> currentList = new ArrayList<StockListModel>();
        currentList.addAll(stockList);
        WTFlagManager flagManager = WTFlagManager.getInstance();
        for (int i = 0; i < codes.length; i++) {
            String currentMarket = marketIds[i];
            String currentCode = codes[i];
            int supportFlag = flagManager.isNewCalcSupportMarket(currentMarket) ? 1 : 0;
            for (StockListModel stockListModel : WeiTuoCalculateUtil.findActiveByCode(currentCode, currentList)){
                stockListModel.stockType = supportFlag;
                stockListModel.marketId = currentMarket;
            }
        }
    }

    /**
     * Works only when cachedStruct is set, an account exists and the new data is a table. It
     * stores copies of both under one new snapshot sequence, the cached struct under key 4 and the
     * new table under key 2, then clears cachedStruct. Returns true only when it stored them.
     */
    public boolean cacheStructToDataManager(StuffBaseStruct structData) {
        boolean result = false;
        if (cachedStruct != null) {
            synchronized (cacheLock) {
                // cachedStruct is checked again inside the lock because another thread may have
                // used it since the unlocked check.
                if (null != account && structData instanceof StuffTableStruct && cachedStruct != null) {
                    int sequence = AbsWTDataCacheManager.nextSequence();
                    AbsWTDataItem drcjDataItem = new WTDRCJDataItem();
                    if (cachedStruct instanceof StuffTableStruct) {
                        drcjDataItem.setData((StuffTableStruct) cachedStruct.copy());
                    } else {
                        drcjDataItem.setData(null);
                    }
                    drcjDataItem.setSnapshotId(sequence);
                    drcjDataItem.setNeedRefresh(false);
                    drcjDataItem.setCanGetFromCacheDirectly(false);

                    AbsWTDataItem zhzcDataItem = new WTZHZCDataItem();
                    zhzcDataItem.setData((StuffTableStruct) structData.copy());
                    zhzcDataItem.setSnapshotId(sequence);

                    Hashtable<Integer, AbsWTDataItem> hashtable = new Hashtable<Integer, AbsWTDataItem>();
                    hashtable.put(4, drcjDataItem);
                    hashtable.put(2, zhzcDataItem);

                    if (account.getDataCacheManager() != null) {
                        account.getDataCacheManager().updateItems(hashtable);
                    }
                    cachedStruct = null;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Entry point for cached input; it skips cacheStructToDataManager because this data is already
     * cached.
     */
    public void analyCapitalAndStockList(StuffBaseStruct cachedZhzcAndDrcjdata) {
        analyCapitalAndStockListData(cachedZhzcAndDrcjdata, true);
    }

    /**
     * Handles the quote table. It needs rows, and the code, latest price, previous close and
     * market id columns must be non-null and fit the row count. Under stockListLock, it reprices a
     * clone of the positions with these live prices, saves and shows the capital result, and posts
     * the list update.
     */
    public void analyHangqingStockTable(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            final StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            final int row = tableStruct.getRow();
            if (row <= 0) {
                WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:row is 0");
                return;
            }
            int[] columns = HANGQING_COLUMNS;
            final String[] codeValues = tableStruct.getData(columns[1]);
            final String[] latestPriceValues = tableStruct.getData(columns[2]);
            final String[] zuoShouValues = tableStruct.getData(columns[8]);
            final String[] marketIdValues = tableStruct.getData(columns[9]);
            if (!WeiTuoUtil.allNotNull(codeValues, latestPriceValues, zuoShouValues, marketIdValues)
                    || !WeiTuoUtil.allArraysMatchRow(row, new String[][]{codeValues, latestPriceValues, zuoShouValues, marketIdValues})) {
                WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:param invalid");
                return;
            }

            synchronized (stockListLock) {
                final ArrayList<StockListModel> modelsCopy;
                if (null != stockListModels) {
                    modelsCopy = (ArrayList<StockListModel>) stockListModels.clone();
                } else {
                    // With no position list yet, the clone is null, so market marking is skipped
                    // and the calculation gets a null list.
                    modelsCopy = null;
                }
                markStockMarketFlags(modelsCopy, codeValues, marketIdValues);
                ChiCangYingKuiResult result = calculateChiCangData(codeValues, latestPriceValues, zuoShouValues, modelsCopy, new Vector<DRCJModel>(drcjList), row, needZcb);
                saveChicangResult(result, modelsCopy);
                updateViewAfterHangqing(result);

                // Posted through GlobalHandler rather than run inline. The quote's market ids and
                // previous closes are cached only when the view accepts the update and a list
                // exists.
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageViewConnection != null) {
                            if (pageViewConnection.isNeedUpdateStockListView()) {
                                if (modelsCopy != null) {
                                    WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:run");
                                    pageViewConnection.updateStockListView(modelsCopy);
                                    cacheStockInfo(codeValues, zuoShouValues, marketIdValues);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:not table");
        }
    }

    public void onStructReceived(StuffBaseStruct stuffBaseStruct) {
    }

    /**
     * May be null; it is called when the position table has no rows.
     */
    public NotifyChicangEmptyDataListener emptyChicangListener;
}
