/*
 * Decides whether a stock qualifies for a buy or sell share and reports a JSON result to a
 * WeituoProxyCallBack; the result starts with satisfy set to "0" and switches to "1" only when a
 * threshold is passed. There are two entry points, each driving its own chain. requestBuyShare
 * goes from holdings, to daily profit through the capital manager, to position analysis from the
 * xcs_analysis host, to a profit ratio. getTradeShareInfo goes from today's deals, to the latest
 * quote, to the change against the day's extreme deal price, to buy/sell points. Each chain passes
 * one TmpData through messages on infoHandler or priceHandler, and quotes and position JSON are
 * cached per stock code in cacheMap for later requests. Most failure branches send the unsatisfied
 * result, while a few return without invoking the callback.
 */
package com.evtanix.android.weituo.bspoint;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.android.weituo.model.KBSPointModel;
import com.evtanix.android.weituo.proxy.WeituoProxyCallBack;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.weituo.AbstractCapitalManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoCapitalYKManager;
import com.evtanix.ifind.weituo.WeituoSingleNetWorkClientManager;
import com.evtanix.ifind.weituo.bsPoint.BSSetting;
import com.evtanix.ifind.weituo.bsPoint.Recorder;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiStockListManager;
import com.evtanix.ifind.weituo.plugininterface.StockListModel;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a singleton through getInstance, so cacheMap, recorder and the single pending slot in
 * pageViewConnection are shared by every request.
 */
public class BSPointShareManager {
    public static final String LOG_TAG = "BSPointShare";
    public static final String SHARE_TYPE_KEY = "bssharetype";
    /**
     * Result key that createEmptyResult sets to VALUE_FALSE and a passing check sets to
     * VALUE_TRUE; a result that misses every threshold keeps "0".
     */
    public static final String SATISFY_KEY = "satisfy";

    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE = "0";

    /**
     * islogin holds the account's login state, increase holds the computed percentage, bs holds a
     * JSON array of point models, and isbuy tells whether today's deals for the stock were all
     * buys.
     */
    public static final String IS_LOGIN_KEY = "islogin";
    public static final String INCREASE_KEY = "increase";
    public static final String BS_KEY = "bs";
    public static final String IS_BUY_KEY = "isbuy";

    /**
     * Outcome of getOptType over today's deals for one stock: no deal, only buys, only sells, or
     * both; OPT_NONE and OPT_CONFLICT stop the chain with the unsatisfied result.
     */
    private static final int OPT_NONE = 0;
    private static final int OPT_BUY = 1;
    private static final int OPT_SELL = 2;
    private static final int OPT_CONFLICT = 3;

    /**
     * Steps of the holdings chain handled by infoHandler, in the order MSG_CHICANG_DATA,
     * MSG_BS_DATA, MSG_INCREASE, MSG_XCS_INFO.
     */
    private static final int MSG_CHICANG_DATA = 1;
    private static final int MSG_BS_DATA = 2;
    private static final int MSG_INCREASE = 3;
    private static final int MSG_XCS_INFO = 4;
    private static final int MSG_NOTIFY = 5;

    /**
     * Steps of the today's-deal chain handled by priceHandler: fetch the quote, compare it with
     * the deal prices, then attach buy/sell points.
     */
    private static final int PRICE_MSG_FETCH = 1;
    private static final int PRICE_MSG_COMPUTE = 2;
    private static final int PRICE_MSG_SEND = 3;

    /**
     * Created lazily by MyPageViewConnection.requestHangqing and then reused, so one request
     * object exists and each call replaces its stock list.
     */
    private RequestHangqingNetWork hangqingNetWork;

    /**
     * Keyed by stock code; nothing in this class removes entries, so a price or position fetched
     * once is reused for the life of the singleton.
     */
    private Map<String, CacheData> cacheMap = new HashMap<>();
    /**
     * Its shouldShowDialog decides whether a share may still be offered for an account and stock,
     * and updateLoginState records into it.
     */
    private Recorder recorder = new Recorder();
    /**
     * Computes daily profit; the constructor wires it to pageViewConnection, whose
     * updateStockListView receives the resulting stock list.
     */
    private WeituoCapitalYKManager capitalYkManager = new WeituoCapitalYKManager();

    /**
     * Handler for the holdings chain; the constructor creates it without a Looper argument, so it
     * is bound to the looper of the thread that builds the singleton.
     */
    Handler infoHandler;
    /**
     * Handler for the today's-deal chain, bound to a looper in the same way as infoHandler.
     */
    private Handler priceHandler;

    /**
     * Cached values for one stock code; a latestPrice of 0.0 means no quote is cached, and
     * requestCurrentPrice then asks the network.
     */
    public class CacheData {
        /**
         * 最新价是针对于个股的
         */
        private Double latestPrice = 0.0;

        /**
         * Raw position JSON from the xcs_analysis host; when it is present, requestXcsInfo skips
         * the network request.
         */
        private JSONObject positionInfo;

        private CacheData() {
        }
    }

    /**
     * 用于实现异步串行处理
     */
    public class TmpData {
        /**
         * Filled by updateStockListView with the stock's dailyProfit, not a quote; MSG_XCS_INFO
         * adds it to the historical profit.
         */
        private String currentPrice;
        // 仓位信息，保存好，方便下次使用
        private JSONObject xcsInfo;
        // 该数据中不涌入所需要展示的数据，所有的数据都用putValue()方法放在retJson中
        private String lastTradeDate;
        private String historyProfit;
        private String costPrice;

        /**
         * Parsed rows of today's deals for all stocks, set by getDrcjModels; getOptType and
         * getExtremePrice filter them by stock code.
         */
        private List<DRCJModel> drcjList;
        /**
         * One of the OPT_ values; PRICE_MSG_COMPUTE only produces a result for OPT_BUY or
         * OPT_SELL.
         */
        private int optType;
        /**
         * Latest quote, taken from cacheMap or the quote response; it is the divisor in the sell
         * formula.
         */
        private double lastPrice;
        // 请求分享时传来的frameId
        private int frameId;
        private EQBasicStockInfo stock;
        /**
         * Holdings rows read from the data cache manager; they are read again after the holdings
         * change.
         */
        List<WeiTuoChicangStockList.StockListItem> chicangList;
        private WeituoProxyCallBack callBack;
        /**
         * Result object handed to the caller; it starts from createEmptyResult and is passed whole
         * to the callback.
         */
        private JSONObject retJson;

        /**
         * Passes retJson as it stands, so the caller sees whatever keys were put before the call,
         * including satisfy "0" when no step succeeded.
         */
        private void notifyCallBack() {
            callBack.onDataReceived(retJson);
        }

        /**
         * Null values are dropped, so a null array from convertBsModels leaves the bs key out
         * instead of writing null; a JSONException, which org.json raises for non-finite doubles,
         * is only logged.
         */
        private void putValue(String key, Object value) {
            if (value == null) {
                return;
            }
            try {
                retJson.put(key, value);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }

        /**
         * Only stock, callback and result are set here; the other fields are filled step by step
         * along the chain.
         */
        private TmpData(EQBasicStockInfo stockInfo, WeituoProxyCallBack callBack, JSONObject retJson) {
            this.stock = stockInfo;
            this.callBack = callBack;
            this.retJson = retJson;
        }
    }

    /**
     * Loads position data for data.stock and posts MSG_INCREASE with data.xcsInfo set. A cached
     * positionInfo is used directly; otherwise a current account is required, and without one the
     * chain stops without a callback.
     */
    private void requestXcsInfo(final TmpData data) {
        CacheData cacheData = cacheMap.get(data.stock.mStockCode);
        if (cacheData != null && cacheData.positionInfo != null) {
            data.xcsInfo = cacheData.positionInfo;
            infoHandler.sendMessage(infoHandler.obtainMessage(MSG_INCREASE, data));
            return;
        }
        BaseAccount currentAccount = getCurrentAccount();
        if (currentAccount == null) {
            return;
        }

        // The four placeholders take the user id, the account's getZjzh and getQsId values, and
        // the stock code, in that order.
        String request = String.format("Host=xcs_analysis\nUrl=capitalinfo/data/stockPositionoc?userid=%1$s&zjzh=%2$s&qsid=%3$s&stock=%4$s",
                TradeProxy.getUserId(), currentAccount.getZjzh(), currentAccount.getQsId(), data.stock.mStockCode);
        TradeRequestBuilder.createDefault().setNetWorkTarget(2154, 1101, new NetWorkClinet() {

            @Override
            public void request() { }

            @Override
            public void receive(StuffBaseStruct paramStuffBaseStruct) {
                if (paramStuffBaseStruct instanceof StuffResourceStruct) {
                    StuffResourceStruct resStruct = (StuffResourceStruct) paramStuffBaseStruct;
                    try {
                        // The buffer is decoded with the platform default charset and must parse
                        // as a JSON object; a parse failure is printed and the chain stops without
                        // a callback.
                        String s = new String(resStruct.getBuffer());
                        JSONObject xcsInfo = new JSONObject(s);
                        // Only a successfully parsed response is cached, so a bad response is
                        // requested again on the next call.
                        CacheData value = cacheMap.get(data.stock.mStockCode);
                        if (value == null) {
                            value = new CacheData();
                            cacheMap.put(data.stock.mStockCode, value);
                        }
                        value.positionInfo = xcsInfo;
                        data.xcsInfo = xcsInfo;
                        infoHandler.sendMessage(infoHandler.obtainMessage(MSG_INCREASE, data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, request).sendInBackground();
    }

    /**
     * Null in gives null out, so putValue then skips the key; an empty list gives an empty array.
     */
    private JSONArray convertBsModels(List<BSPointModel> models) {
        if (models == null) {
            return null;
        } else {
            JSONArray array = new JSONArray();
            for (BSPointModel model : models) {
                array.put(model.toJson());
            }
            return array;
        }
    }

    /**
     * Same null-to-null rule as convertBsModels, applied to KBS models.
     */
    private JSONArray convertKbsModels(List<KBSPointModel> models) {
        if (models == null) {
            return null;
        } else {
            JSONArray array = new JSONArray();
            for (KBSPointModel model : models) {
                array.put(model.toJson());
            }
            return array;
        }
    }

    /**
     * 将历史买卖点模型数据写入结果并回调
     */
    private void fillKbsData(List<KBSPointModel> kBSPointModelList, TmpData data) {
        // Does nothing for a null list; otherwise it marks the result satisfied and calls back.
        if (kBSPointModelList != null) {
            data.putValue(BS_KEY, convertKbsModels(kBSPointModelList));
            data.putValue(SATISFY_KEY, VALUE_TRUE);
            data.notifyCallBack();
        }
    }

    /**
     * Prefers the latest account of type 32 and falls back to type 119; returns null if neither
     * exists.
     */
    private BaseAccount getCurrentAccount() {
        BaseAccount ret = WeituoAccountUtils.getLatestAccount(32);
        if (ret != null) {
            return ret;
        }
        return WeituoAccountUtils.getLatestAccount(119);
    }

    /**
     * Gate shared by both entry points. Returns true only when stock and callback are set, an
     * account exists, recorder still allows the dialog and YKUtils reports the account enabled. On
     * false the unsatisfied result has already been sent, except when stock or callback is null,
     * where there is nothing to call.
     */
    private boolean commonJudge(EQBasicStockInfo stock, WeituoProxyCallBack callBack, JSONObject ret, BaseAccount curAccount) {
        if (stock == null || callBack == null) {
            Log.info(LOG_TAG, "commonJudge: stock == null || callBack == null!");
            return false;
        }

        if (curAccount == null) {
            Log.info(LOG_TAG, "commonJudge: curAccount == null!");
            callBack.onDataReceived(ret);
            return false;
        }

        if (!recorder.shouldShowDialog(curAccount, stock)) {
            Log.info(LOG_TAG, "commonJudge: has showed share dialog!");
            callBack.onDataReceived(ret);
            return false;
        }

        if (!YKUtils.isBaseAccountEnabled(curAccount)) {
            Log.info(LOG_TAG, "commonJudge: not support or sign yk agreement!");
            callBack.onDataReceived(ret);
            return false;
        }
        return true;
    }

    /**
     * 获取最新的持仓数据
     */
    private void requestChicangData(BaseAccount curAccount, final TmpData data) {
        // Reads holdings now and again after they change. The listener removes itself on the first
        // change and reads 500 ms later, so at most one extra MSG_CHICANG_DATA follows the
        // immediate one. A null cache manager ends the chain without a callback.
        final WTDataCacheManager dataCacheManager = (WTDataCacheManager) curAccount.getDataCacheManager();
        if (dataCacheManager != null) {
            dataCacheManager.setChicangDataListener(new WTDataCacheManager.ChicangDataListener() {
                @Override
                public void onChicangDataChanged() {
                    // Cleared before the delayed read so that later holdings updates do not
                    // restart the chain.
                    dataCacheManager.setChicangDataListener(null);
                    GlobalHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            data.chicangList = dataCacheManager.getStockListItems(1, 1);
                            infoHandler.sendMessage(infoHandler.obtainMessage(MSG_CHICANG_DATA, data));
                        }
                    }, 500L);
                }
            });
            // The immediate read uses whatever the cache holds at this moment.
            data.chicangList = dataCacheManager.getStockListItems(1, 1);
            infoHandler.sendMessage(infoHandler.obtainMessage(MSG_CHICANG_DATA, data));
        }
    }

    /**
     * 请求当前的股票的价格
     */
    private void requestCurrentPrice(final TmpData data) {
        // Sets data.lastPrice and then posts PRICE_MSG_COMPUTE. An empty stock code stops the
        // chain without a callback.
        final String stockCode = data.stock.mStockCode;
        if (TextUtils.isEmpty(stockCode)) {
            return;
        }

        CacheData cacheData = cacheMap.get(stockCode);
        // 0.0 counts as not cached, so a cached price is reused only when it is nonzero.
        if (cacheData != null && cacheData.latestPrice != 0.0) {
            data.lastPrice = cacheData.latestPrice;
            priceHandler.sendMessage(priceHandler.obtainMessage(PRICE_MSG_COMPUTE, data));
            return;
        }

        // The request body is CRLF-separated key=value lines; the marketcode line is added only
        // when the stock's market id is valid.
        String request = "\r\nstockcode=" + stockCode;
        if (data.stock.isMarketIdValiable()) {
            request = request + "\r\nmarketcode=" + data.stock.mMarket;
        }
        TradeRequestBuilder.createDefault().setNetWorkTarget(5233, 1236, new NetWorkClinet() {
            @Override
            public void request() {

            }

            @Override
            public void receive(StuffBaseStruct receivedStuffStruct) {
                // The client unregisters from QueueManagement before parsing, so it handles a
                // single response.
                QueueManagement.removeClient(this);
                if (receivedStuffStruct instanceof StuffTableStruct) {
                    StuffTableStruct tableStruct = (StuffTableStruct) receivedStuffStruct;
                    // Column 10 must hold exactly one value; anything else drops the response, and
                    // the chain stops without a callback.
                    String[] latestPriceParams = tableStruct.getData(10);
                    if (latestPriceParams == null || latestPriceParams.length != 1) {
                        return;
                    }
                    try {
                        // A non-numeric value throws and is only logged; the cache is written only
                        // after a successful parse.
                        Double value = Double.valueOf(latestPriceParams[0]);
                        CacheData cacheData = cacheMap.get(stockCode);
                        if (cacheData == null) {
                            cacheData = new CacheData();
                            cacheMap.put(stockCode, cacheData);
                        }
                        cacheData.latestPrice = value;
                        data.lastPrice = value;
                        priceHandler.sendMessage(priceHandler.obtainMessage(PRICE_MSG_COMPUTE, data));
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }, request).send();
    }

    /**
     * 获取当日成交的数据模型
     *
     * @param isReady    是否已经是刷新后的数据，为true会减少一次重复请求数据
     */
    private void getDrcjModels(final BaseAccount curAccount, final TmpData data, boolean isReady) {
        // Builds today's deal list and decides the operation type, then posts PRICE_MSG_FETCH only
        // when the stock has only buys or only sells. When the stored item cannot be used, today's
        // deals are requested once and the method re-enters with isReady true. On that second
        // pass, or when the account is not logged in, it returns without a callback.
        AbsWTDataCacheManager absManager = curAccount.getDataCacheManager();
        if (!(absManager instanceof WTDataCacheManager)) {
            Log.info(LOG_TAG, "getDRCJModels: WTDataCacheManager error!");
            data.notifyCallBack();
            return;
        } else {
            WTDataCacheManager dataCacheManager = (WTDataCacheManager) absManager;
            AbsWTDataItem dataItem = dataCacheManager.getDrcjItem();
            // The stored table is parsed when the item exists and isCacheValid returns false for
            // its last sync time; every other case goes to the request branch below.
            if (dataItem != null && !dataCacheManager.isCacheValid(dataItem.getLastSyncTime())) {
                StuffTableStruct dataStruct = dataItem.getData();
                if (dataStruct == null) {
                    data.notifyCallBack();
                    return;
                }
                // Columns 2102, 2109 and 2129 are read as parallel arrays of stock code, operation
                // text and deal price.
                String[] stockCodeParam = dataStruct.getData(2102);
                String[] operationParam = dataStruct.getData(2109);
                String[] dealPriceParam = dataStruct.getData(2129);
                if (stockCodeParam == null || operationParam == null || dealPriceParam == null) {
                    data.notifyCallBack();
                    return;
                }
                // The three columns must be the same length so that index i refers to the same
                // deal in each.
                final int length = stockCodeParam.length;
                if (length != operationParam.length || length != dealPriceParam.length) {
                    data.notifyCallBack();
                    return;
                }
                List<DRCJModel> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    DRCJModel drcjModel = new DRCJModel();
                    // A deal counts as a buy when its operation text contains 买; every other row
                    // is treated as a sell.
                    drcjModel.isBuy = operationParam[i].contains("买");
                    drcjModel.stockCode = stockCodeParam[i];
                    try {
                        // A row whose price does not parse is skipped, so the list can be shorter
                        // than length.
                        drcjModel.dealPrice = Double.parseDouble(dealPriceParam[i]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    list.add(drcjModel);
                }
                data.drcjList = list;
                // 获取当前正在操作的类型
                if (list.size() <= 0) {
                    Log.info(LOG_TAG, "getDRCJList: no today deal!");
                    data.notifyCallBack();
                    return;
                } else {
                    // For example, two buys of this stock give OPT_BUY and the chain continues; a
                    // buy and a sell give OPT_CONFLICT and the unsatisfied result is sent.
                    int optType = getOptType(data.stock, list);
                    data.optType = optType;
                    if (optType == OPT_CONFLICT || optType == OPT_NONE) {
                        Log.info(LOG_TAG, "getDRCJList: optType " + optType + " is not suit!");
                        data.notifyCallBack();
                        return;
                    } else {
                        // 仅有买，证明当前操作为买票操作
                        data.putValue(IS_BUY_KEY, data.optType == OPT_BUY);
                    }
                }
            } else {
                Log.info(LOG_TAG, "getDRCJModels: start request today deal==>");
                // The listener re-enters with isReady true, so a cache that is still unusable ends
                // here instead of requesting again in a loop.
                if (curAccount.isLoggedIn() && !isReady) {
                    WeituoSingleNetWorkClientManager.getInstance().requestTodayDeal(new WTDataUpdateListener() {
                        @Override
                        public void onDataUpdated() {
                            Log.info(LOG_TAG, "onWTDataUpdateSuccess==>");
                            getDrcjModels(curAccount, data, true);
                        }
                    }, curAccount);
                }
                return;
            }
        }
        // Reached only when optType is OPT_BUY or OPT_SELL.
        priceHandler.sendMessage(priceHandler.obtainMessage(PRICE_MSG_FETCH, data));
    }

    /**
     * Every result starts here, so a callback made before any success reports satisfy "0".
     */
    private JSONObject createEmptyResult() {
        JSONObject ret = new JSONObject();
        try {
            ret.put(BSPointShareManager.SATISFY_KEY, BSPointShareManager.VALUE_FALSE);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return ret;
    }

    /**
     * 返回指定stock在列表中最高或者最低的成交价格
     */
    private double getExtremePrice(EQBasicStockInfo stock, @NotNull List<DRCJModel> list, boolean isBuy) {
        // 0.0 marks that no price is found yet: the first matching deal sets it, then buys keep
        // the lowest and sells keep the highest. For example, buys at 10.2, 9.8 and 10.0 give 9.8.
        // With no matching deal the result stays 0.0.
        double ret = 0.0;
        for (DRCJModel model : list) {
            if (!TextUtils.equals(stock.mStockCode, model.stockCode)) {
                continue;
            }
            if (ret == 0.0) {
                ret = model.dealPrice;
            } else {
                if (isBuy && model.dealPrice < ret) {
                    ret = model.dealPrice;
                }
                if (!isBuy && model.dealPrice > ret) {
                    ret = model.dealPrice;
                }
            }
        }
        return ret;
    }

    /**
     * 获取单例变量
     */
    public static BSPointShareManager getInstance() {
        // SingletonHolder creates the instance on first access, and JVM class initialization runs
        // that creation only once.
        return SingletonHolder.INSTANCE;
    }

    private BSSetting getBsSetting() {
        return null;
    }

    public boolean isBuyShareEnabled(EQBasicStockInfo stock) {
        return false;
    }

    public boolean isSellShareEnabled(EQBasicStockInfo stock) {
        return false;
    }

    /**
     * Stocks that GuoZhaiStockListManager.isGuozhaiStock accepts give OPT_NONE. Otherwise only
     * rows for this stock count: the first sets BUY or SELL, and an opposite row returns
     * OPT_CONFLICT at once. With no row the result stays OPT_NONE.
     */
    private int getOptType(@NotNull EQBasicStockInfo stock, @NotNull List<DRCJModel> list) {
        if (GuoZhaiStockListManager.getInstance().isGuozhaiStock(stock.mStockCode)) {
            return OPT_NONE;
        }
        int ret = OPT_NONE;
        for (DRCJModel model : list) {
            if (!TextUtils.equals(stock.mStockCode, model.stockCode)) {
                continue;
            }
            if (model.isBuy) {
                if (ret == OPT_NONE) {
                    ret = OPT_BUY;
                } else if (ret == OPT_SELL) {
                    return OPT_CONFLICT;
                }
            } else {
                if (ret == OPT_NONE) {
                    ret = OPT_SELL;
                } else if (ret == OPT_BUY) {
                    return OPT_CONFLICT;
                }
            }
        }
        return ret;
    }

    /**
     * 更新登录状态
     * @param isLogin
     */
    public void updateLoginState(boolean isLogin) {
        // When either debug flag is on, nothing is recorded; otherwise recorder stores the login
        // state.
        BSSetting setting = getBsSetting();
        if (setting != null && (setting.isFenshiDebug() || setting.isKLineDebug())) {
            return;
        }
        recorder.recordDialogShown(isLogin);
    }

    /**
     * 主要提供给买点使用
     *
     * @param frameId  需要插入的frame的id值
     * @param stock    目标个股
     * @param callBack 最终回调类
     */
    public void requestBuyShare(int frameId, EQBasicStockInfo stock, WeituoProxyCallBack callBack) {
        JSONObject ret = createEmptyResult();
        BaseAccount curAccount = getCurrentAccount();
        BSSetting setting = getBsSetting();
        // With K-line debug on and an account present, fixed sample values are reported at once,
        // skipping all checks and requests.
        if (setting != null && setting.isKLineDebug() && curAccount != null) {
            TmpData debugData = new TmpData(stock, callBack, ret);
            debugData.putValue(IS_LOGIN_KEY, curAccount.isLoggedIn());
            debugData.putValue(IS_BUY_KEY, true);
            debugData.putValue(INCREASE_KEY, "3.6");
            debugData.putValue(SATISFY_KEY, VALUE_TRUE);
            debugData.notifyCallBack();
            return;
        } else if (!commonJudge(stock, callBack, ret, curAccount)) {
            return;
        }
        // frameId is kept on the TmpData; the holdings chain starts at requestChicangData.
        TmpData data = new TmpData(stock, callBack, ret);
        data.frameId = frameId;
        data.putValue(IS_LOGIN_KEY, curAccount.isLoggedIn());
        requestChicangData(curAccount, data);
    }

    public void requestKbsSharePrice(int frameId, EQBasicStockInfo stock, WeituoProxyCallBack callBack, KBSSharePriceAndTimeData data) {
    }

    /**
     * 获取当日成交后的分享数据
     *
     * @param stock
     * @param callBack
     */
    public void getTradeShareInfo(final EQBasicStockInfo stock, final WeituoProxyCallBack callBack) {
        final JSONObject ret = createEmptyResult();
        BaseAccount curAccount = getCurrentAccount();
        BSSetting setting = getBsSetting();
        // Fenshi debug reports the same fixed sample as the K-line debug path in requestBuyShare.
        if (setting != null && setting.isFenshiDebug() && curAccount != null) {
            TmpData tmpData = new TmpData(stock, callBack, ret);
            tmpData.putValue(IS_LOGIN_KEY, curAccount.isLoggedIn());
            tmpData.putValue(IS_BUY_KEY, true);
            tmpData.putValue(INCREASE_KEY, "3.6");
            tmpData.putValue(SATISFY_KEY, VALUE_TRUE);
            tmpData.notifyCallBack();
            return;
        }
        if (!commonJudge(stock, callBack, ret, curAccount)) {
            return;
        }
        // Before 15:00, as DateUtil.isNowAfterTime reports it, the unsatisfied result is sent and
        // no deals are read.
        if (!DateUtil.isNowAfterTime(15, 0, false)) {
            Log.info(LOG_TAG, "getTradeShareInfo: still in trade time!");
            callBack.onDataReceived(ret);
            return;
        }
        TmpData tmpData = new TmpData(stock, callBack, ret);
        tmpData.putValue(IS_LOGIN_KEY, curAccount.isLoggedIn());
        // isReady false lets getDrcjModels request today's deals once when the cache cannot be
        // used.
        getDrcjModels(curAccount, tmpData, false);
    }

    // 单例持有类
    public static class SingletonHolder {
        private static final BSPointShareManager INSTANCE = new BSPointShareManager();

        private SingletonHolder() {
        }
    }

    /**
     * HandlerLeak is suppressed for the two anonymous Handler subclasses created below.
     */
    @SuppressLint("HandlerLeak")
    private BSPointShareManager() {
        // pageViewConnection is set by a field initializer, and Java runs all field initializers
        // before the constructor body, so it is ready here even though it is declared further
        // down.
        capitalYkManager.pageViewConnection = pageViewConnection;
        // Handler() takes the current thread's looper and throws if there is none, so getInstance
        // must first be called on a thread that has a looper.
        infoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Object o = msg.obj;
                if (o instanceof TmpData) {
                    TmpData data = (TmpData) o;
                    switch (msg.what) {
                        case MSG_CHICANG_DATA:
                            if (data.chicangList != null) {
                                for (WeiTuoChicangStockList.StockListItem item : data.chicangList) {
                                    // Only a holdings row whose 2102 value equals the stock code
                                    // is examined.
                                    if (TextUtils.equals(item.getDataValue(2102), data.stock.mStockCode)) {
                                        try {
                                            // The 2117 value is parsed as a float and truncated.
                                            // For example, "0.00" and "0.5" both give 0 and
                                            // continue the chain, while "100" gives 100 and stops
                                            // without a callback.
                                            int amountNumber = (int) Float.parseFloat(item.getDataValue(2117));
                                            if (amountNumber == 0) {
                                                // Only one request can wait here; a later one
                                                // overwrites pendingData before updateStockListView
                                                // reads it.
                                                pageViewConnection.pendingData = data;
                                                capitalYkManager.startRequestWeituoDRYKData(false,
                                                        getCurrentAccount());
                                            }
                                        } catch (NumberFormatException e) {
                                            Log.printStackTrace(e);
                                        }
                                    }
                                }
                            }
                            break;
                        case MSG_BS_DATA:
                            requestXcsInfo(data);
                            break;
                        case MSG_INCREASE:
                            JSONObject xcsJson = data.xcsInfo;
                            Log.info(LOG_TAG, "parse XCSInfo: " + xcsJson.toString());
                            // error_code must be the string "0", and a missing key fails too; on
                            // failure the handler returns without a callback.
                            if (!TextUtils.equals(xcsJson.optString("error_code"), "0")) {
                                return;
                            }
                            // Without ex_data the chain stops here without a callback.
                            JSONObject exData = xcsJson.optJSONObject("ex_data");
                            if (exData != null) {
                                data.lastTradeDate = exData.optString("jcrq");
                                data.costPrice = exData.optString("cb");
                                data.historyProfit = exData.optString("lssy");
                                infoHandler.sendMessage(infoHandler.obtainMessage(MSG_XCS_INFO, data));
                            }
                            break;
                        case MSG_XCS_INFO:
                            try {
                                // The increase is (history profit + today's profit) / cost * 100.
                                // For example, lssy 40, dailyProfit 20 and cb 1000 give 6.0, which
                                // passes the check (> 5). A blank or non-numeric field throws, the
                                // exception is logged, and the unsatisfied result is sent.
                                Double cost = Double.parseDouble(data.historyProfit) + Double.parseDouble(data.currentPrice);
                                cost = cost / Double.parseDouble(data.costPrice);
                                cost = cost * 100;
                                Log.info(LOG_TAG, "increase is " + cost);
                                if ((cost > 5) && !cost.isInfinite()) {
                                    data.putValue(INCREASE_KEY, cost);
                                    infoHandler.sendMessage(infoHandler.obtainMessage(MSG_NOTIFY, data));
                                } else {
                                    data.notifyCallBack();
                                }
                            } catch (Exception e) {
                                Log.printStackTrace(e);
                                data.notifyCallBack();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Handler for the today's-deal chain, bound to the same looper as infoHandler.
        priceHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Object o = msg.obj;
                if (o instanceof TmpData) {
                    TmpData data = (TmpData) o;
                    switch (msg.what) {
                        case PRICE_MSG_FETCH:
                            requestCurrentPrice(data);
                            break;
                        case PRICE_MSG_COMPUTE:
                            // For OPT_BUY, increase = (lastPrice − lowest buy) / lowest buy × 100,
                            // and it must exceed 3. For example, a lowest buy of 10.00 and a
                            // lastPrice of 10.50 give 5.0, so points are attached. A 0.0 extreme
                            // means no matching deal and ends without a callback.
                            if (data.optType == OPT_BUY) {
                                // 获取当日买入中的最低价
                                double extremePrice = getExtremePrice(data.stock, data.drcjList, true);
                                if (extremePrice == 0.0) {
                                    return;
                                }
                                Double increase = data.lastPrice - extremePrice;
                                increase = increase / extremePrice * 100;
                                Log.info(LOG_TAG, "getCurrentPrice: buy increase is " + increase);
                                if ((increase > 3) && !increase.isInfinite()) {
                                    data.putValue(INCREASE_KEY, increase);
                                    priceHandler.sendMessage(priceHandler.obtainMessage(PRICE_MSG_SEND, data));
                                } else {
                                    data.notifyCallBack();
                                    return;
                                }
                            }
                            // For OPT_SELL, increase = (highest sell − lastPrice) / lastPrice ×
                            // 100, and it must exceed 5. For example, a highest sell of 11.00 and
                            // a lastPrice of 10.00 give 10.0. A lastPrice of 0.0 gives an infinite
                            // value, so the unsatisfied result is sent.
                            if (data.optType == OPT_SELL) {
                                // 获取当前卖出价格中的最大值
                                Double extremePrice = getExtremePrice(data.stock, data.drcjList, false);
                                Double increase = extremePrice - data.lastPrice;
                                increase = increase / data.lastPrice * 100;
                                Log.info(LOG_TAG, "getCurrentPrice: sell increase is " + increase);
                                if ((increase > 5) && !increase.isInfinite()) {
                                    data.putValue(INCREASE_KEY, increase);
                                    priceHandler.sendMessage(priceHandler.obtainMessage(PRICE_MSG_SEND, data));
                                } else {
                                    data.notifyCallBack();
                                    return;
                                }
                            }
                            break;
                        case PRICE_MSG_SEND:
                            // Buy/sell points from WeiTuoUtil are attached as the bs array; a null
                            // list leaves bs out but still marks the result satisfied.
                            List<BSPointModel> list = WeiTuoUtil.getBsPointsForStock(data.stock, null);
                            data.putValue(BS_KEY, convertBsModels(list));
                            data.putValue(SATISFY_KEY, VALUE_TRUE);
                            data.notifyCallBack();
                            break;
                        default:
                            return;
                    }
                }
            }
        };
    }

    //=====================================网络处理部分=============================================================
    public class RequestHangqingNetWork implements NetWorkClinet {
        /**
         * Encoded stock list to query; request does nothing while it is empty.
         */
        public String requestStockList = "";

        RequestHangqingNetWork() {
        }

        @Override
        public void request() {
            if (!"".equals(requestStockList)) {
                TradeRequestBuilder.createDefault().setNetWorkTarget(2250, 1307, RequestHangqingNetWork.this,
                        requestStockList).sendInBackground();
            }
        }

        @Override
        public void receive(StuffBaseStruct recStruct) {
            // Unregisters first, then passes quote tables to
            // capitalYkManager.analyHangqingStockTable; other response types are ignored.
            QueueManagement.removeClient(RequestHangqingNetWork.this);
            if (recStruct instanceof StuffTableStruct
                    && capitalYkManager != null) {
                capitalYkManager.analyHangqingStockTable(recStruct);
            }
        }
    }

    /**
     * Receives callbacks from capitalYkManager: capital view updates are ignored, stock-list
     * updates continue the holdings chain, and quote requests are forwarded to hangqingNetWork.
     */
    public class MyPageViewConnection implements AbstractCapitalManager.PageViewConnection {
        /**
         * The request waiting for daily profit, set in the MSG_CHICANG_DATA case; it must be set
         * before updateStockListView runs.
         */
        private TmpData pendingData;

        private MyPageViewConnection() {
        }

        @Override
        public boolean needRefreshStockListBeforeRequestHQ() {
            return false;
        }

        @Override
        public boolean isNeedUpdateStockListView() {
            return true;
        }

        @Override
        public void updateCapitalView(Map<Integer, String> capitalViewMap) {
        }

        @Override
        public void updateStockListView(ArrayList<StockListModel> stockList) {
            Log.info(LOG_TAG, "updateStockListView");
            // Each model whose code matches the pending stock stores its dailyProfit as
            // currentPrice and posts MSG_BS_DATA, so several matches post several times.
            if (stockList != null) {
                for (StockListModel model : stockList) {
                    if (TextUtils.equals(model.stockCode, pendingData.stock.mStockCode)) {
                        pendingData.currentPrice = model.dailyProfit;
                        infoHandler.sendMessage(infoHandler.obtainMessage(MSG_BS_DATA, pendingData));
                    }
                }
            }
        }

        @Override
        public void requestHangqing(String encodeStockListStr) {
            // Null or empty lists are ignored, which leaves any earlier stock list in
            // hangqingNetWork unchanged.
            if (encodeStockListStr != null && !"".equals(encodeStockListStr)) {
                if (hangqingNetWork == null) {
                    hangqingNetWork = new RequestHangqingNetWork();
                }
                hangqingNetWork.requestStockList = encodeStockListStr;
                hangqingNetWork.request();
            }
        }
    }

    /**
     * The single shared connection; the constructor assigns it to capitalYkManager.
     */
    private MyPageViewConnection pageViewConnection = new MyPageViewConnection();

    //=====================================数据Bean部分=============================================================
    public static class DRCJModel {
        /**
         * One row of today's deals as parsed in getDrcjModels; rows whose price fails to parse
         * never become a DRCJModel.
         */
        public String stockCode;
        public boolean isBuy;
        public double dealPrice;
    }
}
