/*
 * Fetches K-line curve data for one stock and period, showing a locally cached curve first when
 * caching is on, then asking the network for only the points it lacks. requestData stores the
 * flush flag and calls request, which either reads the cache through the MobileDataCache module
 * with readCallback or sends a request at once. When the cache read reports back, dispatchCurve
 * posts the cached curve to dispatchHandler and sends a request sized by calcRequestKlineCount.
 * Network replies reach receive and are posted to the same handler with the latest cached curve
 * attached. readCallback also writes curves that are not real data back to disk.
 */
package com.evtanix.ifind.market.detail.data;

import android.os.Handler;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.model.cache.CacheModel;
import com.evtanix.ifind.market.detail.model.cache.MobileDataCache;
import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.market.detail.request.KlineCurveRequest;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.request.model.TCPRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseDataRequest实现类，负责请求与period有关的K线走势数据，并读写本地缓存
 */
public class NetworkClientRequestKline extends BaseDataRequest<StuffBaseStruct> implements NetWorkClinet {

    /**
     * Read by every PatchProxy.proxy guard below; when a guard reports isSupported, its result
     * replaces the rest of that method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String logTag = "NetworkClientRequestKline";

    /**
     * Queue instance id from the last successful send; it stays -1 until QueueManagement hands one
     * out, and cancel sends its frame request only once it is set.
     */
    private int queueInstanceId = -1;
    /**
     * Last curve read from cache or handed to dispatchCurve; receive attaches it to each network
     * reply so the consumer can merge the two. It may be null.
     */
    private StuffCurveStruct cachedCurveStruct;
    /**
     * Model built by the latest sendRequest or sendRequestWithEndTime; cancel reads its frame and
     * page ids.
     */
    private TCPRequestModel requestModel;
    /**
     * Handler on which both cached and network results are delivered through dataReceive; while it
     * is null, neither path delivers anything, though dispatchCurve still sends its request.
     */
    private Handler dispatchHandler;
    /**
     * Copied into every request model; requestData sets it before request runs.
     */
    private boolean shouldFlush;

    /**
     * Shared cache callback: fetch loads the curve for the period given as the attached parameter,
     * onResult routes that curve, and onStore writes one to disk. It is also handed out inside
     * each StuffBaseStructExt so the receiver can store data through it.
     */
    MobileDataCache.MDCCallbackHandleInterface<CacheModel> readCallback = new MobileDataCache.MDCCallbackHandleInterface<CacheModel>() {
        @Override
        public void onStore(String savePath, int tag, CacheModel writeCacheObject, Object attachedObj) {
            if (PatchProxy.proxy(new Object[]{savePath, new Integer(tag), writeCacheObject, attachedObj}, this, changeQuickRedirect, false, 72590, new Class[]{String.class, Integer.TYPE, CacheModel.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            StuffCurveStruct curveStruct;
            // Anything that is not a StuffCurveStruct, including a null model, counts as nothing
            // to save.
            if (writeCacheObject != null && (writeCacheObject.getValue() instanceof StuffCurveStruct)) {
                curveStruct = (StuffCurveStruct) writeCacheObject.getValue();
            } else {
                curveStruct = null;
            }
            MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(21));
            // Only curves whose isRealData is false are written, and fetch discards real-data
            // curves on read, so both sides keep such data out of the cache.
            if (cache != null && curveStruct != null && !curveStruct.isRealData()) {
                int period = getDataPeriod(curveStruct);
                // An Integer under ext-data key 32769 gives the period the curve is saved under;
                // otherwise getDataPeriod's -1 is used.
                if (curveStruct.containsData(32769)) {
                    Object o = curveStruct.getExtData(32769);
                    if (o instanceof Integer) {
                        period = (int) o;
                    }
                }
                Log.debug("AM_CURVE", logTag + "_writeCacheWithStockode:save cache,curveStruct.count = " + curveStruct.getTotalPoint());
                String stockCode = getStockCode(curveStruct);
                String stockName = getStockName(curveStruct);
                EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(stockName, stockCode);
                cache.saveKlineCurve(HXCommonContext.getAppContext(), savePath, eqBasicStockInfo, period, curveStruct);
            }
        }

        // Tag -1 only refreshes cachedCurveStruct, leaving the old value when the curve is null,
        // and sends nothing; any other tag dispatches the curve even when it is null, so a network
        // request still goes out.
        @Override
        public void onResult(int tag, CacheModel readCacheObject, Object attachedObj) {
            if (PatchProxy.proxy(new Object[]{new Integer(tag), readCacheObject, attachedObj}, this, changeQuickRedirect, false, 72589, new Class[]{Integer.TYPE, CacheModel.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            StuffCurveStruct curveStruct;
            if (readCacheObject != null && (readCacheObject.getValue() instanceof StuffCurveStruct)) {
                curveStruct = (StuffCurveStruct) readCacheObject.getValue();
            } else {
                curveStruct = null;
            }
            if (tag == -1) {
                if (curveStruct != null) {
                    cachedCurveStruct = curveStruct;
                }
            } else {
                IMarketRequest request = getRequest();
                if (request != null) {
                    // Defaults to -1 when the request has no period; this must match the period
                    // used to build the cache file name in requestFromCache.
                    int period = (int) request.getParam("period", -1);
                    dispatchCurve(period, curveStruct);
                } else {
                    Log.info(logTag, logTag + "--callBack--request==null");
                }
            }
        }

        // Loads the curve for the period that requestFromCache passes as attachedParam. A load
        // that throws deletes that period's cache and yields an empty model; the url becomes the
        // model key.
        @Override
        public CacheModel fetch(String url, int type, Object attachedParam, boolean verifyCacheValidity) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, new Integer(type), attachedParam, new Byte(verifyCacheValidity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72588, new Class[]{String.class, Integer.TYPE, Object.class, Boolean.TYPE}, CacheModel.class);
            if (proxyResult.isSupported) {
                return (CacheModel) proxyResult.result;
            }
            StuffCurveStruct curveStruct;
            int key = (int) attachedParam;
            try {
                curveStruct = loadCurveFromCache(key);
            } catch (Exception e) {
                e.printStackTrace();
                curveStruct = null;
                removeCache(key);
            }
            // A curve marked as real data is dropped and its cache deleted, so only non-real data
            // is served from cache.
            if (curveStruct != null && curveStruct.isRealData()) {
                Log.info(logTag, logTag + "processCache(),stuffCurveStruct.isRealData()");
                removeCache(key);
                curveStruct = null;
            }
            // A model is returned even when its value is null, so the caller gets an empty model
            // rather than null.
            CacheModel cacheModel = new CacheModel();
            cacheModel.setValue(curveStruct);
            cacheModel.setKey(url);
            return cacheModel;
        }
    };

    public NetworkClientRequestKline(String requestName, EQBasicStockInfo stockInfo, IMarketRequest request) {
        super(requestName, stockInfo, request);
    }

    /**
     * Gates the cache path for markets accepted by StockMarketUtils.isTrustMarket: there the
     * stored switch_lme_open flag decides when the lme auth is granted. Every other case,
     * including a null stockInfo, returns true.
     */
    private boolean isLmeSwitchOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72585, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (stockInfo != null && StockMarketUtils.isTrustMarket(stockInfo.mMarket)) {
            Map<String, Object> auth = HXAuthorManager.getInstance().getAuth("lme_auth_type", null);
            if (MarketUtil.isLmeAuthGranted(auth)) {
                return CodeSwitch.getStoredSwitchFlag("switch_lme_open", false);
            }
        }
        return true;
    }

    /**
     * 从缓存中读取
     */
    private void requestFromCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no cache module or no request, nothing is read and no network request goes out
        // either.
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(21));
        if (null != cache) {
            IMarketRequest request = getRequest();
            if (request != null) {
                int period = (int) request.getParam("period", -1);
                // The period doubles as the attached parameter that fetch casts back to int.
                cache.getCacheData(buildCacheFileName(period),
                        MobileDataCache.buildCacheKey(1, 352, 4),
                        readCallback, period);
            }

        }

    }

    /**
     * 移除指定周期的缓存
     */
    private void removeCache(int period) {
        if (PatchProxy.proxy(new Object[]{new Integer(period)}, this, changeQuickRedirect, false, 72582, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Deletion goes by stock and period through the cache module, not by the file name from
        // buildCacheFileName.
        if (stockInfo != null) {
            MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(21));
            if (cache != null) {
                cache.deleteKlineCurve(stockInfo, period);
            }
        }
    }

    private void dispatchCurve(final int period, final StuffCurveStruct curveStruct) {
        if (PatchProxy.proxy(new Object[]{new Integer(period), curveStruct}, this, changeQuickRedirect, false, 72577, new Class[]{Integer.TYPE, StuffCurveStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before posting so a network reply arriving later through receive carries this
        // same cached curve.
        cachedCurveStruct = curveStruct;
        if (dispatchHandler != null) {
            dispatchHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72587, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    dataReceive("klineRequestCache", new StuffBaseStructExt(true, curveStruct, readCallback));
                }
            });
        }
        // The request size depends on how much of the cached curve is usable, for example only the
        // days since its last point for period 5.
        sendRequest(calcRequestKlineCount(period, curveStruct));
    }

    /**
     * Returns the Integer under ext-data key 32769, or -1 for a null curve or a missing or
     * non-Integer value.
     */
    private int getDataPeriod(StuffCurveStruct curveStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 72580, new Class[]{StuffCurveStruct.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (curveStruct == null) {
            return -1;
        }
        if (curveStruct.containsData(32769)) {
            Object o = curveStruct.getExtData(32769);
            if (o instanceof Integer) {
                return (int) o;
            }
        }
        return -1;
    }

    /**
     * Reads ext-data key 55 as a String, returning null for a null curve or an absent or
     * non-String value; onStore uses it to build the stock info for saving.
     */
    private String getStockName(StuffCurveStruct curveStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 72584, new Class[]{StuffCurveStruct.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (curveStruct == null) {
            return null;
        }
        if (curveStruct.containsData(55)) {
            Object o = curveStruct.getExtData(55);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /**
     * Same lookup under key 4; calcRequestKlineCount compares the result with stockInfo.mStockCode
     * to decide whether a curve belongs to this stock.
     */
    private String getStockCode(StuffCurveStruct curveStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curveStruct}, this, changeQuickRedirect, false, 72579, new Class[]{StuffCurveStruct.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (curveStruct == null) {
            return null;
        }
        if (curveStruct.containsData(4)) {
            Object o = curveStruct.getExtData(4);
            if (o instanceof String) {
                return (String) o;
            }
        }
        return null;
    }

    /**
     * Returns the default count of a KlineCurveRequest and 0 for any other request or none;
     * calcRequestKlineCount treats 0 or less as unset.
     */
    private int getRequestKlineCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72578, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        IMarketRequest request = getRequest();
        int requestKlineCount = 0;
        if (request instanceof KlineCurveRequest) {
            requestKlineCount = ((KlineCurveRequest) request).getDefaultCount();
        }
        return requestKlineCount;
    }

    /**
     * Path is prefix + code + "_" + name + "_" + period + ".dat"; for code A1, name Foo and period
     * 5 it ends in A1_Foo_5.dat.
     */
    private String buildCacheFileName(int stockPeriod) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(stockPeriod)}, this, changeQuickRedirect, false, 72576, new Class[]{Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String stockCode = null;
        String stockName = null;
        if (stockInfo != null) {
            stockCode = stockInfo.mStockCode;
            stockName = stockInfo.mStockName;
        }
        String cacheFileFullPath = MobileDataCache.getKlinePrefix() + stockCode  + "_" + stockName + "_" + stockPeriod + ".dat";
        return cacheFileFullPath;
    }

    private void invalidateCache(int type, int count, boolean remoteClear) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(count), new Byte(remoteClear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72568, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(21));
        if (null != cache) {
            try {
                cache.initGroup(type, null, count, remoteClear);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发请求
     */
    public void sendRequest(int klineCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(klineCount)}, this, changeQuickRedirect, false, 72571, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a request nothing is built or sent.
        IMarketRequest request = getRequest();
        if (request != null) {
            Map<String, Object> map = new HashMap<>();
            // The count reaches the request through its ext map; request passes -1 here when the
            // cache path is off.
            map.put("klinecount", klineCount);
            request.setExtMap(map);
            // createRequestModel may return null, in which case nothing is queued.
            requestModel = (TCPRequestModel) request.createRequestModel(stockInfo);
            if (requestModel != null) {
                try {
                    // If the queue is full, the model is not dispatched.
                    queueInstanceId = QueueManagement.getInstanceId(this);
                    requestModel.setInstanceId(queueInstanceId);
                    requestModel.setShouldFlush(shouldFlush);
                } catch (QueueFullException e) {
                    // On a full queue the method returns without dispatching; requestModel already
                    // holds the new model while queueInstanceId keeps its old value.
                    e.printStackTrace();
                    return;
                }
                MarketRequest.dispatchRequest(requestModel);
            }
        }
    }

    /**
     * 带截止时间发请求
     */
    public void sendRequestWithEndTime(int klineCount, String klineEndTime) {
        // Like sendRequest but also puts klineendtime in the ext map and calls
        // MarketRequest.flushInBackground after dispatching, which sendRequest does not do.
        if (PatchProxy.proxy(new Object[]{new Integer(klineCount), klineEndTime}, this, changeQuickRedirect, false, 72572, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IMarketRequest request = getRequest();
        if (request != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("klinecount", klineCount);
            map.put("klineendtime", klineEndTime);
            request.setExtMap(map);
            requestModel = (TCPRequestModel) request.createRequestModel(stockInfo);
            if (requestModel != null) {
                try {
                    queueInstanceId = QueueManagement.getInstanceId(this);
                    requestModel.setInstanceId(queueInstanceId);
                    requestModel.setShouldFlush(shouldFlush);
                } catch (QueueFullException e) {
                    e.printStackTrace();
                    return;
                }
                MarketRequest.dispatchRequest(requestModel);
                MarketRequest.flushInBackground();
            }
        }
    }

    public void setDispatchHandler(Handler dispatchHandler) {
        this.dispatchHandler = dispatchHandler;
    }

    @Override
    public void requestData(boolean shouldFlush) {
        if (PatchProxy.proxy(new Object[]{new Byte(shouldFlush ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72573, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first because request may send at once and sendRequest copies this flag into the
        // model.
        this.shouldFlush = shouldFlush;
        request();
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The frame request goes out only after a request has been queued with a valid id; the
        // client is removed from QueueManagement either way.
        if (requestModel != null && queueInstanceId != -1) {
            MarketRequest.sendFrameRequest(
                    requestModel.getFrameId(),
                    requestModel.getPageId(),
                    queueInstanceId);
        }
        QueueManagement.removeClient(this);
    }

    /**
     * 计算需要请求的K线数量
     */
    public int calcRequestKlineCount(int period, StuffCurveStruct curveStruct) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(period), curveStruct}, this, changeQuickRedirect, false, 72583, new Class[]{Integer.TYPE, StuffCurveStruct.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // requestKlineCount keeps the raw default, possibly 0, for the comparison with the cached
        // point count below, while klineCount holds the value returned.
        int requestKlineCount = getRequestKlineCount();
        int klineCount = requestKlineCount;
        // Falls back to 200 when the request supplies no positive default.
        if (klineCount <= 0) {
            klineCount = 200;
        }
        if (stockInfo == null) {
            Log.debug("AM_CURVE", logTag + "_calcRequestKlineCount:stockInfo = null klineCount==" + klineCount);
            return klineCount;
        }

        String code = getStockCode(curveStruct);
        int dataPreiod = getDataPeriod(curveStruct);
        Log.debug("AM_CURVE", logTag + "_calcRequestKlineCount:code = " + code + ",  stockInfo.mStockCode = "+stockInfo.mStockCode+"---dataPreiod"+dataPreiod);
        // A supplied curve for another stock or another period is discarded and this period's
        // cache is read instead.
        if (code == null || !code.equals(stockInfo.mStockCode)||dataPreiod!=period) {
            curveStruct = null;
        }

        // A failing cache load deletes this period's cache and carries on as if none existed.
        if (curveStruct == null) {
            try {
                curveStruct = loadCurveFromCache(period);
            } catch (Exception e) {
                e.printStackTrace();
                removeCache(period);
                curveStruct = null;
            }
        }
        int cachedPeriod = getDataPeriod(curveStruct);
        if (curveStruct != null) {
            int tempCount = curveStruct.getTotalPoint();
            // If the request wants more points than the cache holds, the full default is asked
            // for; a default of 300 against 120 cached points returns 300. With a default of 0
            // this never applies.
            if (requestKlineCount > tempCount) {
                Log.debug("AM_CURVE", logTag + "_calcRequestKlineCount: requestKilneCount==" + requestKlineCount + "---tempCount==" + tempCount);
                return requestKlineCount;
            }
            // The last element of data id 1 is taken as the date of the newest cached point.
            double[] dataList = curveStruct.getData(1);
            int dataLength = 0;
            if (dataList != null) {
                dataLength = dataList.length;
            }
            long preDate = 0;
            // Incremental sizing applies only to period 5 when the curve's own period matches; the
            // count becomes the days since the last point plus 5, so 3 days gives 8. A negative
            // day count falls through to klineCount.
            if (dataLength > 0 && period == 5 && cachedPeriod == period) {
                preDate = (long) dataList[dataLength - 1];
                int dayCount = HexinUtils.daysSince(preDate);
                if (dayCount >= 0) {
                    klineCount = dayCount + 5;
                    Log.debug("AM_CURVE", logTag + "_calcRequestKlineCount: klineCount==" + klineCount + "---preDate==" + preDate);
                    return klineCount;
                }
            }
        }
        // Reached with no usable curve or when the incremental case does not apply: the request
        // default, or 200, is returned.
        Log.debug("AM_CURVE", logTag + "_calcRequestKlineCount: klineCount1111==" + klineCount);

        return klineCount;
    }

    /**
     * Called with network data, which is posted to dispatchHandler wrapped as non-cache data.
     */
    @Override
    public void receive(final StuffBaseStruct stuff) {
        if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 72569, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
           return;
        }
        if (dispatchHandler != null) {
            dispatchHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72586, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    StuffBaseStructExt stuffBaseStructExt = new StuffBaseStructExt(false, stuff, readCallback);
                    // Read on the handler thread when the runnable runs, so it reflects the latest
                    // cache result rather than the one current when the reply arrived.
                    stuffBaseStructExt.cacheStruct = cachedCurveStruct;
                    dataReceive("klineRequest", stuffBaseStructExt);
                }
            });
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the global cache switch and isLmeSwitchOpen must allow it; otherwise a request with
        // count -1 goes out directly and no cached curve is shown.
        if (MarketUtil.isKlineCacheEnabled() && isLmeSwitchOpen()) {
            requestFromCache();
        } else {
            sendRequest(-1);
        }
    }

    /**
     * Returns null when the cache module, stockInfo or its code is missing; errors from
     * loadKlineCurve reach the caller, and both callers here handle them by deleting the cache.
     */
    public StuffCurveStruct loadCurveFromCache(int stockPeriod) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(stockPeriod)}, this, changeQuickRedirect, false, 72581, new Class[]{Integer.TYPE}, StuffCurveStruct.class);
        if (proxyResult.isSupported) {
            return (StuffCurveStruct) proxyResult.result;
        }
        MobileDataCache cache = (MobileDataCache) HxModuleManager.getInstance().getResult("ifind",
                new ModuleEvent(21));
        if (cache != null && stockInfo != null && stockInfo.mStockCode != null) {
            String cacheFileFullPath = buildCacheFileName(stockPeriod);
            return cache.loadKlineCurve(cacheFileFullPath, stockInfo, stockPeriod);
        }
        return null;
    }
}
