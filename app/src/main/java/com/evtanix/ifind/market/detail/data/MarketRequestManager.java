/*
 * Keeps one shared set of market data requests for a single current stock, keyed by string request
 * key and optionally grouped by an integer group id. Callers set the current stock, add requests
 * built from IMarketRequest descriptors, then start them all or group by group. Each request
 * reports back through dataReceive, which caches the latest result per key and forwards it to the
 * one receiver registered for that key. Curve keys are cached and delivered on the
 * CurveDataProvider handler. A receiver registered later is replayed the cached value. Parameters
 * stored with putRequestParam survive stock changes and are applied when a request with that key
 * is added.
 */
package com.evtanix.ifind.market.detail.data;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.request.CurveDataProvider;
import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 详情页3to1数据 管理类
 * 1.管理当前股票所有请求（Tcp请求，Http请求）
 */
public class MarketRequestManager implements IDataReceive {
    private static final String LOG_TAG = "ThreeToOneManager";

    /**
     * Single shared instance; it holds the requests, receivers and cache of only one stock at a
     * time.
     */
    private static MarketRequestManager instance;

    /**
     * requestKey请求map
     * <requestKey, DataRequest>
     */
    private ArrayMap<String, BaseDataRequest> requests = new ArrayMap<>();
    /**
     * receiver Map(dataReceive)
     * <requestKey, receiver>
     */
    private Map<String, IDataReceive> receivers = Collections.synchronizedMap(new ArrayMap<String, IDataReceive>());

    /**
     * 请求缓存的数据
     */
    private Map<String, Object> cachedData = Collections.synchronizedMap(new ArrayMap<String, Object>());

    /**
     * 请求参数
     */
    private ArrayMap<String, IRequestParam> requestParams;

    //第一组
    public final static int REQUEST_GROUP_FIRST = 1;
    //第二组
    public final static int REQUEST_GROUP_SECOND = 2;
    //第三组
    public final static int REQUEST_GROUP_THIRD = 3;
    //第四组
    public final static int REQUEST_GROUP_FOURTH = 4;

    /**
     * 请求组 将同一组请求放入此map管理
     * item值为request key
     */
    private SparseArray<List<String>> requestGroups = new SparseArray<>();

    //当前股票信息
    private EQBasicStockInfo currentStock;

    //固定requestKey
    public static final String FIRST_TCP = "firstTcp";
    public static final String FIRST_HTTP = "firstHttp";
    public static final String FIRST_HTTP_FUND = "firstHttpFund";
    public static final String FIRST_HTTP_EXTENSION_ALIAS = "firstHttpExtensionAlias";
    public static final String FIRST_EXT = "firstEXT";

    /**
     * Together with BID_REQUEST, these four keys are the curve keys that isCurveRequest sends
     * through the CurveDataProvider handler.
     */
    public static final String FENSHI_REQUEST = "fenshiRequest";
    public static final String FENSHI_REQUEST_DAYS = "fenshiRequest_days";
    public static final String KLINE_REQUEST = "klineRequest";
    public static final String KLINE_REQUEST_CACHE = "klineRequestCache";

    public static final String WDMM_REQUEST = "WDMMrequest";
    public static final String SDMM_REQUEST = "SDMMrequest";
    public static final String CJMX_REQUEST = "CJMXrequest";
    public static final String CJMX_REQUEST_REFRESH = "CJMXrequestRefresh";
    public static final String CJTJ_REQUEST = "CJTJrequest";
    public static final String BID_REQUEST = "bidRequest";
    public static final String FUND_GRAPH_REQUEST = "fundGraphRequest";
    public static final String CHENGFENGU_REQUEST = "chengfenguRequest";
    public static final String NEWS_REQUEST = "newsRequest";
    public static final String NOTICE_REQUEST = "noticeRequest";
    public static final String NOTICE_NEW_REQUEST = "noticeNewRequest";
    public static final String REPORT_REQUEST = "reportRequest";

    public static final String STOCK_INDEX_REQUEST = "stockIndexRequest";
    public static final String SINGLE_LEG_REQUEST = "singleLegRequest";


    public static MarketRequestManager getInstance() {
        if (instance == null) {
            synchronized (MarketRequestManager.class) {
                if (instance == null) {
                    instance = new MarketRequestManager();
                }
            }
        }
        return instance;
    }


    /**
     * Creates the CurveDataProvider up front, so its handler exists before any curve data arrives
     * or is replayed.
     */
    private MarketRequestManager() {
        CurveDataProvider.getInstance();
    }

    /**
     * A group id of -1 leaves the key ungrouped: it is still stored in requests and started by
     * startRequests, but by no group call.
     */
    private void addRequestToGroup(int requestGid, String requestId) {
        if (-1 == requestGid) {
            return;
        }
        List<String> requestGroup = this.requestGroups.get(requestGid);
        if (requestGroup == null) {
            requestGroup = new ArrayList<>();
        }
        // A key already in the group is not added again, so startRequestGroup starts it once.
        if (!requestGroup.contains(requestId)) {
            requestGroup.add(requestId);
        }
        // SparseArray.append falls back to put when the id is not the largest, so re-storing an
        // existing group's list only replaces it with itself.
        this.requestGroups.append(requestGid, requestGroup);
    }

    /**
     * Picks the concrete request type from request.getRequestClass(); it returns null when that
     * class is null or cannot be built.
     */
    private BaseDataRequest createRequest(EQBasicStockInfo stockInfo, String requestKey, IMarketRequest request) {
        BaseDataRequest dataRequest = null;
        Class clazz = request.getRequestClass();
        if (clazz == null) {
            return null;
        }
        if (clazz.equals(NetworkClientRequest.class)) {
            dataRequest = new NetworkClientRequest(requestKey, stockInfo, request);
        } else if (clazz.equals(NetworkClientRequestFiveDays.class)) {
            dataRequest = new NetworkClientRequestFiveDays(requestKey, stockInfo, request);
        } else if (clazz.equals(HttpRequest.class)) {
            dataRequest = new HttpRequest(requestKey, stockInfo, request);
        } else if (clazz.equals(NetworkClientRequestKline.class)) {
            dataRequest = new NetworkClientRequestKline(requestKey, stockInfo, request);
            ((NetworkClientRequestKline) dataRequest).setDispatchHandler(CurveDataProvider.getInstance().getHandler());
        } else {
            try {
                // Other classes need a public constructor taking (String, EQBasicStockInfo,
                // IMarketRequest), because getConstructor finds only public ones.
                Constructor<BaseDataRequest> constructor = clazz.getConstructor(new Class[]{String.class, EQBasicStockInfo.class, IMarketRequest.class});
                dataRequest = constructor.newInstance(requestKey, stockInfo, request);
            } catch (NoSuchMethodException e) {
                // On any reflection failure the trace is printed and dataRequest stays null.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return dataRequest;
    }

    /**
     * An empty or null code never matches, and nothing matches while no stock is set.
     */
    private boolean isCurrentStock(String hexinCode) {
        return this.currentStock != null && !TextUtils.isEmpty(hexinCode) && hexinCode.equals(this.currentStock.mHexinCode);
    }

    private boolean isCurveRequest(String requestKey) {
        return FENSHI_REQUEST.equals(requestKey)
                || FENSHI_REQUEST_DAYS.equals(requestKey)
                || KLINE_REQUEST.equals(requestKey)
                || KLINE_REQUEST_CACHE.equals(requestKey)
                || BID_REQUEST.equals(requestKey);
    }

    /**
     * Nothing is delivered when no receiver is bound or the object is null. So replaying an empty
     * cache on registration does nothing.
     */
    private void notifyReceiver(String requestKey, Object extObject) {
        IDataReceive dataReceive = this.receivers.get(requestKey);
        if (dataReceive != null && extObject != null) {
            dataReceive.dataReceive(requestKey, extObject);
        }
    }

    /**
     * Each request of the group is cancelled and dropped from requests, even if its key is also
     * listed in another group. Receivers and cached data for those keys stay.
     */
    public void cancelRequestGroup(int requestGid) {
        if (-1 == requestGid) {
            return;
        }
        List<String> requestKeys = this.requestGroups.get(requestGid);
        if (requestKeys != null) {
            for (String key : requestKeys) {
                BaseDataRequest request = this.requests.get(key);
                if (request != null) {
                    request.cancel();
                    this.requests.remove(key);
                }
            }
            this.requestGroups.remove(requestGid);
        }
    }


    /**
     * Called by every request created in addRequest, since addRequest sets this manager as their
     * receiver.
     */
    @Override
    public void dataReceive(final String reqKey, final Object o) {
        if (isCurveRequest(reqKey)) {
            //图形界面request 需要在单独的线程中进行
            CurveDataProvider.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Object cacheObject = cachedData.get(reqKey);
                    Object destObject = o;
                    // When both the cached and new objects are StuffCurveStruct,
                    // MarketUtil.unrealAndRealMerge combines them. For example, cached data
                    // followed by a fresh chunk is kept as one merged struct.
                    if (destObject instanceof StuffCurveStruct && cacheObject instanceof StuffCurveStruct) {
                        destObject = MarketUtil.unrealAndRealMerge((StuffCurveStruct) cacheObject, (StuffCurveStruct) o);
                    }
                    cachedData.put(reqKey, destObject);
                    // The receiver gets the new object o, while the cache keeps the merged object
                    // for later replay.
                    notifyReceiver(reqKey, o);
                }
            });
        } else {
            cachedData.put(reqKey, o);
            notifyReceiver(reqKey, o);
        }
    }

    public boolean hasRequest(String reqKey) {
        return requests.containsKey(reqKey);
    }

    /**
     * Clears everything as setCurrentStock does, and also releases the CurveDataProvider.
     */
    public void reset() {
        clearState(true);
        CurveDataProvider.getInstance().release();
    }

    public boolean isCurrentStockInfo(EQBasicStockInfo stockInfo) {
        return stockInfo != null && isCurrentStock(stockInfo.mHexinCode);
    }

    /**
     * 外部DataRequest数据(dataReceive返回数据） 绑定Receiver
     *
     * @param hexinCode   stockHexinCode
     * @param requestKey  请求key
     * @param dataReceive 请求回调
     */
    public void registerDataReceiver(String hexinCode, final String requestKey, IDataReceive dataReceive) {
        Log.debug(LOG_TAG, "registerDataReceiver: requestKey = " + requestKey);
        if (isCurrentStock(hexinCode)) {
            // Registering the same receiver again for the same key returns without a replay.
            if (receivers.containsKey(requestKey) && receivers.get(requestKey) == dataReceive) {
                Log.warn(LOG_TAG, "registerDataReceiver: requestKey = " + requestKey + " is registered");
                return;
            }
            // One receiver per key: a different receiver replaces the previous one.
            receivers.put(requestKey, dataReceive);
            // The cached value is replayed at once, so a late listener gets the last result. Curve
            // keys replay on the CurveDataProvider handler, in order with the posted cache
            // updates.
            if (isCurveRequest(requestKey)) {
                //图形界面request 需要在单独的线程中进行
                CurveDataProvider.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyReceiver(requestKey, cachedData.get(requestKey));
                    }
                });
            } else {
                notifyReceiver(requestKey, cachedData.get(requestKey));
            }

        }
    }


    /**
     * Needs setCurrentStock first; without a current stock, or with a null request, nothing is
     * added. The new request is only stored, not started.
     */
    public void addRequest(int requestGid, String requestKey, IMarketRequest request) {
        if (request == null || this.currentStock == null) {
            return;
        }
        BaseDataRequest dataRequest;
        dataRequest = requests.get(requestKey);
        // Cancelling the old request under this key keeps it from delivering after it is replaced.
        if (dataRequest != null) {
            //当前requestKey有效引用 先取消请求
            dataRequest.cancel();
        }

        //request参数设置
        if (this.requestParams != null) {
            // A parameter stored for this key is handed to the IMarketRequest before the concrete
            // request is created from it.
            IRequestParam requestParam = this.requestParams.get(requestKey);
            if (requestParam != null) {
                request.setRequestParam(requestKey, requestParam);
            }
        }

        dataRequest = createRequest(this.currentStock, requestKey, request);
        if (dataRequest != null) {
            dataRequest.setReceiver(this);
        }
        addRequestToGroup(requestGid, requestKey);
        // A null from createRequest is still stored; startRequests and clearState skip it.
        requests.put(requestKey, dataRequest);
    }

    /**
     * The map is created lazily, and clearState never empties it. So a parameter applies to every
     * later addRequest with that key until removeRequestParam drops it.
     */
    public void putRequestParam(String requestKey, IRequestParam requestParam) {
        if (this.requestParams == null) {
            this.requestParams = new ArrayMap<>();
        }
        this.requestParams.put(requestKey, requestParam);
    }

    /**
     * Returns false and keeps all state for a null stock or one with the same code. Otherwise it
     * cancels and clears every request, receiver, cached value and group before switching stocks.
     */
    public boolean setCurrentStock(EQBasicStockInfo stockInfo) {
        if (stockInfo == null || isCurrentStock(stockInfo.mHexinCode)) {
            return false;
        }
        clearState(true);
        this.currentStock = stockInfo;
        return true;
    }

    /**
     * Each request in the group is started with requestData(true), so it is flushed on its own
     * rather than batched.
     */
    public void startRequestGroup(int requestGid) {
        List<String> requestKeys = this.requestGroups.get(requestGid);
        if (requestKeys != null && requestKeys.size() > 0) {
            for (String key : requestKeys) {
                BaseDataRequest request = this.requests.get(key);
                if (request != null) {
                    Log.debug(LOG_TAG, "startRequest: requestKey = " + key);
                    request.requestData(true);
                }
            }
        }
    }

    /**
     * 产生所有数据请求
     */
    public void requestAll(boolean shouldFlush) {
        startRequests(shouldFlush, null);
    }

    /**
     * Requests are started with requestData(false) so that they queue up, then a single
     * MarketRequest.flushRequests sends them together when shouldFlush is true.
     */
    public void startRequests(boolean shouldFlush, @Nullable List<String> filterKeys) {
        int size = this.requests.size();
        for (int index = 0; index < size; index++) {
            BaseDataRequest request = this.requests.valueAt(index);
            //requestKey
            String requestKey = this.requests.keyAt(index);
            Log.debug(LOG_TAG, "startRequest: requestKey = " + requestKey);
            // filterKeys lists keys to skip. For example, [KLINE_REQUEST] starts every stored
            // request except the k-line one; null starts all of them.
            if (request != null && (filterKeys == null || !filterKeys.contains(requestKey))) {
                request.requestData(false);
            }
        }

        //向服务器发请求
        if (shouldFlush) {
            MarketRequest.flushRequests(true);
        }
    }

    /**
     * 产生请求
     *
     * @param reqKey 请求key
     * @param params 请求参数
     */
    public void refreshRequest(String reqKey, @Nullable Map<String, Object> params) {
        // Unknown keys are ignored. A known request is cancelled, given the new extra params (null
        // allowed), and sent again with its own flush.
        BaseDataRequest request = this.requests.get(reqKey);
        if (request != null) {
            //cancel之前请求
            request.cancel();
            request.setExtParams(params);
            request.requestData(true);
        }
    }

    /**
     * With false, every request is only cancelled and stays stored, so requestAll can start them
     * again. With true, all per-stock state is dropped as well.
     */
    public void clearState(boolean isClearAll) {
        int size = this.requests.size();
        for (int index = 0; index < size; index++) {
            BaseDataRequest request = this.requests.valueAt(index);
            // A null from createRequest may be stored and is skipped.
            if (request != null) {
                request.cancel();
            }
        }
        if (isClearAll) {
            this.requests.clear();
            this.receivers.clear();
            this.cachedData.clear();
            this.requestGroups.clear();
            this.currentStock = null;
        }
    }

    /**
     * The request is cancelled and removed, but a receiver and cached data for the key remain.
     */
    public void removeRequest(int requestGid, String requestKey) {
        BaseDataRequest request = this.requests.get(requestKey);
        if (request != null) {
            request.cancel();
            requests.remove(requestKey);
        }
        // The key is removed from only the given group.
        List<String> requestKeys = this.requestGroups.get(requestGid);
        if (requestKeys != null) {
            requestKeys.remove(requestKey);
        }
    }

    /**
     * Removes only when the stored parameter is the same instance, so a caller cannot drop a
     * parameter that another caller put later.
     */
    public void removeRequestParam(String requestKey, IRequestParam requestParam) {
        if (this.requestParams != null && this.requestParams.containsKey(requestKey)) {
            if (requestParam != null && this.requestParams.get(requestKey) == requestParam) {
                this.requestParams.remove(requestKey);
            }
        }
    }

    /**
     * 取消dataReceive 绑定
     *
     * @param hexinCode   stockHexinCode
     * @param requestKey  请求key
     * @param dataReceive 请求回调
     */
    public void unregisterDataReceiver(String hexinCode, final String requestKey, IDataReceive dataReceive) {
        Log.debug(LOG_TAG, "unregisterDataReceiver: requestKey = " + requestKey);
        // Unbinds only for the current stock and only if the given receiver is the one bound to
        // the key, so a stale listener cannot remove its replacement.
        if (isCurrentStock(hexinCode)
                && receivers.containsKey(requestKey)
                && receivers.get(requestKey) == dataReceive) {
            receivers.remove(requestKey);
            Log.warn(LOG_TAG, "unregisterDataReceiver: requestKey = " + requestKey + " is registered");
        }
    }


}
