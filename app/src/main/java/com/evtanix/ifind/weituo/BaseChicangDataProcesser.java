/*
 * Keeps the holdings page's stock list and profit figures current from several server pushes. A
 * holdings table push (onStuffPush, onTableDataArrive) rebuilds stockListModels, and a daily-deal
 * table (onStuffUpdate) fills drcjList. fillRowData merges deal codes that are not yet held and
 * sends the new codes to StockSearchClient for market ids. The handler then turns the resolved
 * markets into a quote request for PageViewConnection. A quote table (onChiCangDataArrive) is run
 * through calculateYingKui, and the list is updated on the main thread. Each quote's prior close
 * and market id are cached per account in a static map. requestDRYK must set currentAccount first;
 * until then the per-account caches are skipped.
 */
package com.evtanix.ifind.weituo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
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
import com.evtanix.ifind.weituo.interfaces.IWeituoChicangDataProcesser;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Subclasses supply the deal-table hooks (extractCodeColumn, isValidDrcjRecord, buildFieldValue)
 * and usually the profit hooks (calculateYingKui, updateProfit), which are empty here.
 */
public abstract class BaseChicangDataProcesser implements IWeituoChicangDataProcesser {
    public static final String TAG = "BaseChicangDataProcesser";
    /**
     * Positions into STOCK_LIST_COLUMNS and HANGQING_COLUMNS; for example
     * HANGQING_COLUMNS[NINE_INDEX] picks the column that is read as market ids.
     */
    private static final int ZERO_INDEX = 0;
    private static final int ONE_INDEX = 1;
    private static final int TWO_INDEX = 2;
    private static final int FOUR_INDEX = 4;
    private static final int SIX_INDEX = 6;
    private static final int SEVEN_INDEX = 7;
    private static final int EIGHT_INDEX = 8;
    private static final int NINE_INDEX = 9;
    private static final int TEN_INDEX = 10;
    private static final int ELEVEN_INDEX = 11;
    private static final int TWELVE_INDEX = 12;
    /**
     * Column ids read by onTableDataArrive; the position picks the field: 0 name, 9 code, 1
     * profit, 2 profit ratio, 4 price, 6 cost, 7 holdings, 8 market value, 10 available, 11 extra
     * info, 12 flag.
     */
    private static final int[] STOCK_LIST_COLUMNS = {
        2103, 2147, 3616, 34818, 2124, 34318, 2122, 2117, 2125, 2102, 2121, 2108, 2109
    };

    /**
     * Column ids read by onChiCangDataArrive; position 1 gives codes, 2 latest prices, 8 prior
     * closes and 9 market ids.
     */
    private static final int[] HANGQING_COLUMNS = {
        55, 4, 10, 34818, 34821, 49, 34386, 19, 6, 34338
    };

    /**
     * 资产数据键偏移量
     */
    private static final int CODE_OFFSET = 100000;
    public static final int ZERO = 0;
    /**
     * 资产字段
     */
    public static final int[] CAPITAL_COLUMNS = {36628, 36629, 36625, 36626, 36623, 36622, 36631, 36632, 36633, 36634};
    /**
     * 百万常量
     */
    public static final int MILLION_OFFSET = 1000000;

    /**
     * 屏幕页面联通钩子
     */
    public interface PageViewConnection {
        /**
         * 更新持仓列表
         *
         * @param dataList 数据列表
         */
        void updateStockListView(List<StockListModel> dataList);
        /**
         * 是否需要刷新列表
         */
        boolean isNeedUpdateStockListView();
        /**
         * 是否在请求行情前需要更新列表
         */
        boolean needRefreshStockListBeforeRequestHQ();
        /**
         * 请求行情
         *
         * @param stockListString 股票列表字符串
         */
        void requestHangqing(String stockListString);
        /**
         * 更新持仓界面
         *
         * @param capitalValues 资产数值
         */
        void updateCapitalView(Map<Integer, String> capitalValues);
    }

    /**
     * requestDRYK calls onRequestStart only for a user request on a logged-in account, just before
     * clearCache.
     */
    public interface IWeituoDRYKRequestListener {
        /**
         * 主动请求开始
         */
        void onRequestStart();
    }

    /**
     * One cache entry per stock code inside stockInfoCache, holding the market id and the prior
     * close together with the server time when it was stored.
     */
    public static class CachedStockInfo {
        String marketId;
        String zuoShou;
        long cacheTime;

        /**
         * Private, so entries are created only inside this class, by cacheStockInfos.
         */
        private CachedStockInfo() {
        }

        /**
         * Returns the stored prior close only while cacheTime falls within the current day and the
         * session state is not 2; otherwise it returns "", so formatCodes hands out an empty value
         * instead of a stale one.
         */
        String getZuoShou() {
            WeituoDateTimeManager wtMaginer = WeituoDateTimeManager.getInstance();
            if (wtMaginer.isWithinDay(cacheTime, true) && wtMaginer.getSessionState(true) != 2) {
                return this.zuoShou;
            }
            return "";
        }

        /**
         * Stamps cacheTime from the server clock, the same time base that getZuoShou later checks
         * against.
         */
        void setZuoShou(String zuoShou) {
            this.zuoShou = zuoShou;
            cacheTime = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        }
    }

    /**
     * Static, so it outlives any single processer. The outer key comes from buildCacheKey (broker
     * id, login account and account nature joined by "_"), and the inner key is the stock code.
     */
    private static final Map<String, Map<String, CachedStockInfo>> stockInfoCache = new HashMap<>();

    /**
     * Receives every struct passed to onOrderDataArrive.
     */
    public WeituoCapitalDataListener capitalDataListener;
    /**
     * Told by onStuffPush when a holdings table arrives with zero rows.
     */
    private AbstractCapitalManager.NotifyChicangEmptyDataListener emptyDataListener;

    public interface WeituoCapitalDataListener {
        void onCapitalDataArrive(StuffBaseStruct saveData);
    }

    /**
     * Most callers copy this into a local before the null check, so that setLoading(true) nulling
     * it between the check and the call does not matter.
     */
    public PageViewConnection pageViewConnection;

    /**
     * Written by setStopped and read by onChiCangDataArrive; volatile so a stop set on one thread
     * is seen by the thread delivering quotes.
     */
    private volatile boolean stopped = false;
    /**
     * isDRCJData stores this struct in the account cache and then sets it to null, so each pending
     * struct is stored at most once.
     */
    protected StuffBaseStruct pendingStruct;
    /**
     * Replaced by a new ArrayList on every non-empty holdings table. fillRowData and
     * onChiCangDataArrive clone it through an ArrayList cast, so it must stay an ArrayList.
     */
    protected List<StockListModel> stockListModels;
    /**
     * Set by requestDRYK. While it is null, buildCacheKey returns null, and both the stock info
     * cache and saveToAccountCache do nothing.
     */
    protected BaseAccount currentAccount;

    /**
     * Passed unchanged to calculateYingKui.
     */
    public boolean needZcb = false;
    //持仓统计共用的锁
    protected final byte[] stockListLock = new byte[0];

    /**
     * Guards the snapshot built in isDRCJData.
     */
    private final Object resultLock = new Object();

    //当日成交列表
    List<DRCJModel> drcjList = new Vector<>();

    //资产数据
    Map<Integer, String> capitalValues = new Hashtable<>();

    /**
     * Built with the handler below, which processes message 1005 carrying a list of resolved
     * EQBasicStockInfo.
     */
    private StockSearchClient searchClient;

    /**
     * The handler field initializer runs before this body, so searchClient never receives a null
     * handler. Being package-private, the constructor can only be reached from subclasses in this
     * package.
     */
    BaseChicangDataProcesser() {
        searchClient = new StockSearchClient(handler);
    }

    /**
     * 消息处理
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A null obj leaves an empty list, so both buffers stay empty and
                // requestHangqingForMarkets sends nothing.
                case 1005: {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "handleMessage:HANDLER_GET_REPEAT_CODE");
                    ArrayList<EQBasicStockInfo> basicStockInfoTempArrayList = new ArrayList<>();
                    if (msg.obj != null) {
                        basicStockInfoTempArrayList = (ArrayList<EQBasicStockInfo>) msg.obj;
                    }
                    StringBuffer codeStringBuffer = new StringBuffer();
                    StringBuffer marketIDStringBuffer = new StringBuffer();
                    if (basicStockInfoTempArrayList.size() > 0) {
                        for (EQBasicStockInfo basicStockInfo : basicStockInfoTempArrayList) {
                            String code = basicStockInfo.mStockCode;
                            String marketId = basicStockInfo.mMarket;
                            // A market id that fails validation becomes "0", so the code list and
                            // the market list keep the same number of entries.
                            if (!basicStockInfo.isMarketIdValiable()) {
                                marketId = "0";
                            }
                            // Each entry ends with "|"; for codes A and B the buffer reads "A|B|",
                            // and requestHangqingForMarkets trims the last bar.
                            codeStringBuffer.append(code).append("|");
                            marketIDStringBuffer.append(marketId).append("|");

                            // Now that the market id is known, deals for this code that the
                            // client-side calculation cannot handle are dropped before any profit
                            // is computed.
                            removeDrcjByCodeAndMarket(code, marketId);
                        }
                    }

                    // The number of infos becomes the rowcount in the request, including entries
                    // whose market was replaced by "0".
                    int length = basicStockInfoTempArrayList.size();
                    //将代码和代码对应的市场ID传到行情
                    requestHangqingForMarkets(codeStringBuffer, marketIDStringBuffer, length);

                }
            }
        }
    };

    /**
     * Removes every deal with this code when the code has a bond prefix in that market, or when
     * the market is not supported by the new calculation. Deals with other codes are left alone.
     */
    private void removeDrcjByCodeAndMarket(String code, String marketId) {
        synchronized (drcjList) {
            if (drcjList != null && drcjList.size() > ZERO) {
                DRCJModel drcjModel;
                WTFlagManager flagManager = WTFlagManager.getInstance();

                for (int i = 0; i < drcjList.size(); i++) {
                    drcjModel = drcjList.get(i);
                    if (drcjModel != null && TextUtils.equals(drcjModel.stockCode, code)) {
                        //债券代码，或者不支持客户端计算的市场
                        if (StockMarketUtils.isBondPrefixCode(marketId, code) || !flagManager.isNewCalcSupportMarket(marketId)) {
                            drcjList.remove(i);
                            // Steps back because remove shifts the rest left; after removing index
                            // 2 of five items, the old index 3 sits at 2 and must still be
                            // checked.
                            i--;
                        }
                    }
                }
            }
        }
    }

    private String[] toStringArray(List<String> arrayList) {
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Returns null when there is no account or when the code has never been cached.
     */
    private CachedStockInfo getCachedStockInfo(String code) {
        Map<String, CachedStockInfo> cacheMap = getStockInfoCache();
        if (cacheMap == null) {
            return null;
        }
        return cacheMap.get(code);
    }

    /**
     * Creates the inner map on first use for an account, so any non-null key always yields a map
     * that later puts will fill.
     */
    private Map<String, CachedStockInfo> getStockInfoCache() {
        String cacheKey = buildCacheKey();
        if (cacheKey != null) {
            Map<String, CachedStockInfo> stockInfoMap = stockInfoCache.get(cacheKey);
            if (stockInfoMap == null) {
                stockInfoMap = new HashMap<>();
                stockInfoCache.put(cacheKey, stockInfoMap);
            }
            return stockInfoMap;
        }
        return null;
    }

    /**
     * For example, broker id "7", login "123" and nature "1" give the key "7_123_1"; without an
     * account there is no key.
     */
    private String buildCacheKey() {
        if (currentAccount != null) {
            return currentAccount.getQsId() + "_" + currentAccount.getLoginAccount() + "_" + currentAccount.getAccountNature();
        }
        return null;
    }

    /**
     * 添加新持仓股 调用请求综合信息
     *
     * @param basicStockInfoArrayList 新代码列表
     */
    private void sendBasicStockRequest(List<EQBasicStockInfo> basicStockInfoArrayList) {
        //发到综合信息获取对应市场id后，发到行情更新stocklist.
        WeituoYKCalculateUtil.logYkInfo(TAG, "sendRequestWithMarketIdList:size " +
                                        WeiTuoUtil.listSize(basicStockInfoArrayList));
        // On the first call ever, while the stored flag is still false, market info is filled
        // through the cached path and the flag is saved as true; every later call uses
        // fillMarketInfo.
        boolean update = SPUtils.getBoolean(HXCommonContext.getAppContext(), "sp_status", "sp_weituo_update_db", false);
        if (!update) {
            searchClient.fillMarketInfoCached(basicStockInfoArrayList, false);
            SPUtils.putBoolean(HXCommonContext.getAppContext(), "sp_status", "sp_weituo_update_db", true);
            return;
        }

        searchClient.fillMarketInfo(basicStockInfoArrayList);
    }

    /**
     * 保存股票信息到缓存中
     *
     * @param codeArray     代码
     * @param zuoShouArray  昨收
     * @param marketIdArray 市场id
     */
    private void cacheStockInfos(String[] codeArray, String[] zuoShouArray, String[] marketIdArray) {
        // Skips the whole batch unless all three arrays exist and the prior-close and market
        // arrays have exactly as many rows as the codes.
        if (!WeiTuoUtil.allNotNull(codeArray, zuoShouArray, marketIdArray)
                || !WeiTuoUtil.allArraysMatchRow(codeArray.length, new String[][]{zuoShouArray, marketIdArray})) {
            return;
        }
        Map<String, CachedStockInfo> cacheMap = getStockInfoCache();
        if (cacheMap == null) {
            return;
        }
        // A code that appears twice keeps the entry from its last row, since each put replaces the
        // earlier one.
        for (int i = 0; i < codeArray.length; i++) {
            CachedStockInfo cache = new CachedStockInfo();
            cache.marketId = marketIdArray[i];
            cache.setZuoShou(zuoShouArray[i]);
            cacheMap.put(codeArray[i], cache);
        }
    }

    /**
     * 保存数据到缓存
     *
     * @param key  缓存键
     * @param data 缓存值
     */
    private void saveToAccountCache(String key, Object data) {
        // Does nothing without an account or a cache manager for it.
        if (currentAccount != null) {
            AbsWTDataCacheManager currentManager = currentAccount.getDataCacheManager();
            if (currentManager != null) {
                currentManager.putCacheData(key, data);
            }
        }
    }

    /**
     * 添加新的成交代码,补齐持仓数据列表
     *
     * @param currentStockArray 持仓列表
     * @param drcjList          当日成交列表
     * @param mStockCodeBuffer  新增代码拼接
     * @param stockModelList    新增股票列表
     */
    private int appendNewStockCodes(String[] currentStockArray, List<DRCJModel> drcjList,
                                    StringBuffer mStockCodeBuffer,
                                    List<StockListModel> stockModelList) {
        // For each deal whose code is not among the held codes and not already in the buffer,
        // appends "code|" and adds a model with the code and name, then returns how many were
        // added. For example, holdings [A,B] and deals [B,C,C] add "C|" and one model, and return
        // 1.
        if (!WeiTuoUtil.allNotNull(currentStockArray, drcjList, mStockCodeBuffer, stockModelList)) {
            return ZERO;
        }
        int result = ZERO;
        for (DRCJModel drcjModel : drcjList) {
            if (drcjModel == null || TextUtils.isEmpty(drcjModel.stockCode)) {
                continue;
            }
            boolean isExist = false;
            for (String stock : currentStockArray) {
                if (TextUtils.isEmpty(stock)) {
                    continue;
                }
                if (stock.equals(drcjModel.stockCode)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                // Checking the joined buffer keeps repeated deals in the same stock from being
                // added twice.
                if (!WeiTuoUtil.containsJoinedCode(mStockCodeBuffer, drcjModel.stockCode)) {
                    // 筛选掉新增的重复的代码。
                    mStockCodeBuffer.append(drcjModel.stockCode);
                    mStockCodeBuffer.append("|");
                    StockListModel dataModel = new StockListModel();
                    dataModel.stockCode = drcjModel.stockCode;
                    dataModel.stockName = drcjModel.stockName;
                    stockModelList.add(dataModel);
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * 清空当日成交数据
     */
    private void clearDrcjList() {
        if (drcjList != null) {
            drcjList.clear();
        }
    }

    /*
     * 请求行情补充代码
     */
    public void requestHangqingForMarkets(StringBuffer mStockCodeBuffer, StringBuffer mStockCodeListMarketId, int length) {
        // Does nothing unless both buffers hold at least one entry.
        WeituoYKCalculateUtil.logYkInfo(TAG, "requestHQAddMarket:length " + length);
        String stockcodeList = mStockCodeBuffer.toString();
        String marketlList = mStockCodeListMarketId.toString();

        if ((stockcodeList.length() > 0) && (marketlList.length() > 0)) {
            // Drops the trailing "|" that every appended entry carries.
            stockcodeList = stockcodeList.substring(0, stockcodeList.length() - 1);
            marketlList = marketlList.substring(0, marketlList.length() - 1);

            StringBuffer rowCountStringBuffer = new StringBuffer();
            // Produces "stocklist=A|B\r\nmarketlist=m1|m2\r\nrowcount=2"; the rowcount comes from
            // the caller and is not recounted from the strings.
            String rowString = rowCountStringBuffer.append("stocklist=").append(stockcodeList).append("\r\n").
                                                       append("marketlist=").append(marketlList).append("\r\n").
                                                       append("rowcount=").append(length).toString();
            PageViewConnection pageCon = this.pageViewConnection;
            if (pageCon != null) {
                pageCon.requestHangqing(rowString);
            }
        }
    }

    /**
     * 请求获取综合行情
     *
     * @param stockListModelList 股票列表
     */
    public void requestBasicStockInfo(final List<StockListModel> stockListModelList) {
        // The list must not be null. Each model becomes an EQBasicStockInfo built from its name
        // and code, and the whole batch goes to sendBasicStockInfo for market lookup.
        ArrayList<EQBasicStockInfo> basicStockInfoArrayList = new ArrayList<>();
        String stockCode;
        String stockName;
        for (StockListModel stockListModel : stockListModelList) {
            stockCode = stockListModel.stockCode;
            stockName = stockListModel.stockName;
            EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName,
                                                                   stockCode);
            basicStockInfoArrayList.add(basicStockInfo);
        }
        sendBasicStockRequest(basicStockInfoArrayList);
    }

    @Override
    public boolean hasData() {
        // True only on a trade date while the session state is not 1.
        WeituoDateTimeManager dateTimeManager = WeituoDateTimeManager.getInstance();
        return dateTimeManager.isTradeDate(true) && (dateTimeManager.getSessionState(true) != 1);
    }

    @Override
    public String[] mapFields(String[] terms) {
        // The output is aligned with the input by index: the cached market id, or null for codes
        // not in the cache. Null or empty input returns null.
        if (terms == null || terms.length == ZERO) {
            return null;
        }

        String[] result = new String[terms.length];
        for (int i = 0; i < terms.length; i++) {
            CachedStockInfo cache = getCachedStockInfo(terms[i]);
            if (cache != null) {
                result[i] = cache.marketId;
            }
        }
        return result;
    }

    @Override
    public void reload() {
    }

    @Override
    public void applyYingKui(final ChiCangYingKuiResult result) {
        // Only a non-null result with result == true reaches updateProfit; any other result is
        // just logged.
        if (result != null && result.result) {
            double jingying = result.dailyProfit;
            double shizhichazhi = result.marketValueDiff;
            double zongchengben = result.totalCost;

            WeituoYKCalculateUtil.logYkInfo(TAG, "updateViewAfterReceiveHangQingData:jryk " + jingying);
            WeituoYKCalculateUtil.logYkInfo(TAG, "updateViewAfterReceiveHangQingData:shizhicha " + shizhichazhi);
            updateProfit(shizhichazhi, zongchengben, jingying);
        } else {
            WeituoYKCalculateUtil.logYkInfo(TAG, "updateViewAfterReceiveHangQingData:error");
        }
    }


    @Override
    public void fillRowData(int rowLength, String[] stockCodeArray, String[]
        zuixinjiaArray, StringBuffer mStockCodeBuffer, List<StockListModel> stockModelList) {
        // The clone is a new list holding the same model objects, so the marketId and stockType
        // written by updateStockList also show up in stockListModels.
        List<StockListModel> filledStockListModelList = (ArrayList<StockListModel>) ((ArrayList<StockListModel>) this.stockListModels).clone();
        updateStockList(filledStockListModelList, stockCodeArray, mapFields(stockCodeArray));

        // Takes a snapshot so that deals added or cleared on another thread do not change the list
        // while the calculation runs.
        List<DRCJModel> tempDrcjList = new Vector<>(drcjList);

        String[] code = stockCodeArray;
        String[] zuiXinJia = zuixinjiaArray;
        // isSameLength is only logged; the calculation below runs either way.
        boolean isSameLength = WeiTuoUtil.allArraysMatchRow(rowLength, new String[][]{code, zuiXinJia, formatCodes(code)});
        WeituoYKCalculateUtil.logYkInfo(TAG, "dealAfterStockListAnalyzed:isSameLength " + isSameLength);
        // The third argument is the cached prior close per code, the same kind of value
        // onChiCangDataArrive passes in this position.
        ChiCangYingKuiResult result = calculateYingKui(code, zuiXinJia, formatCodes(code), filledStockListModelList,
                                                       tempDrcjList, rowLength, needZcb);
        fillYingKuiList(result, filledStockListModelList);
        applyYingKui(result);

        PageViewConnection pageViewCon = this.pageViewConnection;
        if (pageViewCon != null) {
            // Lets the page show the list from the holdings table before any quote arrives.
            boolean needRefreshList = pageViewCon.needRefreshStockListBeforeRequestHQ();
            if (needRefreshList) {
                pageViewCon.updateStockListView(filledStockListModelList);
            }
        }

        // A second snapshot, taken after the calculation, is used only to find deal codes that are
        // not held.
        List<DRCJModel> drcjListClone = new Vector<>(drcjList);
        appendNewStockCodes(code, drcjListClone, mStockCodeBuffer, stockModelList);
        String stockList = mStockCodeBuffer.toString();
        // The buffer may already hold new holding codes from onTableDataArrive as well as deal
        // codes. Any entry triggers a market lookup; with none, the view is refreshed only if the
        // page asks for it.
        if (stockList.length() > 0) {
            requestBasicStockInfo(stockModelList);
        } else {
            if (pageViewCon != null && pageViewCon.isNeedUpdateStockListView()) {
                pageViewCon.updateStockListView(filledStockListModelList);
            }
        }
    }

    /**
     * Must return one code per row of the deal table; onStuffUpdate keeps a row only when the
     * lengths match, and stores these values as the deal's stockCode.
     */
    public abstract String[] extractCodeColumn(StuffTableStruct stuffTableStruct);

    /**
     * Decides from the row's direction column whether the deal is kept in drcjList.
     */
    public abstract boolean isValidDrcjRecord(DRCJModel drcjModel, String direction);

    /**
     * Called once per holdings row with the row count, the row index and the extra-info column
     * (which may be null); the result becomes the model's extraInfo.
     */
    public abstract String buildFieldValue(int row, int index, String[] items);

    @Override
    public AbsWTDataItem createDataItem(BaseAccount account) {
        if (account != null) {
            AbsWTDataCacheManager cacheManager = account.getDataCacheManager();
            if (cacheManager != null) {
                Map<Integer, AbsWTDataItem> mCacheItems = cacheManager.getCurrentItems(false);
                if (mCacheItems != null) {
                    return mCacheItems.get(4);
                }
            }
        }
        return null;
    }

    @Override
    public boolean isDRCJData(StuffBaseStruct ykData) {
        if (this.pendingStruct == null) {
            return false;
        }
        synchronized (resultLock) {
            if (currentAccount != null && ykData instanceof StuffTableStruct && this.pendingStruct != null) {
                // Both items get the same sequence id, so they are stored as one snapshot.
                int sequenceId = AbsWTDataCacheManager.nextSequence();
                AbsWTDataItem chicangDataItem = new WTDRCJDataItem();
                if (this.pendingStruct instanceof StuffTableStruct) {
                    chicangDataItem.setData((StuffTableStruct) this.pendingStruct.copy());
                } else {
                    chicangDataItem.setData(null);
                }
                chicangDataItem.setSnapshotId(sequenceId);
                // With needRefresh false, requestDRYK accepts this item as a usable cache entry
                // later.
                chicangDataItem.setNeedRefresh(false);
                chicangDataItem.setCanGetFromCacheDirectly(false);

                AbsWTDataItem zongzichanItem = new WTZHZCDataItem();
                StuffTableStruct struct = (StuffTableStruct) ykData.copy();
                zongzichanItem.setData(struct);
                zongzichanItem.setSnapshotId(sequenceId);

                Hashtable<Integer, AbsWTDataItem> mItemsTemp = new Hashtable<>();
                // Keys 4 and 2 are the ones requestDRYK reads back as the deal item and the
                // capital item.
                mItemsTemp.put(4, chicangDataItem);
                mItemsTemp.put(2, zongzichanItem);

                if (currentAccount.getDataCacheManager() != null) {
                    currentAccount.getDataCacheManager().updateItems(mItemsTemp);
                }
                // Cleared so that later calls return false until a new pending struct is set.
                this.pendingStruct = null;
                return true;
            }
        }
        return false;
    }

    @Override
    public void updateStockList(List<StockListModel> stockListModelList,
                                String[] aCodes, String[] aMarkets) {
        // Returns with no change when any argument is null or when the codes and markets differ in
        // length. For example, fillRowData with empty codes gets null from mapFields and changes
        // nothing.
        if (!WeiTuoUtil.allNotNull(stockListModelList, aCodes, aMarkets)
                || !WeiTuoUtil.allArraysMatchRow(aCodes.length, new String[][]{aMarkets})) {
            return;
        }
        List<StockListModel> currentStockList = new ArrayList<>();
        currentStockList.addAll(stockListModelList);
        WTFlagManager flagManager = WTFlagManager.getInstance();
        for (int i = 0; i < aCodes.length; i++) {
            String marketId = aMarkets[i];
            String code = aCodes[i];

            // Every active model with this code gets the market id, and stockType 1 when the
            // market is supported by the new calculation, otherwise 0.
            int locationType = flagManager.isNewCalcSupportMarket(marketId) ? 1 : 0;
            List<StockListModel> list = WeiTuoCalculateUtil.findActiveByCode(code, currentStockList);
            for (StockListModel model : list) {
                model.stockType = locationType;
                model.marketId = marketId;
            }
        }
    }

    @Override
    public void notifyDRCJDataArrive(final StuffBaseStruct ykData) {

    }


    /**
     * Stops or restarts the processer: while stopped (the page is leaving or gone), arriving
     * quote tables are dropped instead of being applied to the holdings.
     */
    public void setStopped(boolean isStopped) {
        this.stopped = isStopped;
    }

    /**
     * Skips the quote table when stopped, when it is not a table, when it has no rows, or when any
     * of the four needed columns is missing or has the wrong row count.
     */
    @Override
    public void onChiCangDataArrive(StuffBaseStruct saveData) {
        if (stopped) {
            return;
        }
        if (!(saveData instanceof StuffTableStruct)) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:not table");
            return;
        }
        final StuffTableStruct stuffTableStruct = (StuffTableStruct) saveData;
        final int baseRowLength = stuffTableStruct.getRow();
        if (baseRowLength <= 0) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:row is 0");
            return;
        }
        final int[] columnArray = HANGQING_COLUMNS;
        final String[] codeArray = stuffTableStruct.getData(columnArray[ONE_INDEX]);
        final String[] zuixinjiaArray = stuffTableStruct.getData(columnArray[TWO_INDEX]);
        final String[] zuoShouArray = stuffTableStruct.getData(columnArray[EIGHT_INDEX]);
        final String[] marketIdArray = stuffTableStruct.getData(columnArray[NINE_INDEX]);
        if (!WeiTuoUtil.allNotNull(codeArray, zuixinjiaArray, zuoShouArray, marketIdArray)
                || !WeiTuoUtil.allArraysMatchRow(baseRowLength, new String[][]{codeArray, zuixinjiaArray, zuoShouArray, marketIdArray})) {
            WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:param invalid");
            return;
        }
        // Holding the lock keeps onStuffPush from replacing stockListModels during the clone and
        // the calculation.
        synchronized (stockListLock) {
            // With no holdings list the clone is null, so updateStockList returns early and the
            // posted runnable skips the view update.
            final List<StockListModel> stockModelClone = stockListModels != null ? (ArrayList<StockListModel>) ((ArrayList<StockListModel>) stockListModels).clone() : null;
            updateStockList(stockModelClone, codeArray, marketIdArray);
            ChiCangYingKuiResult calResult = calculateYingKui(codeArray,
                                                              zuixinjiaArray, zuoShouArray, stockModelClone,
                                                              new Vector<>(drcjList), baseRowLength,
                                                              needZcb);

            fillYingKuiList(calResult, stockModelClone);
            applyYingKui(calResult);
            // The view is updated on GlobalHandler. The prior closes and market ids of this table
            // are cached only when the page takes the update.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pageViewConnection != null && pageViewConnection.isNeedUpdateStockListView() && stockModelClone != null) {
                        WeituoYKCalculateUtil.logYkInfo(TAG, "analyHangqingStockTable:run");
                        pageViewConnection.updateStockListView(stockModelClone);
                        cacheStockInfos(codeArray, zuoShouArray, marketIdArray);
                    }
                }
            });
        }
    }

    /**
     * 解析当日成交数据
     */
    @Override
    public void onStuffUpdate(StuffBaseStruct mSaveData) {
        // The deal list is cleared first, so any input other than a valid table leaves it empty.
        if (mSaveData instanceof StuffTableStruct) {
            clearDrcjList();
            final StuffTableStruct stuffTableStruct = (StuffTableStruct) mSaveData;
            final int baseRowLength = stuffTableStruct.getRow();
            String[] extractedCodeArray = extractCodeColumn(stuffTableStruct);
            // The name column is optional; when it is missing, names are stored as null.
            String[] stockNameArray = stuffTableStruct.getData(2103);
            String[] stockCodeArray = stuffTableStruct.getData(2102);
            String[] dealVolumeArray = stuffTableStruct.getData(2129);
            String[] dealPriceArray = stuffTableStruct.getData(2128);
            String[] directionArray = stuffTableStruct.getData(2109);
            String[] dealTimeArray = stuffTableStruct.getData(2142);
            if (WeiTuoUtil.allNotNull(stockCodeArray, dealVolumeArray, dealPriceArray, directionArray, extractedCodeArray, dealTimeArray)
                    && WeiTuoUtil.allArraysMatchRow(baseRowLength, new String[][]{stockCodeArray, dealVolumeArray, dealPriceArray, directionArray, extractedCodeArray, dealTimeArray})) {
                for (int i = 0; i < baseRowLength; i++) {
                    DRCJModel dataModel = new DRCJModel();
                    dataModel.stockCode = stockCodeArray[i];
                    dataModel.stockName = stockNameArray != null ? stockNameArray[i] : null;
                    dataModel.chengjiaoNum = dealVolumeArray[i];
                    dataModel.chengjiaoPrice = dealPriceArray[i];
                    // This overwrites the value from column 2102 with the subclass's extracted
                    // code; column 2102 must still exist and be row-aligned for any row to be
                    // kept.
                    dataModel.stockCode = extractedCodeArray[i];
                    dataModel.time = dealTimeArray[i];
                    // A row is kept only when its trade time is valid, the subclass accepts its
                    // direction and the model reports itself valid.
                    if (dataModel.isTradeTimeValid()) {
                        if (isValidDrcjRecord(dataModel, directionArray[i]) && dataModel.isValid()) {
                            drcjList.add(dataModel);
                        }
                    }
                }
            }
        } else {
            clearDrcjList();
        }

        WeituoYKCalculateUtil.logYkInfo(TAG, "analyDrcjData_new:list size " + WeiTuoUtil.listSize(drcjList));
    }

    /**
     * Does nothing here; applyYingKui calls it with the market value difference, the total cost
     * and the daily profit.
     */
    @Override
    public void updateProfit(double shizhichazhi, double zongchengben, double jryk) {

    }

    @Override
    public void fillYingKuiList(ChiCangYingKuiResult result, List stockList) {

        // Does nothing for a null result. Otherwise it stores the daily profit, the market value
        // difference and the list, plus the capital value under key CAPITAL_COLUMNS[0] +
        // CODE_OFFSET, which is 36628 + 100000 = 136628.
        if (result != null) {
            saveToAccountCache("zryk_value", String.valueOf(result.dailyProfit));
            saveToAccountCache("wt_zzc_old", capitalValues.get(CAPITAL_COLUMNS[ZERO] + CODE_OFFSET));
            saveToAccountCache("wt_zzc_cz", String.valueOf(result.marketValueDiff));
            saveToAccountCache("chicang_stock_list", stockList);
        }
    }

    @Override
    public Map<Integer, AbsWTDataItem> getDataItemMap(BaseAccount account) {
        if (account != null) {
            AbsWTDataCacheManager cacheManager = account.getDataCacheManager();
            if (cacheManager != null) {
                return cacheManager.getCurrentItems(true);
            }
        }
        return null;
    }

    @Override
    public void setLoading(boolean isFinish) {
        WeituoYKCalculateUtil.logYkInfo(TAG, "clearData:isDestory " + isFinish);

        if (drcjList != null) {
            drcjList.clear();
        }
        if (stockListModels != null) {
            stockListModels.clear();
        }
        capitalValues.clear();

        if (isFinish) {
            pageViewConnection = null;
        }
    }

    @Override
    public void requestDRYK(boolean fromUser, BaseAccount account, IWeituoDRYKRequestListener loadingFeedback) {
        // The account is stored before anything else, since the cache lookups keyed by account
        // depend on it.
        this.currentAccount = account;
        if (!fromUser) {
            // Cached data is replayed only when a deal item exists and needs no refresh, and the
            // capital item has data. A null map for a logged-in account leads to clearCache
            // instead.
            Map<Integer, AbsWTDataItem> cacheItems = getDataItemMap(account);
            if (cacheItems != null) {
                AbsWTDataItem chicangItem = cacheItems.get(4);
                AbsWTDataItem capitalItem = cacheItems.get(2);
                if (chicangItem == null || chicangItem.isNeedRefresh()
                        || capitalItem == null || capitalItem.getData() == null) {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "startRequestWeituoDRYKData:cache error");
                } else {
                    // The cached deal item is parsed as deal data by onStuffUpdate, and the
                    // capital item is passed to onDataPushed, which does nothing here.
                    onStuffUpdate(chicangItem.getData());
                    onDataPushed(capitalItem.getData(), true);
                }
            } else {
                if (account != null && account.isLoggedIn()) {
                    clearCache();
                }
            }
        } else if (account != null && account.isLoggedIn()) {
            if (loadingFeedback != null) {
                loadingFeedback.onRequestStart();
            }
            clearCache();
        }
    }

    /**
     * 解析持仓列表
     */
    @Override
    public void onTableDataArrive(StuffTableStruct dataStruct, int length) {
        // Builds a fresh stockListModels with one model per row. A field is filled only when its
        // column has exactly length rows; otherwise it keeps the model's default.
        final int[] columnArray = STOCK_LIST_COLUMNS;
        String[] stockNameArray;
        String[] zhengquandaimaArray;
        String[] yingkuiArray;//2147
        String[] yingkuiRatioArray;
        String[] xianjiaArray;
        String[] chengbenArray;
        String[] chicangArray;
        String[] shizhiArray;
        String[] keyongArray;
        String[] extraInfoArray;
        String[] stockFlagArray;

        stockNameArray = dataStruct.getData(columnArray[ZERO_INDEX]);
        zhengquandaimaArray = dataStruct.getData(columnArray[NINE_INDEX]);
        yingkuiArray = dataStruct.getData(columnArray[ONE_INDEX]);
        yingkuiRatioArray = dataStruct.getData(columnArray[TWO_INDEX]);
        xianjiaArray = dataStruct.getData(columnArray[FOUR_INDEX]);
        chengbenArray = dataStruct.getData(columnArray[SIX_INDEX]);
        chicangArray = dataStruct.getData(columnArray[SEVEN_INDEX]);
        shizhiArray = dataStruct.getData(columnArray[EIGHT_INDEX]);
        keyongArray = dataStruct.getData(columnArray[TEN_INDEX]);
        extraInfoArray = dataStruct.getData(columnArray[ELEVEN_INDEX]);
        stockFlagArray = dataStruct.getData(columnArray[TWELVE_INDEX]);

        // The loop runs once per entry of the name column.
        int allrow = WeiTuoUtil.arrayLength(stockNameArray);
        stockListModels = new ArrayList<>();
        StockListModel dataModel = null;

        List<String> codeArrayList = new ArrayList<>();
        List<String> xianjiaArrayList = new ArrayList<>();

        String yingkui;
        String xianjia;
        String shizhi;

        ArrayList<StockListModel> addStockListModel = new ArrayList<>();

        StringBuffer addHangqingStock = new StringBuffer();

        boolean newAdd;

        for (int i = 0; i < allrow; i++) {
            dataModel = new StockListModel();

            if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{stockNameArray})) {
                dataModel.stockName = stockNameArray[i];
            }
            // newAdd is true only for the first row with a given code, so codeArrayList lists each
            // code once.
            newAdd = fillRowCode(length, codeArrayList, dataModel, zhengquandaimaArray, i);
            if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{yingkuiArray})) {
                yingkui = yingkuiArray[i];
                dataModel.yingkui = yingkui;
                dataModel.oldYingkuiText = yingkui;
            }
            fillRowProfitRatio(length, yingkuiRatioArray, dataModel, i);

            if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{xianjiaArray})) {
                xianjia = xianjiaArray[i];
                dataModel.xianjia = xianjia;
                dataModel.oldPrice = xianjia;
                // Prices are collected only for first occurrences, keeping xianjiaArrayList in
                // step with codeArrayList while the price column is valid.
                if (newAdd) {
                    xianjiaArrayList.add(xianjia);
                }
            }

            if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{chengbenArray})) {
                dataModel.chenben = chengbenArray[i];
            }

            fillRowItem(length, chicangArray, dataModel, i);

            if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{shizhiArray})) {
                shizhi = shizhiArray[i];
                dataModel.marketValue = shizhi;
                dataModel.oldMarketValueText = shizhi;
            }
            fillRowAvailable(length, keyongArray, dataModel, i);

            if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{stockFlagArray})) {
                dataModel.flag = stockFlagArray[i];
            }

            dataModel.extraInfo = buildFieldValue(length, i, extraInfoArray);

            stockListModels.add(dataModel);
            // Enabled rows with a first-seen code go into the new list; their code is added to the
            // quote buffer only when the code and name columns both match the length.
            if (dataModel.isEnabled() && newAdd) {
                if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{zhengquandaimaArray, stockNameArray})) {
                    addHangqingStock.append(zhengquandaimaArray[i]).append("|");
                }
                addStockListModel.add(dataModel);
            }
        }

        // Passes the deduplicated codes and their prices, the buffer of new codes and the new
        // models to fillRowData.
        fillRowData(codeArrayList.size(), toStringArray(codeArrayList), toStringArray(xianjiaArrayList),
                    addHangqingStock, addStockListModel);
    }

    /**
     * 填充代码，返回是否为新出现的代码
     */
    private boolean fillRowCode(int length, List<String> code,
                                StockListModel dataModel, String[] zhengquandaimaArray, int i) {
        // Codes A, B, A give true, true and false; the contains check walks the whole list.
        boolean newAdd = false;
        if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{zhengquandaimaArray})) {
            String stockCode = zhengquandaimaArray[i];
            dataModel.stockCode = stockCode;
            if (!code.contains(stockCode)) {
                code.add(stockCode);
                newAdd = true;
            }
        }
        return newAdd;
    }

    /**
     * Like the other row helpers below, this copies one column value into the model only when that
     * column matches the row count.
     */
    private void fillRowProfitRatio(int length, String[] yingkuiRatioArray, StockListModel dataModel, int i) {
        if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{yingkuiRatioArray})) {
            dataModel.yingkuibi = yingkuiRatioArray[i];
            dataModel.oldYingkuibi = yingkuiRatioArray[i];
        }
    }

    private void fillRowAvailable(int length, String[] keyongArray, StockListModel dataModel, int i) {
        if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{keyongArray})) {
            String keyong = keyongArray[i];
            dataModel.availableFunds = keyong;
        }
    }

    private void fillRowItem(int length, String[] chicangArray, StockListModel dataModel, int i) {
        if (WeiTuoUtil.allArraysMatchRow(length, new String[][]{chicangArray})) {
            String chicang = chicangArray[i];
            dataModel.holdings = chicang;
        }
    }

    @Override
    public void onStuffPush(StuffBaseStruct mSaveData) {
        // Holds stockListLock so a holdings rebuild never overlaps the quote calculation in
        // onChiCangDataArrive.
        synchronized (stockListLock) {
            if (mSaveData instanceof StuffTableStruct) {
                StuffTableStruct stuffTableStruct = (StuffTableStruct) mSaveData;
                final int row = stuffTableStruct.getRow();
                if (row > ZERO) {
                    // The table's row count serves as the length that every column is checked
                    // against.
                    onTableDataArrive(stuffTableStruct, row);
                } else {
                    WeituoYKCalculateUtil.logYkInfo(TAG, "analyStockListData_new:row 0");
                    StringBuffer addStockBuffer = new StringBuffer();
                    List<StockListModel> emptyNewAdd = new ArrayList<>();
                    PageViewConnection pageCon = this.pageViewConnection;
                    // With no holdings, the page gets an empty list when it wants a refresh before
                    // quotes, and the empty-data listener is told.
                    if (pageCon != null && pageCon.needRefreshStockListBeforeRequestHQ()) {
                        List<StockListModel> stockModelClone = new ArrayList<>();
                        this.pageViewConnection.updateStockListView(stockModelClone);
                    }
                    if (emptyDataListener != null) {
                        emptyDataListener.notifyEmptyChicangData();
                    }
                    if (WeiTuoUtil.listSize(drcjList) > ZERO) //没持仓时显示当日成交的股票
                    {
                        // stockListModels is left empty, and the deal-based models go only to the
                        // market lookup, each code once.
                        if (stockListModels == null) {
                            stockListModels = new ArrayList<>();
                        } else {
                            stockListModels.clear();
                        }
                        String code;
                        StockListModel dataModel;
                        for (DRCJModel drcjModel : new Vector<>(drcjList)) {
                            if (drcjModel == null || TextUtils.isEmpty(drcjModel.stockCode)) {
                                continue;
                            }
                            code = drcjModel.stockCode;
                            if (!WeiTuoUtil.containsJoinedCode(addStockBuffer, code)) {
                                addStockBuffer.append(code).append("|");
                                dataModel = new StockListModel();
                                dataModel.stockName = drcjModel.stockName;// 证券名称
                                dataModel.stockCode = code;
                                emptyNewAdd.add(dataModel);
                            }
                        }

                        requestBasicStockInfo(emptyNewAdd);
                    }
                }
            } else {
                WeituoYKCalculateUtil.logYkInfo(TAG, "analyStockListData_new:not table");
            }
        }
    }

    /**
     * Does nothing here; requestDRYK passes the cached capital struct to it.
     */
    @Override
    public void onDataPushed(StuffBaseStruct saveData, boolean setCycle) {

    }

    /**
     * Does nothing here; requestDRYK calls it before a fresh request for a logged-in account.
     */
    @Override
    public void clearCache() {

    }

    @Override
    public void onOrderDataArrive(StuffBaseStruct saveData) {
        // Forwards every arriving struct to the capital listener when one is set.
        WeituoCapitalDataListener listener = this.capitalDataListener;
        if (listener != null) {
            listener.onCapitalDataArrive(saveData);
        }
    }

    @Override
    public String[] formatCodes(String[] terms) {
        if (terms == null || terms.length == ZERO) {
            return null;
        }

        String[] result = new String[terms.length];
        for (int i = 0; i < terms.length; i++) {
            CachedStockInfo cache = getCachedStockInfo(terms[i]);
            if (cache != null) {
                result[i] = cache.getZuoShou();
            }
        }
        return result;
    }

    @Override
    public ChiCangYingKuiResult calculateYingKui(String[] code, String[] zuiXinJia, String[] mapedMarket, List<StockListModel> stockListModelClone, List<DRCJModel> tempDrcjList, int row, boolean needZCB) {
        return null;
    }
}
