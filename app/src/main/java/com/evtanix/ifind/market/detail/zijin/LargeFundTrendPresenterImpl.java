/*
 * Presenter for a per-stock list of large-fund trades. It subscribes or unsubscribes through
 * MarketRequest, and the nested LargeFundNetWorkClient receives the JSON reply, parses it into
 * LargeFundTrendData, optionally filters it by per-user settings, and posts the result to the view
 * through a Handler. The first non-empty reply fills allData and sends one page of ten, keeping
 * the rest in pendingData; later replies add only the new entries to the front. The Handler drops
 * list updates whose parsed stock code differs from the current stockInfo. The client used for the
 * queue id is created in release(), and stockInfo comes from onDataLoaded; both are read when
 * setLoading sends a request.
 */
package com.evtanix.ifind.market.detail.zijin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQRunTimeParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareNetworkProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * large fund presenter impl
 */
public class LargeFundTrendPresenterImpl implements ILargeFundTrendPresenter {
    public static final String TAG = "LargeFundTrend";
    private static final String KEY_TIME = "time";
    private static final String KEY_DETAIL_TYPE = "detailType";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MONEY = "money";
    private static final String KEY_VOL = "vol";
    private static final String KEY_PRICE = "price";
    private static final String KEY_LEVEL2_CAPITAL = "level2Capital";
    private static final String KEY_LEVEL2_CAPITAL_FREE = "level2CapitalFree";
    private static final String KEY_VALUE = "value";
    private static final String KEY_DATA = "data";
    private static final String KEY_STOCK_CODE = "stockcode";
    private static final String LINE_SEPARATOR = "\r\n";
    public static final int MSG_UPDATE_TREND = 1;
    public static final int MSG_INIT_TREND = 2;
    public static final int MSG_LOAD_MORE = 3;
    public static final int MSG_SHOW_EMPTY = 5;
    public static final int MSG_REQUEST_TIMEOUT = 6;
    public static final int MSG_REFRESH_STATE = 8;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EMPTY = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Receives every list, empty-state and tab-index update; all such calls go through the Handler
     * except setLoadingState in appendData.
     */
    private ILargeFundTrendView view;
    private EQBasicStockInfo stockInfo;
    private LargeFundNetWorkClient networkClient;
    /**
     * Entries left over after the first page of ten, newest first; filled only by appendData.
     */
    private List pendingData;
    /**
     * Every entry received so far, newest first; its emptiness decides whether a reply is handled
     * as the initial load or as an incremental refresh.
     */
    private List allData;
    /**
     * Set when the initial load had more than ten entries, passed to the view with each list and
     * returned by isPaused().
     */
    private boolean hasMore;
    /**
     * Stock code of the last item in the latest parsed reply, even when that code is empty;
     * compared with stockInfo before any list is shown.
     */
    private String responseStockCode;

    /**
     * Created with no explicit Looper, so messages run on the Looper of the thread that constructs
     * the presenter; onDataChanged and onDataChangedDelayed are the only senders shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_TREND:
                    if (msg.obj != null && msg.obj instanceof List) {
                        if (isStockMatched()) {
                            view.showTrendList((List<LargeFundTrendData>) msg.obj, hasMore);
                        }
                    }
                    break;
                case MSG_INIT_TREND:
                    if (msg.obj != null && msg.obj instanceof List) {
                        if (isStockMatched()) {
                            view.appendTrendList((List<LargeFundTrendData>) msg.obj, hasMore);
                        }
                    }
                    break;
                case MSG_SHOW_EMPTY:
                    view.setTabIndex(STATE_EMPTY);
                    break;
                case MSG_REQUEST_TIMEOUT:
                    view.setTabIndex(STATE_NORMAL);
                    break;
                case MSG_REFRESH_STATE:
                    if (msg.obj != null && msg.obj instanceof List) {
                        if (isStockMatched()) {
                            view.showTrendData((List) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Guards against a late reply for a previously shown stock: true only when
        // responseStockCode is non-empty and equals stockInfo.mStockCode.
        private boolean isStockMatched() {
            return !TextUtils.isEmpty(responseStockCode) && stockInfo != null
                    && stockInfo.mStockCode.equals(responseStockCode);
        }
    };

    public LargeFundTrendPresenterImpl(ILargeFundTrendView mLargeFundTrendView) {
        this.view = mLargeFundTrendView;
        // Both lists are wrapped as synchronized because the network callback and the Handler
        // thread both touch them; iteration over them still needs an explicit lock, as appendData
        // does for pendingData.
        allData = new ArrayList<LargeFundTrendData>();
        allData = Collections.synchronizedList(allData);
        pendingData = new ArrayList<LargeFundTrendData>();
        pendingData = Collections.synchronizedList(pendingData);
    }

    @Override
    public void setDataType(int type) {
        // Despite its name, this only cancels queued Handler messages whose what equals the
        // argument; start() uses it to drop pending MSG_UPDATE_TREND posts.
        handler.removeMessages(type);
    }

    @Override
    public void release() {
        // Creates the client whose queue instance id is sent with every subscribe and unsubscribe
        // request, and which stop() removes from QueueManagement.
        networkClient = new LargeFundNetWorkClient();
    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {
        // Resets paging state, so the next reply finds allData empty and is handled as an initial
        // load.
        hasMore = false;
        setDataType(MSG_UPDATE_TREND);
        pendingData.clear();
        allData.clear();
    }

    @Override
    public void stop() {
        QueueManagement.removeClient(networkClient);
    }

    @Override
    public void setLoading(boolean state) {
        // Skips the request when the stock or market code is invalid or there is no network; in
        // that case only state false posts MSG_REQUEST_TIMEOUT, so the view returns to
        // STATE_NORMAL at once.
        if (stockInfo == null || !stockInfo.isStockCodeValiable() || !stockInfo.isMarketIdValiable() ||
                !MiddlewareNetworkProxy.checkNetwork(MarketUtil.getContext(), false)) {
            if (!state) {
                onDataChanged(MSG_REQUEST_TIMEOUT, null);
            }
            Log.d(TAG, "request():stockinfo is error,cancel request ");
            return;
        }
        if (!state) {
            // Arms a 6000 ms fallback that resets the tab to STATE_NORMAL; receive() cancels it as
            // soon as any response arrives.
            onDataChangedDelayed(MSG_REQUEST_TIMEOUT, null, 6 * 1000);
            requestSubscribe();
        } else {
            requestUnsubscribe();
        }
    }

    @Override
    public boolean isLoading() {
        // Reads the per-user setting flag stored under "sp_key_is_setting"; receive() and the
        // filtering code treat it as the switch that enables type filtering.
        return readSettingFlag("sp_key_is_setting");
    }

    @Override
    public void refresh() {
        // Builds a frame-jump action carrying the current stockInfo, with runtime defaults reset,
        // and dispatches it to the "ifind" module.
        EQAction action = new EQGotoFrameAction(1, 11110);
        EQRunTimeParam param = new EQGotoParam(1, this.stockInfo);
        param.resetDefaults();
        action.setParam(param);
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
    }

    @Override
    public boolean hasData() {
        boolean isActiveBuySetting = readSettingFlag("sp_key_trend_active_buy");
        boolean isPassiveBuySetting = readSettingFlag("sp_key_trend_passive_buy");
        boolean isActiveSellSetting = readSettingFlag("sp_key_trend_active_sell");
        boolean isPassiveSellSetting = readSettingFlag("sp_key_trend_passive_sell");
        // Returns true only when all four per-type flags are off, for example when none is stored
        // for the user; receive() then shows the empty state if filtering is enabled.
        if (!isActiveBuySetting && !isPassiveBuySetting && !isActiveSellSetting && !isPassiveSellSetting) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        if (data instanceof EQBasicStockInfo) {
            stockInfo = (EQBasicStockInfo) data;
            Log.i(TAG, "_parseRuntimeParam():stockcode=" +
                    stockInfo.mStockCode + ", marketid=" + stockInfo.mMarket);
            String marketId = stockInfo.mMarket;
            // Market "17" counts only when the stock is not a CDR stock, while market "33" counts
            // on its own; either case makes the error-code view visible.
            boolean isShSTB = TextUtils.equals(marketId, "17") && !StockMarketUtils.isCdrStock(stockInfo);
            boolean isNeeqTrans = TextUtils.equals(marketId, "33");
            if (isShSTB || isNeeqTrans) {
                view.showErrorCode(View.VISIBLE);
            } else {
                view.showErrorCode(View.GONE);
            }
        }
    }

    @Override
    public void onDataChanged(int msgType, Object data) {
        // Wraps the type and payload in a Message so the view is updated from the Handler's thread
        // rather than from the caller's thread.
        Message msg = handler.obtainMessage();
        msg.obj = data;
        msg.what = msgType;
        handler.sendMessage(msg);
    }

    @Override
    public void onDataChangedDelayed(int msgWhat, Object object, long delayMillis) {
        Message msg = handler.obtainMessage();
        msg.what = msgWhat;
        msg.obj = object;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * format time by "HHmmss" to "HH:mm:ss"
     *
     * @param time time string
     * @return formatted time string
     */
    private String formatTime(String time) {
        try {
            // Slices a six-character string into pairs, for example "093015" becomes "09:30:15"; a
            // null result makes parseData skip that row.
            return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }
        return null;
    }

    /**
     * read setting boolean value from SharedPreference
     *
     * @param key key
     * @return value
     */
    private boolean readSettingFlag(String key) {
        // Settings are stored per login: the key gets "_" and the user sid appended, for example
        // "sp_key_trend_active_buy_" plus the sid, and without a logged-in user every flag reads
        // false.
        boolean isSetting = false;
        String loginUserId = MarketUtil.getCurrentUserSid();
        if (!TextUtils.isEmpty(loginUserId)) {
            StringBuilder keyTrace = new StringBuilder(key);
            keyTrace.append("_").append(loginUserId);
            isSetting = SPUtils.getBoolean(view.getViewContext(),
                    "sp_large_find_trend_setting", keyTrace.toString(), false);
        }
        return isSetting;
    }

    public class LargeFundNetWorkClient implements NetWorkClinet {
        private LargeFundNetWorkClient() {
        }

        @Override
        public void request() {
        }

        @Override
        public void receive(StuffBaseStruct response) {
            if (handler != null) {
                // Any response, whether good or bad, cancels the pending timeout fallback armed by
                // setLoading.
                handler.removeMessages(MSG_REQUEST_TIMEOUT);
            }
            // Filtering is enabled but no trade type is selected, so nothing could be shown and
            // the view switches to the empty state.
            if (isLoading() && hasData()) {
                sendNoData();
                return;
            }
            if (response instanceof StuffResourceStruct) {
                StuffResourceStruct receiveStruct = (StuffResourceStruct) response;
                // Only a resource struct of type 5 with a buffer is parsed; everything else resets
                // the view to STATE_NORMAL.
                if (5 == receiveStruct.getType() && receiveStruct.getBuffer() != null) {
                    handleResource(receiveStruct);
                } else {
                    sendRequestFailed();
                }
            } else {
                sendRequestFailed();
            }
        }

        private void sendNoData() {
            onDataChanged(MSG_SHOW_EMPTY, null);
        }

        private void handleResource(StuffResourceStruct receiveStruct) {
            String strResp = new String(receiveStruct.getBuffer());
            if (!TextUtils.isEmpty(strResp) && handler != null) {
                List<LargeFundTrendData> srcData = parseData(strResp);
                if (srcData.isEmpty()) {
                    sendRequestFailed();
                }
                // Type filtering applies only when the setting switch is on and the user has auth
                // flag 12, the same flag that selects the paid JSON key in parseData.
                boolean isShowFiltOnly = isLoading() && MarketUtil.hasUserAuthFlag(12);
                if (isShowFiltOnly) {
                    srcData = filterData(srcData);
                }
                List<LargeFundTrendData> initData = new ArrayList<>();
                int msgType;
                if (allData == null) {
                    allData = new ArrayList<LargeFundTrendData>();
                }
                // Initial load: parsed order is reversed so that allData holds the newest entry
                // first, and appendData splits off the first page.
                if (allData.isEmpty()) {
                    msgType = MSG_INIT_TREND;
                    Collections.reverse(srcData);
                    appendData(srcData, initData);
                } else {
                    // Incremental refresh: with 30 entries stored and 33 parsed, removeHead drops
                    // the first 30 parsed entries, and the remaining 3 are reversed and inserted
                    // at the front of allData; only those 3 are sent to the view.
                    msgType = MSG_REFRESH_STATE;
                    int size = allData.size();
                    removeHead(srcData, size);
                    Collections.reverse(srcData);
                    allData.addAll(0, srcData);
                    initData.addAll(srcData);
                }
                onDataChanged(msgType, initData);
            } else {
                sendRequestFailed();
            }
        }

        /**
         * With 25 entries, allData and pendingData each receive all 25 and initData gets the first
         * 10; removeHead then leaves 15 in pendingData and hasMore becomes true. With 10 or fewer
         * entries, they all go into initData and hasMore is false.
         */
        private void appendData(List<LargeFundTrendData> srcData, List<LargeFundTrendData> initData) {
            allData.addAll(srcData);
            pendingData.clear();
            if (srcData.size() > PAGE_SIZE) {
                pendingData.addAll(srcData);
                for (int i = 0; i < PAGE_SIZE; i++) {
                    initData.add(srcData.get(i));
                }
                hasMore = true;
                onDataChanged(MSG_LOAD_MORE, null);

                int size = initData.size();
                // The lock on the synchronized list is needed because removeHead iterates over it,
                // and a synchronized wrapper does not lock iteration by itself.
                synchronized (pendingData) {
                    removeHead(pendingData, size);
                }
                view.setLoadingState(false);
            } else {
                hasMore = false;
                initData.addAll(srcData);
            }
        }

        private void sendRequestFailed() {
            onDataChanged(MSG_REQUEST_TIMEOUT, null);
        }
    }

    /**
     * parse response data
     *
     * @param data source data
     * @return list
     */
    public List parseData(String data) {
        List<LargeFundTrendData> source = new ArrayList<LargeFundTrendData>();
        int detailType = 0;
        try {
            JSONObject result = new JSONObject(data);
            JSONArray requestVariable;
            // Users with auth flag 12 read the "level2Capital" array and others read
            // "level2CapitalFree", matching the key named in the subscribe request.
            if (MarketUtil.hasUserAuthFlag(12)) {
                requestVariable = result.getJSONArray(KEY_LEVEL2_CAPITAL);
            } else {
                requestVariable = result.getJSONArray(KEY_LEVEL2_CAPITAL_FREE);
            }
            for (int j = 0; j < requestVariable.length(); j++) {
                JSONObject itemData = requestVariable.getJSONObject(j);
                String stockcode = itemData.optString(KEY_STOCK_CODE);
                // Overwritten for every item, so after the loop it holds the last item's code; the
                // Handler later compares it with stockInfo.
                this.responseStockCode = stockcode;
                if (!TextUtils.isEmpty(stockcode)) {
                    if (stockInfo != null && stockInfo.mStockCode.equals(stockcode)) {
                        // The "value" field is itself a JSON string, so it is parsed a second time
                        // to reach the "data" array of trades.
                        String trend = itemData.getString(KEY_VALUE);
                        JSONObject dataJson = new JSONObject(trend);
                        JSONArray dataList = dataJson.getJSONArray(KEY_DATA);
                        for (int i = 0; i < dataList.length(); i++) {
                            JSONObject trendJson = dataList.getJSONObject(i);
                            String time = formatTime(trendJson.getString(KEY_TIME));
                            if (MarketUtil.hasUserAuthFlag(12)) {
                                // Without auth flag 12, detailType stays 0 for every row;
                                // filterData only runs for flag-12 users, so it always sees the
                                // parsed detailType.
                                detailType = trendJson.getInt(KEY_DETAIL_TYPE);
                            }
                            int type = trendJson.getInt(KEY_TYPE);
                            int money = toIntValue(trendJson.getDouble(KEY_MONEY));
                            int vol = trendJson.getInt(KEY_VOL);
                            double price = roundDouble(trendJson.getDouble(KEY_PRICE), 2);
                            if (!TextUtils.isEmpty(time)) {
                                source.add(new LargeFundTrendData(time, detailType, type, money, vol, price));
                            }
                        }
                    }
                }
            }
        } catch (JSONException | ClassCastException e) {
            Log.printStackTrace(e);
        }
        return source;
    }

    /**
     * double round to decimal places
     *
     * @param toBRounded to round
     * @param places     places
     * @return round value
     */
    private double roundDouble(double toBRounded, int places) {
        // The BigDecimal is built from the exact binary double, so 12.345, which is stored as
        // 12.3449999…, rounds HALF_UP to 12.34.
        BigDecimal numberBD = new BigDecimal(toBRounded);
        numberBD = numberBD.setScale(places, RoundingMode.HALF_UP);
        return numberBD.doubleValue();
    }

    /**
     * double to int
     *
     * @param value double value
     * @return int value
     */
    private int toIntValue(double value) {
        // intValue truncates toward zero, for example 1234.9 gives 1234 and -2.7 gives -2; amounts
        // outside the int range keep only their low-order 32 bits.
        BigDecimal numberBD = new BigDecimal(value);
        return numberBD.intValue();
    }

    /**
     * filter data by setting types
     *
     * @param data src data
     * @return filtered data
     */
    public List filterData(List data) {
        // Returns the same list object, changed in place, so the caller's reassignment in
        // handleResource is harmless; without flag 12 or the setting switch, nothing is removed.
        if (MarketUtil.hasUserAuthFlag(12) && isLoading()) {
            Iterator<LargeFundTrendData> iterator = data.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof LargeFundTrendData) {
                    filterByType(iterator, (LargeFundTrendData) item);
                }
            }
        }
        return data;
    }

    /**
     * filter by user setting
     *
     * @param iterator iterator
     * @param item     each data item
     */
    private void filterByType(Iterator iterator, LargeFundTrendData item) {
        // The four flags are read from SharedPreferences again for every item.
        boolean isActiveBuySetting = readSettingFlag("sp_key_trend_active_buy");
        boolean isPassiveBuySetting = readSettingFlag("sp_key_trend_passive_buy");
        boolean isActiveSellSetting = readSettingFlag("sp_key_trend_active_sell");
        boolean isPassiveSellSetting = readSettingFlag("sp_key_trend_passive_sell");
        int detailType = item.getDetailType();
        int type = item.getType();
        // Each item matches at most one of the four (detailType, type) pairs, so iterator.remove()
        // runs at most once per call; for example, detailType 1 with type 0 is dropped only when
        // the passive-buy flag is off.
        if (!isActiveBuySetting && detailType == 0 && type == 0) {
            iterator.remove();
        }

        if (!isPassiveBuySetting && detailType == 1 && type == 0) {
            iterator.remove();
        }
        if (!isActiveSellSetting && detailType == 0 && type == 1) {
            iterator.remove();
        }
        if (!isPassiveSellSetting && detailType == 1 && type == 1) {
            iterator.remove();
        }
    }

    @Override
    public boolean isPaused() {
        // Reports whether the initial load had more than one page.
        return hasMore;
    }

    private int getQueueId() {
        // Depends on networkClient, which is only assigned in release().
        return QueueManagement.getInstanceId(networkClient);
    }

    /**
     * build request string
     *
     * @param isDeteleAction add subscribe or remove subscribe
     * @return request string
     */
    private String buildRequestParams(boolean isDeteleAction) {
        StringBuilder request = new StringBuilder();
        boolean isL2User = MarketUtil.hasUserAuthFlag(12);
        String keyFlag = KEY_LEVEL2_CAPITAL_FREE;
        if (isL2User) {
            keyFlag = KEY_LEVEL2_CAPITAL;
        }
        // Produces CRLF-separated lines such as "key=level2CapitalFree", "stockcode=<code>",
        // "marketcode=<market>" and then "action=subscribe" or "action=unsubscribe" with no
        // trailing separator; stockInfo must be non-null, which setLoading checks first.
        request.append("key=").append(keyFlag).append(LINE_SEPARATOR);
        request.append("stockcode=").append(stockInfo.mStockCode).append(LINE_SEPARATOR);
        request.append("marketcode=").append(stockInfo.mMarket).append(LINE_SEPARATOR);
        if (isDeteleAction) {
            request.append("action=").append("unsubscribe");
        } else {
            request.append("action=").append("subscribe");
            Log.i(TAG, "_request: " + request.toString());
        }
        return request.toString();
    }

    /**
     * @param data   data
     * @param length remove first length data
     */
    private void removeHead(List data, int length) {

        // Removes up to length leading items; a shorter list is simply emptied, and a length of
        // zero leaves it unchanged.
        Iterator iterator = data.iterator();
        int size = 0;
        while (iterator.hasNext() && size < length) {
            iterator.next();
            iterator.remove();
            size++;
        }
    }

    /**
     * send subscribe request
     */
    private void requestSubscribe() {
        // Subscribe and unsubscribe differ only in the action line; both use request type 6001,
        // timeout value 1002 and the same flags.
        String paramString = buildRequestParams(false);
        int requestType = getRequestType();
        int requestTimeOut = 1002;
        MarketRequest.sendAutoRequest(requestType, requestTimeOut, getQueueId(), paramString, true, true, false, 262144);
    }

    /**
     * send unsubscribe request
     */
    private void requestUnsubscribe() {
        String paramString = buildRequestParams(true);
        int requestType = getRequestType();
        int requestTimeOut = 1002;
        MarketRequest.sendAutoRequest(requestType, requestTimeOut, getQueueId(), paramString, true, true, false, 262144);
    }

    private int getRequestType() {
        // The same fixed type is used for both subscribe and unsubscribe requests.
        return 6001;
    }
}
