/*
 * Keeps one page's curve data and the requests that feed it. queryTechData turns each
 * RequestStruct into a RequestInfo, finds or builds its CurveDataUnitModel, replays a usable
 * cached StuffCurveStruct, and sends a realtime request through a UnitRequestClient. For a K-line
 * main unit it also starts the extra data clients, each handed dispatchHandler. Curve answers,
 * cached or live, become DispathStruct messages handled on one HandlerThread that every instance
 * shares. There handleDispatch drops structs whose RequestInfo has left requestInfoList, parses or
 * merges under DISPATCH_LOCK, and passes a CurveDataBean to the arrival listener. The cancel and
 * release methods and removeData end a page's work.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.zonestat.request.KlineSingleRequestClient;
import com.evtanix.android.biz_quote.charts.curve.zonestat.request.SingleReqStruct;
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechDataRequestClient;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.session.RequestEmitter;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 曲线数据中心：一个页面一个实例（由 CurveDataProvider 按页面 key 管理）。
 * 把页面的请求结构转成请求信息，发出 K 线/分时数据请求和各附加数据请求（极图、主力追踪、
 * 委托分布、科创板盘后、区间统计、平台技术），在分发线程上把到达的数据解析进曲线对象，
 * 再交给数据到达监听。
 */
public class CurveDataManager {

    public static final String TAG = "CurveDataManager";

    /**
     * 数据分发与本地重算互斥用的锁
     */
    public static final Object DISPATCH_LOCK = new Object();

    /** 分发类型：K线/分时主数据 */
    public static final int DISPATCH_TYPE_CURVE = 0;
    /** 分发类型：网络技术数据 */
    public static final int DISPATCH_TYPE_NET = 1;
    /** 分发类型：主力追踪 json */
    public static final int DISPATCH_TYPE_JSON = 3;
    /** 分发类型：附加键值数据（极图、AI信号、波段雷达、K线区间） */
    public static final int DISPATCH_TYPE_EXTRA = 4;
    /** 分发类型：科创板盘后 */
    public static final int DISPATCH_TYPE_KCB = 10;
    /** 分发类型：委托分布 */
    public static final int DISPATCH_TYPE_WEITUO = 12;

    /** 单元请求收到的K线/分时数据消息；其它数据源的消息 what 为 0 */
    private static final int MSG_CURVE_STRUCT = 1;
    /** 主图单元收到的K线/分时数据消息 */
    private static final int MSG_MAIN_CURVE_STRUCT = 2;
    /**
     * Marks a RequestInfo whose answers add older bars: queryTechData then adds the old unit's
     * count, and notifyArrived builds beans that are not new.
     */
    private static final int REQUEST_TYPE_HISTORY = 3;
    /**
     * Every new RequestInfo starts with this chuQuanState, which is then used both in the cache
     * key and in CurveUtilTool.getFuquanParam for the request text.
     */
    private static final int DEFAULT_CHUQUAN_STATE = 10;
    /**
     * Set in buildRequestInfo from curve.xml's curvetype. K-line units send klinecount and
     * klineperiod and can start the extra data; fenshi units send pinterval instead.
     */
    private static final int CURVE_TYPE_KLINE = 0;
    private static final int CURVE_TYPE_FENSHI = 1;

    /**
     * Created once by getDispatchLooper, and nothing here quits it, so the handlers of all
     * managers share this thread; a slow parse for one page delays the others.
     */
    private static HandlerThread dispatchThread;

    /**
     * The live units. handleDispatch ignores any struct whose RequestInfo is no longer here, so
     * removing an entry silences late answers for it. The copy-on-write list lets the dispatch
     * thread iterate while callers add or remove entries.
     */
    private final CopyOnWriteArrayList<RequestInfo> requestInfoList = new CopyOnWriteArrayList<>();
    /**
     * Parsed curves keyed by stockCode_period. They are written on the dispatch thread and read by
     * platform tech clients through requestManager, so each access locks the map. A second unit
     * with the same code and period overwrites the first one's entry.
     */
    private final HashMap<String, CurveObj> curveObjMap = new HashMap<>();
    /**
     * Running K-line/fenshi clients, looked up by their info's vid; each access locks the list.
     */
    private final ArrayList<UnitRequestClient> unitClients = new ArrayList<>();
    /**
     * At most one platform tech client per tech unit position; a new request at a position
     * replaces and cancels the old client.
     */
    private final HashMap<Integer, PlatFormTechDataRequestClient> platFormTechClients = new HashMap<>();
    /**
     * Holds the two clients from the last requestExtraData until cancelJiTuRequests removes them
     * from QueueManagement.
     */
    private final ArrayList<JiTuClient> jiTuClients = new ArrayList<>();
    /**
     * Bound to the shared looper when the manager is built, so every message for this manager is
     * handled on the curve_dispatch thread, one at a time.
     */
    private final DispatchHandler dispatchHandler = new DispatchHandler(getDispatchLooper());
    /**
     * Lets platform tech clients read parsed curves through getCurveObj without receiving the
     * manager itself.
     */
    private final RequestManager requestManager = this::getCurveObj;

    private CurveDataArrivalListener arrivalListener;
    private KlineSingleRequestClient klineSingleClient;
    private KCBPanhouQushiClient kcbPanhouClient;
    private WeiTuoDistributionClient weiTuoDistributionClient;
    private MainForceCypherClient zyzsClient;
    /**
     * Set by pauseMainUnitRequest and cleared at the start of each queryTechData; while it is
     * true, handleCurveStruct discards curve data for up units.
     */
    private boolean mainUnitPaused = false;
    /**
     * Last data given to notifyYidongData, kept for getYidongData until removeData clears it.
     */
    private Object yidongData;
    private boolean yidongReal;
    /**
     * Volatile so that isRemoved, called from another thread, sees the flag that removeData sets.
     */
    private volatile boolean removed;

    /**
     * Synchronized so that two managers created at the same moment start only one thread;
     * HandlerThread.getLooper waits until the started thread has its looper.
     */
    private static synchronized Looper getDispatchLooper() {
        if (dispatchThread == null) {
            dispatchThread = new HandlerThread("curve_dispatch");
            dispatchThread.start();
        }
        return dispatchThread.getLooper();
    }

    /**
     * 支持资金博弈（7006）的市场：股票市场
     */
    public static boolean isSupportMarket(String marketId) {
        // A blank market id returns false before the equity test runs.
        return !StockMarketUtils.isBlankMarket(marketId) && StockMarketUtils.isEquityMarket(marketId);
    }

    /**
     * 同 isSupportMarket，K线技术过滤按此判断 7006 是否可见
     */
    public static boolean isSpecialMarket(String marketId) {
        return isSupportMarket(marketId);
    }

    public void setCurveDataArrivalListener(CurveDataArrivalListener listener) {
        arrivalListener = listener;
    }

    public CopyOnWriteArrayList<RequestInfo> getRequestInfoList() {
        // Returns the live list, not a copy, so a caller that changes it changes this manager's
        // units.
        return requestInfoList;
    }

    /**
     * 把之前的请求信息并入当前队列（同一单元的旧信息被替换）
     */
    public void addRequestInfos(CopyOnWriteArrayList<RequestInfo> infos) {
        // A null list does nothing. Entries are matched by vid, so an info without a RequestStruct
        // (vid -1) replaces any other vid -1 entry.
        if (infos == null) {
            return;
        }
        for (RequestInfo info : infos) {
            RequestInfo old = findRequestInfo(info.getVid());
            if (old != null) {
                requestInfoList.remove(old);
            }
            requestInfoList.add(info);
        }
    }

    /**
     * 取某只股票某个周期已解析的曲线对象
     */
    public CurveObj getCurveObj(String stockCode, String period) {
        // Example: stock code ABC and period 5 are looked up under the key ABC_5.
        synchronized (curveObjMap) {
            return curveObjMap.get(buildCurveKey(stockCode, period));
        }
    }

    private static String buildCurveKey(String stockCode, String period) {
        return stockCode + "_" + period;
    }

    /**
     * Linear scan returning the first info with this vid, or null.
     */
    private RequestInfo findRequestInfo(int vid) {
        for (RequestInfo info : requestInfoList) {
            if (info.getVid() == vid) {
                return info;
            }
        }
        return null;
    }

    /**
     * The first up-unit info wins; with no up unit the first entry serves as main, and an empty
     * list returns null.
     */
    private RequestInfo getMainRequestInfo() {
        for (RequestInfo info : requestInfoList) {
            if (info.requestStruct != null && info.requestStruct.isUpUnit()) {
                return info;
            }
        }
        return requestInfoList.isEmpty() ? null : requestInfoList.get(0);
    }

    /**
     * 按页面的请求结构发出技术数据请求
     */
    public void queryTechData(ArrayList<RequestStruct> requestList, HashMap<Integer, CurveXmlConfig> configs,
                              HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> primaryGroupIndex,
                              List<GroupUnitModel> primaryUnitModels, List<GroupUnitModel> secondaryUnitModels,
                              int reqType, CurveCoverTech coverTech) {
        // A null list does nothing, and the paused flag is left unchanged.
        if (requestList == null) {
            return;
        }
        // Each query resumes main-unit dispatch that pauseMainUnitRequest stopped.
        mainUnitPaused = false;
        for (RequestStruct struct : requestList) {
            // Structs without params are skipped, because buildRequestInfo reads every field from
            // them.
            if (struct == null || struct.getRequestParams() == null) {
                continue;
            }
            CurveXmlConfig config = configs == null ? null : configs.get(struct.getRequestId());
            RequestInfo info = buildRequestInfo(struct, config, reqType);
            // An existing unit with the same vid is replaced: its info leaves the list, so its
            // late answers are dropped in handleDispatch, and its client is cancelled before the
            // new one sends.
            RequestInfo old = findRequestInfo(struct.getVid());
            if (old != null) {
                // a history request asks for the bars held and as many older ones before them
                info.klineCount += reqType == REQUEST_TYPE_HISTORY ? old.klineCount : 0;
                requestInfoList.remove(old);
                cancelUnitClient(struct.getVid());
            }
            // Added before sendUnitRequest, because a cached struct dispatched there is handled
            // only if its info is already in the list.
            requestInfoList.add(info);
            // Set before the request goes out, so the dispatch thread sees the model when data
            // arrives; a null model makes handleCurveStruct ignore this unit.
            info.unitModel = buildUnitModel(info, config, primaryUnitModels, secondaryUnitModels);
            sendUnitRequest(info, config);
        }
        // The extra data follows the main unit only when it is a K-line; each query cancels the
        // earlier extra clients and starts new ones.
        RequestInfo main = getMainRequestInfo();
        if (main != null && main.curveType == CURVE_TYPE_KLINE) {
            requestExtraData(main);
        }
    }

    /**
     * A missing or non-numeric period becomes 0, and a missing klinecount falls back to the
     * provider's current maximum; stockCode and marketId may be null.
     */
    private RequestInfo buildRequestInfo(RequestStruct struct, CurveXmlConfig config, int reqType) {
        HashMap<String, String> params = struct.getRequestParams();
        RequestInfo info = new RequestInfo();
        info.requestStruct = struct;
        info.stockCode = params.get("stockcode");
        info.marketId = params.get("marketid");
        info.stockInfo = new EQBasicStockInfo(params.get("stockname"), info.stockCode, info.marketId);
        info.stockPeriod = parseInt(params.get("period"), 0);
        info.klineCount = parseInt(params.get("klinecount"), CurveDataProvider.getMaxKlineCount());
        info.klineInterval = params.get("pinterval");
        info.techId = struct.getTechIdForRequest();
        info.requestType = reqType;
        info.structType = struct.getRequestId();
        // The request's curve type is K-line (0) or fenshi (1); curve.xml's curvetype carries it in
        // its high nibble (0x100/0x300 K-line, others fenshi).
        int kind = config != null ? config.getCurvetype() & 0xF00 : 0x100;
        info.curveType = kind == 0x100 || kind == 0x300 ? CURVE_TYPE_KLINE : CURVE_TYPE_FENSHI;
        info.chuQuanState = DEFAULT_CHUQUAN_STATE;
        return info;
    }

    /**
     * Looks first in the group models for the unit's side (primary for up units, secondary
     * otherwise) for a model keyed by techId and returns copyNetModel() of it with this info set.
     * Otherwise builds a model from curve.xml's tech at the struct's unit position. Returns null
     * when neither has the tech.
     */
    private CurveDataUnitModel buildUnitModel(RequestInfo info, CurveXmlConfig config,
                                              List<GroupUnitModel> primaryUnitModels,
                                              List<GroupUnitModel> secondaryUnitModels) {
        List<GroupUnitModel> groups = info.requestStruct.isUpUnit() ? primaryUnitModels : secondaryUnitModels;
        if (groups != null) {
            for (GroupUnitModel group : groups) {
                if (group != null && group.getModelMap() != null) {
                    CurveDataUnitModel model = group.getModelMap().get(info.techId);
                    if (model != null) {
                        CurveDataUnitModel copy = model.copyNetModel();
                        copy.setRequestInfo(info);
                        return copy;
                    }
                }
            }
        }
        if (config != null) {
            HashMap<Integer, CurveTech> techs = config.getUnit(info.requestStruct.getTechUnitPosition());
            CurveTech curveTech = techs != null ? techs.get(info.techId) : null;
            if (curveTech != null) {
                return new CurveDataUnitModel(info.techId, curveTech, info.stockPeriod, true, info);
            }
        }
        return null;
    }

    /**
     * Trims before parsing. Example: " 60 " gives 60, while null, empty text or "1m" gives the
     * default.
     */
    private static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void sendUnitRequest(RequestInfo info, CurveXmlConfig config) {
        // Without a config there are no frame and page ids to send to. The info stays in the list,
        // but no client is made, so later history requests find nothing to re-send.
        if (config == null || TextUtils.isEmpty(info.stockCode)) {
            Log.info(CurveDataProvider.CURVE_DATA_TAG, "curvedata_sendUnitRequest: no config or code, vid=" + info.getVid());
            return;
        }
        // The cache key is built from the stock, the period and chuQuanState, so a different
        // chuQuanState reads a different cache entry.
        String fileName = CurveUtilTool.getKlineCacheKey(info.stockInfo, String.valueOf(info.stockPeriod), false, info.chuQuanState);
        StuffCurveStruct cache = CurveUtilTool.getCacheCurveStruct(fileName, info, true);
        // A cached struct that canUseCache accepts is dispatched first, so the chart can draw
        // before the live answer; that answer is posted later and is handled after it on the same
        // thread.
        if (cache != null && CurveUtilTool.canUseCache(cache, info)) {
            dispatchCurveStruct(info, cache);
        }
        // Registered before sending, so a cancel that comes after the send can find the client.
        UnitRequestClient client = new UnitRequestClient(info, config.getFrameid(), config.getPageid());
        synchronized (unitClients) {
            unitClients.add(client);
        }
        client.send(info.klineCount);
    }

    /**
     * Main-unit structs use their own message code, so cancelMainUnitRequestQueued can drop queued
     * main data and leave sub units alone.
     */
    private void dispatchCurveStruct(RequestInfo info, StuffCurveStruct struct) {
        boolean isMain = info.requestStruct != null && info.requestStruct.isUpUnit();
        Message message = dispatchHandler.obtainMessage(isMain ? MSG_MAIN_CURVE_STRUCT : MSG_CURVE_STRUCT);
        DispathStruct dispathStruct = new DispathStruct();
        dispathStruct.type = DISPATCH_TYPE_CURVE;
        dispathStruct.requestInfo = info;
        dispathStruct.payload = struct;
        message.obj = dispathStruct;
        message.sendToTarget();
    }

    /**
     * Each kept client type is cancelled or released before a new one is made, so a re-query keeps
     * one of each. Band radar and K-line section requests are not kept; handleDispatch drops their
     * results once the main info leaves the list.
     */
    private void requestExtraData(RequestInfo main) {
        cancelJiTuRequests();
        JiTuClient jiTuClient = new JiTuClient();
        jiTuClient.sendRequest(new JiTuClient.RequestModel(JiTuClient.REQUEST_TYPE_JITU, main.stockCode, main.marketId, main), dispatchHandler);
        JiTuClient signalClient = new JiTuClient();
        signalClient.sendRequest(new JiTuClient.RequestModel(JiTuClient.REQUEST_TYPE_AI_CNN_SIGNAL, main.stockCode, main.marketId, main), dispatchHandler);
        synchronized (jiTuClients) {
            jiTuClients.add(jiTuClient);
            jiTuClients.add(signalClient);
        }
        cancelZyzsRequest();
        zyzsClient = new MainForceCypherClient(main, dispatchHandler);
        zyzsClient.requestTechData();
        cancelWeiTuoDistribution();
        weiTuoDistributionClient = new WeiTuoDistributionClient();
        weiTuoDistributionClient.startRequest(main, dispatchHandler);
        releaseKcbPanhouClient();
        kcbPanhouClient = new KCBPanhouQushiClient(dispatchHandler, main);
        kcbPanhouClient.requestStock(main.stockInfo);
        BandRadarModel.INSTANCE.requestBandRadar(main, dispatchHandler);
        new KLineSectionRequest().request(main, dispatchHandler);
    }

    /**
     * 主图请求更多历史K线
     */
    public void requestKlineHistory(int requestCount) {
        // Example: 300 bars held and 500 requested give klinePlusCount 200 and klineCount 500;
        // asking for no more than is held gives klinePlusCount 0. A count of zero or less does
        // nothing.
        RequestInfo main = getMainRequestInfo();
        if (main == null || requestCount <= 0) {
            return;
        }
        // Marks the main info so that notifyArrived builds beans with isNew false for the history
        // answers.
        main.requestType = REQUEST_TYPE_HISTORY;
        main.klinePlusCount = Math.max(0, requestCount - main.klineCount);
        main.klineCount = requestCount;
        // Raises the provider's maximum, so later units without a klinecount param ask for at
        // least this many bars.
        CurveDataProvider.updateMaxKlineCount(requestCount);
        // Re-sends on the existing main client; without one the info changes but nothing is
        // requested.
        UnitRequestClient client = findUnitClient(main.getVid());
        if (client != null) {
            client.send(requestCount);
        }
    }

    /**
     * Any earlier single request is stopped first. The new one reuses the main client's frame and
     * page ids, so nothing is sent until the main unit has a client.
     */
    public void startKlineSingleRequest(SingleReqStruct reqStruct) {
        stopKlineSingleRequest();
        RequestInfo main = getMainRequestInfo();
        UnitRequestClient mainClient = main != null ? findUnitClient(main.getVid()) : null;
        if (mainClient == null) {
            return;
        }
        klineSingleClient = new KlineSingleRequestClient(reqStruct, mainClient.frameId, mainClient.pageId);
        klineSingleClient.requestIfReady();
    }

    public void stopKlineSingleRequest() {
        // Safe to call repeatedly; the field is nulled after removal.
        if (klineSingleClient != null) {
            klineSingleClient.removeRequest();
            klineSingleClient = null;
        }
    }

    /**
     * 平台技术数据请求，同一单元位置只保留一个请求
     */
    public void requestPlatFormTechData(RequestStruct requestStruct, int reqType) {
        if (requestStruct == null) {
            return;
        }
        // The client reads parsed curves through requestManager, so it depends on this manager's
        // curveObjMap.
        PlatFormTechDataRequestClient client = new PlatFormTechDataRequestClient(requestManager, requestStruct, reqType);
        HashMap<String, String> params = requestStruct.getRequestParams();
        if (params != null) {
            client.setStockInfo(new EQBasicStockInfo(params.get("stockname"), params.get("stockcode"), params.get("marketid")));
            String period = params.get("period");
            // A missing period is passed as an empty string rather than null.
            client.setPeriod(period == null ? "" : period);
        }
        // The new client replaces the old one under the lock, and the old one is cancelled after
        // the lock is released.
        PlatFormTechDataRequestClient old;
        synchronized (platFormTechClients) {
            old = platFormTechClients.put(requestStruct.getTechUnitPosition(), client);
        }
        if (old != null) {
            old.cancelRequest();
        }
        client.sendRequest();
    }

    /**
     * A position with no client does nothing.
     */
    public void removePlatFormTechClient(int position) {
        PlatFormTechDataRequestClient client;
        synchronized (platFormTechClients) {
            client = platFormTechClients.remove(position);
        }
        if (client != null) {
            client.cancelRequest();
        }
    }

    /**
     * Copies and clears under the lock, then cancels each client outside it.
     */
    public void releasePlatFormTechClients() {
        ArrayList<PlatFormTechDataRequestClient> clients;
        synchronized (platFormTechClients) {
            clients = new ArrayList<>(platFormTechClients.values());
            platFormTechClients.clear();
        }
        for (PlatFormTechDataRequestClient client : clients) {
            client.cancelRequest();
        }
    }

    /**
     * Returns the first client whose info has this vid, or null.
     */
    private UnitRequestClient findUnitClient(int vid) {
        synchronized (unitClients) {
            for (UnitRequestClient client : unitClients) {
                if (client.info.getVid() == vid) {
                    return client;
                }
            }
        }
        return null;
    }

    private void cancelUnitClient(int vid) {
        UnitRequestClient client = findUnitClient(vid);
        if (client != null) {
            client.cancel();
            synchronized (unitClients) {
                unitClients.remove(client);
            }
        }
    }

    /**
     * A curveType of -1 matches every type. Example: (true, CURVE_TYPE_FENSHI) picks only up-unit
     * fenshi clients. Matches are removed under the lock and cancelled after it; their infos stay
     * in requestInfoList.
     */
    private void cancelUnitClients(boolean mainUnit, int curveType) {
        ArrayList<UnitRequestClient> cancelled = new ArrayList<>();
        synchronized (unitClients) {
            for (UnitRequestClient client : unitClients) {
                boolean isMain = client.info.requestStruct != null && client.info.requestStruct.isUpUnit();
                if (isMain == mainUnit && (curveType < 0 || client.info.curveType == curveType)) {
                    cancelled.add(client);
                }
            }
            unitClients.removeAll(cancelled);
        }
        for (UnitRequestClient client : cancelled) {
            client.cancel();
        }
    }

    /**
     * 主图请求暂停：到达的数据不再分发，直到下次查询
     */
    public void pauseMainUnitRequest() {
        // Only stops dispatch of arriving main data; the main client keeps running.
        mainUnitPaused = true;
    }

    public void cancelMainUnitRequest() {
        // Cancels every up-unit client; the infos stay, so handleDispatch still accepts structs
        // already queued for them.
        cancelUnitClients(true, -1);
    }

    /**
     * 移除分发队列里尚未处理的主图数据
     */
    public void cancelMainUnitRequestQueued() {
        // Removes only this handler's queued main-unit messages; other managers share the looper
        // but not the handler.
        dispatchHandler.removeMessages(MSG_MAIN_CURVE_STRUCT);
    }

    public void cancelSubUnitRequests() {
        cancelUnitClients(false, -1);
    }

    /**
     * 停止副图请求并移除它们的请求信息
     */
    public void removeSubUnitRequests() {
        // The client cancels run first, then the sub-unit infos leave the list, so handleDispatch
        // drops their queued data.
        cancelSubUnitRequests();
        // Removing inside this loop works because the copy-on-write iterator walks a snapshot.
        for (RequestInfo info : requestInfoList) {
            if (info.requestStruct != null && !info.requestStruct.isUpUnit()) {
                requestInfoList.remove(info);
            }
        }
    }

    /**
     * 历史K线请求：主图请求回到普通请求数量
     */
    public void cancelHistoryRequest() {
        // Acts only when the main info is in history mode. It clears klinePlusCount and cancels
        // the client; the client stays in unitClients and the info keeps its requestType and
        // klineCount.
        RequestInfo main = getMainRequestInfo();
        if (main != null && main.requestType == REQUEST_TYPE_HISTORY) {
            main.klinePlusCount = 0;
            UnitRequestClient client = findUnitClient(main.getVid());
            if (client != null) {
                client.cancel();
            }
        }
    }

    /**
     * 分时（H0）数据请求
     */
    public void cancelH0Request() {
        // Fenshi clients on both sides are cancelled; K-line clients keep running.
        cancelUnitClients(true, CURVE_TYPE_FENSHI);
        cancelUnitClients(false, CURVE_TYPE_FENSHI);
    }

    /**
     * Removes both clients from QueueManagement and forgets them, under the list's lock.
     */
    public void cancelJiTuRequests() {
        synchronized (jiTuClients) {
            for (JiTuClient client : jiTuClients) {
                QueueManagement.removeClient(client);
            }
            jiTuClients.clear();
        }
    }

    /**
     * Nulled after removal, so repeated calls do nothing.
     */
    public void cancelZyzsRequest() {
        if (zyzsClient != null) {
            QueueManagement.removeClient(zyzsClient);
            zyzsClient = null;
        }
    }

    /**
     * Nulled after release, so repeated calls do nothing.
     */
    public void cancelWeiTuoDistribution() {
        if (weiTuoDistributionClient != null) {
            weiTuoDistributionClient.release();
            weiTuoDistributionClient = null;
        }
    }

    /**
     * Nulled after release, so repeated calls do nothing.
     */
    public void releaseKcbPanhouClient() {
        if (kcbPanhouClient != null) {
            kcbPanhouClient.release();
            kcbPanhouClient = null;
        }
    }

    /**
     * 释放页面的数据
     */
    public void removeData() {
        // The flag is set first, then every queued message for this handler is dropped. Clearing
        // requestInfoList makes handleDispatch ignore anything still running clients post later.
        removed = true;
        dispatchHandler.removeCallbacksAndMessages(null);
        synchronized (curveObjMap) {
            curveObjMap.clear();
        }
        for (RequestInfo info : requestInfoList) {
            if (info.unitModel != null) {
                info.unitModel.clearModels();
            }
        }
        requestInfoList.clear();
        yidongData = null;
    }

    /**
     * 页面移除后为true：此后到达的指标数据不再处理
     */
    public boolean isRemoved() {
        return removed;
    }

    /**
     * 异动数据到达：记下并重发主图数据，让主图按新数据重绘
     */
    public void notifyYidongData(Object data, boolean isReal) {
        // Runs on the caller's thread, not the dispatch thread. Before the main unit has a parsed
        // curve the data is only stored, and nothing is re-sent.
        yidongData = data;
        yidongReal = isReal;
        RequestInfo main = getMainRequestInfo();
        if (main != null && main.unitModel != null && main.unitModel.getCurveObj() != null) {
            notifyArrived(main, main.unitModel.getCurveObj(), isReal);
        }
    }

    public Object getYidongData() {
        return yidongData;
    }

    /**
     * 极图/AI信号推送数据
     */
    public void handleJiTuData(byte[] buffer) {
        // Each pushed buffer is tied to this page's main unit; JiTuDataHelper gets the main stock
        // code, the buffer and dispatchHandler.
        RequestInfo main = getMainRequestInfo();
        if (main == null || buffer == null) {
            return;
        }
        JiTuDataHelper.INSTANCE.dispatchJituResult(main.stockCode, buffer, dispatchHandler, main);
    }

    /**
     * Runs on the dispatch thread for each curve struct whose info is still in the list.
     */
    private void handleCurveStruct(RequestInfo info, StuffCurveStruct struct) {
        // A paused main unit drops the data; sub units keep updating.
        if (info.requestStruct != null && info.requestStruct.isUpUnit() && mainUnitPaused) {
            return;
        }
        CurveDataUnitModel unitModel = info.unitModel;
        // Without a model or tech lines there is nothing to fill, so the data is dropped.
        if (unitModel == null || unitModel.getTechLines() == null) {
            return;
        }
        CurveObj curveObj = unitModel.getCurveObj();
        // The first answer for a unit creates its curve; later ones fill the same object.
        if (curveObj == null) {
            curveObj = new CurveObj(unitModel.getTechId());
        }
        if (info.requestStruct != null) {
            // the tech's processor computes the lines the struct does not carry (time, rises...)
            curveObj.setCalculator(info.requestStruct.getIndicatorCalculator());
        }
        curveObj.setKline(info.curveType == CURVE_TYPE_KLINE);
        curveObj.setStockCode(info.stockCode);
        curveObj.setMarketId(info.marketId);
        curveObj.setStockPeriod(info.stockPeriod);
        boolean updated;
        // Under DISPATCH_LOCK, so local recalculation never sees a half-filled curve.
        synchronized (DISPATCH_LOCK) {
            updated = curveObj.stuffCurveStruct(struct, null, unitModel.getTechLines(), info.structType);
        }
        // A live struct that changes nothing is not passed on; a cached one is passed on even
        // without a change, so the first draw happens.
        if (!updated && !struct.isLoadFromCache()) {
            return;
        }
        unitModel.setBaseFile(struct);
        unitModel.setCurveObj(curveObj);
        // The period is stored as text, so getCurveObj must be called with the period as a decimal
        // string.
        synchronized (curveObjMap) {
            curveObjMap.put(buildCurveKey(info.stockCode, String.valueOf(info.stockPeriod)), curveObj);
        }
        notifyArrived(info, curveObj, struct.isRealData());
    }

    /**
     * Builds a new bean on each call from the unit model's current settings. Example: a K-line
     * unit asking 500 bars that gets 320 reports all data received; one that gets 500 does not.
     */
    private void notifyArrived(RequestInfo info, CurveObj curveObj, boolean isReal) {
        CurveDataUnitModel unitModel = info.unitModel;
        CurveDataBean bean = new CurveDataBean(unitModel.getMsgCode());
        bean.setCurveObj(curveObj);
        bean.setInstanceId(info.getVid());
        bean.setTechId(info.techId);
        bean.setRealData(isReal);
        // a history request's answers add older bars to the curve shown (the units keep the bars in sight)
        bean.setNew(info.requestType != REQUEST_TYPE_HISTORY);
        // a unit's later answers (and re-sends with added data) refresh the curve already shown
        bean.setRefreshData(unitModel.getCurveDataBean() != null);
        // a K-line answer holding fewer bars than asked holds all there are
        bean.setAllDataReceived(info.curveType != CURVE_TYPE_KLINE || curveObj.getItemCount() < info.klineCount);
        bean.setDecimal(unitModel.getDec());
        bean.setDiv(unitModel.getDiv());
        bean.setScaleCount(unitModel.getScaleCount());
        bean.setScaleType(unitModel.getScaleType());
        bean.setHiddenIndex(unitModel.getHiddenIndex());
        bean.setRequestTwice(unitModel.isRequestTwice());
        bean.setGraphModel(unitModel.getGraphModel());
        bean.setShowTextModel(unitModel.getShowTextViewModel());
        bean.setHeadTextModel(unitModel.getTableHeadTextViewModel());
        bean.setLeftFloatButtonModel(unitModel.getLeftFloatButtonModel());
        bean.setDownFloatButtonModel(unitModel.getDownFloatButtonModel());
        // Stored after the refresh flag was read from the previous bean, so only a unit's first
        // bean reports refresh false.
        unitModel.setCurveDataBean(bean);
        // Without a listener the bean is still stored on the model.
        if (arrivalListener != null) {
            arrivalListener.onItemArrived(info.getVid(), bean);
        }
    }

    /**
     * 把附加数据并入曲线后重发该单元的数据
     */
    private void renotify(RequestInfo info) {
        // Marks the data real whatever the original struct said; a unit without a parsed curve is
        // skipped.
        if (info != null && info.unitModel != null && info.unitModel.getCurveObj() != null) {
            notifyArrived(info, info.unitModel.getCurveObj(), true);
        }
    }

    /**
     * 在分发线程上处理各数据源发来的 DispathStruct
     */
    private void handleDispatch(DispathStruct struct) {
        // Structs for infos that were replaced, removed or cleared are ignored.
        RequestInfo info = struct.requestInfo;
        if (info == null || !requestInfoList.contains(info)) {
            return;
        }
        switch (struct.type) {
            case DISPATCH_TYPE_CURVE:
                if (struct.payload instanceof StuffCurveStruct) {
                    handleCurveStruct(info, (StuffCurveStruct) struct.payload);
                }
                break;
            case DISPATCH_TYPE_NET:
                if (struct.netDataModel != null && info.unitModel != null) {
                    // Merged under DISPATCH_LOCK like curve parsing, then the unit is re-sent with
                    // the new values.
                    synchronized (DISPATCH_LOCK) {
                        CurveUtilTool.mergeHttpData(info.unitModel, struct.netDataModel.getDataValues(), struct.streamid);
                    }
                    renotify(info);
                }
                break;
            case DISPATCH_TYPE_JSON:
                MainForceCypherHelper.INSTANCE.parseDataToCurve(info, struct.jsonStr);
                renotify(info);
                break;
            case DISPATCH_TYPE_EXTRA:
                handleExtraData(info, struct);
                renotify(info);
                break;
            // These two types carry nothing to parse here; the unit is only re-sent.
            case DISPATCH_TYPE_KCB:
            case DISPATCH_TYPE_WEITUO:
                renotify(info);
                break;
            default:
                break;
        }
    }

    /**
     * subType 3 carries band radar json in extraMap and returns before the lock. Otherwise count
     * picks the parser: 1 jitu, 2 signal, 4 K-line section; any other count changes nothing, but
     * handleDispatch still re-sends the unit.
     */
    private void handleExtraData(RequestInfo info, DispathStruct struct) {
        if (struct.subType == 3) {
            BandRadarModel.INSTANCE.applyRadarJson(info, struct.extraMap);
            return;
        }
        if (struct.extraData == null) {
            return;
        }
        synchronized (DISPATCH_LOCK) {
            if (struct.count == 1) {
                JiTuDataHelper.INSTANCE.fillJituData(info, struct.extraData);
            } else if (struct.count == 2) {
                JiTuDataHelper.INSTANCE.fillSignalData(info, struct.extraData);
            } else if (struct.count == 4) {
                KLineSectionRequest.Companion.parseDataToCurveObj(info, struct.extraData);
            }
        }
    }

    /**
     * 平台技术请求向数据中心取已解析的曲线对象
     */
    public interface RequestManager {
        /**
         * Looks up a parsed curve by code and period, as the decimal string used in the map key.
         */
        CurveObj getCurveObj(String stockCode, String period);
    }

    /**
     * 数据分发线程上的 Handler，各数据源把 DispathStruct 放进 Message.obj 发来
     */
    public class DispatchHandler extends Handler {

        /**
         * The manager passes the shared dispatch looper, so this handler runs on the
         * curve_dispatch thread.
         */
        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages whose obj is not a DispathStruct are ignored.
            if (msg.obj instanceof DispathStruct) {
                handleDispatch((DispathStruct) msg.obj);
            }
        }
    }

    /**
     * 发往分发线程的数据
     */
    public static class DispathStruct {
        /**
         * One of the DISPATCH_TYPE values; unknown values are ignored by handleDispatch.
         */
        public int type;
        /**
         * Compared with 3 in handleExtraData to pick band radar data.
         */
        public int subType;
        /**
         * In extra data, picks the parser: 1, 2 or 4.
         */
        public int count;
        /**
         * Passed to CurveUtilTool.mergeHttpData with the net data values.
         */
        public int streamid;
        /**
         * Must still be in requestInfoList when handled, or the struct is dropped.
         */
        public RequestInfo requestInfo;
        public CurveNetDataModel netDataModel;
        public String jsonStr;
        public HashMap<String, String> extraData;
        public HashMap<String, String> extraMap;
        public Object tableData;
        /**
         * For curve dispatches it holds the StuffCurveStruct.
         */
        public Object payload;
    }

    /**
     * 一个曲线单元的请求信息
     */
    public static class RequestInfo {
        public String stockCode;
        public String marketId;
        public EQBasicStockInfo stockInfo;
        public int stockPeriod;
        /**
         * Key into the group model maps and into curve.xml's tech map for the unit position.
         */
        public int techId;
        public int curveType;
        /**
         * Compared with REQUEST_TYPE_HISTORY in notifyArrived and cancelHistoryRequest.
         */
        public int requestType;
        /**
         * Bars asked for; notifyArrived compares the curve's item count with it.
         */
        public int klineCount;
        /**
         * Extra bars wanted beyond the previous count, set by requestKlineHistory.
         */
        public int klinePlusCount;
        /**
         * The struct's request id, passed to CurveObj.stuffCurveStruct.
         */
        public int structType;
        public int chuQuanState;
        public String klineInterval;
        public RequestStruct requestStruct;
        /**
         * Null when no group model or curve.xml tech matched the techId.
         */
        public CurveDataUnitModel unitModel;

        /**
         * -1 when there is no RequestStruct, so such infos share one vid.
         */
        public int getVid() {
            return requestStruct != null ? requestStruct.getVid() : -1;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getMarketId() {
            return marketId;
        }

        public EQBasicStockInfo getStockInfo() {
            return stockInfo;
        }

        public int getStockPeriod() {
            return stockPeriod;
        }

        public int getPeriod() {
            return stockPeriod;
        }

        public int getTechId() {
            return techId;
        }

        public int getCurveType() {
            return curveType;
        }

        public int getRequestType() {
            return requestType;
        }

        public void setRequestType(int requestType) {
            this.requestType = requestType;
        }

        public int getStructType() {
            return structType;
        }

        public int getChuQuanState() {
            return chuQuanState;
        }

        public String getKlineInterval() {
            return klineInterval;
        }

        public RequestStruct getRequestStruct() {
            return requestStruct;
        }

        public CurveDataUnitModel getUnitModel() {
            return unitModel;
        }
    }

    /**
     * 一个曲线单元的K线/分时数据请求
     */
    private class UnitRequestClient implements NetWorkClinet {
        /**
         * frameId and pageId are also reused by startKlineSingleRequest.
         */
        private final RequestInfo info;
        private final int frameId;
        private final int pageId;

        UnitRequestClient(RequestInfo info, int frameId, int pageId) {
            this.info = info;
            this.frameId = frameId;
            this.pageId = pageId;
        }

        /**
         * Example: a K-line unit for code ABC with a valid market id and 300 bars sends stockcode,
         * marketcode, the fuquan param, klinecount=-300 and klineperiod. A fenshi unit without an
         * interval sends only code and market.
         */
        void send(int klineCount) {
            String requestText = "\r\nstockcode=" + info.stockCode;
            if (HexinUtils.isValidMarketId(info.marketId)) {
                requestText += "\r\nmarketcode=" + info.marketId;
            }
            if (info.curveType == CURVE_TYPE_KLINE) {
                requestText += "\r\n" + CurveUtilTool.getFuquanParam(info.chuQuanState)
                        + "\r\nklinecount=-" + klineCount
                        + "\r\nklineperiod=" + info.stockPeriod;
            } else if (!TextUtils.isEmpty(info.klineInterval)) {
                requestText += "\r\npinterval=" + info.klineInterval;
            }
            RequestEmitter.createRealtimeBuilder()
                    .setTargetWithClient(frameId, pageId, this, requestText)
                    .sendNow();
        }

        /**
         * Removes this client from QueueManagement; the caller removes it from unitClients when
         * needed.
         */
        void cancel() {
            QueueManagement.removeClient(this);
        }

        /**
         * Empty; sending is done by send with the bar count.
         */
        @Override
        public void request() {
        }

        /**
         * Only curve structs are handed to the dispatch thread; other structs are ignored.
         */
        @Override
        public void receive(StuffBaseStruct struct) {
            if (struct instanceof StuffCurveStruct) {
                dispatchCurveStruct(info, (StuffCurveStruct) struct);
            }
        }
    }
}
