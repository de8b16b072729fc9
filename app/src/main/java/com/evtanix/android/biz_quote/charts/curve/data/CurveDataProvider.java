/*
 * Keeps one CurveDataManager per page key and routes chart data queries, pushed data and teardown
 * to it, while sharing one tech-apply handler that holds the indicator configuration. getInstance
 * builds the single instance; its constructor creates the handler, registers with the tech manager
 * for tab changes and sizes the K-line counts from the display. Query and submit methods create a
 * page's manager on demand and pass it the handler's current config maps, and removeDataManager
 * drops it and cancels all its work. A manager receives arrivalListener only when it is created,
 * so setArrivalListener must run before the pages' managers exist.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_ui.CurveCoverTech;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.CurveTech;
import com.evtanix.android.biz_quote.charts.curve.CurveXmlConfig;
import com.evtanix.android.biz_quote.charts.curve.TechLine;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.tech.TechListChangeListener;
import com.evtanix.android.biz_quote.charts.curve.zonestat.request.SingleReqStruct;
import com.evtanix.android.biz_quote.indicator.fetchdata.IndicatorDataService;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.SubType;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.manager.TechManagerProvider;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ab.techapply.TechApplyHandlerCreator;
import com.evtanix.android.biz_quote.indicator_api.multiple.ab.AbsTechApplyHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.cache.MobileDataCache;
import com.evtanix.util.Log;
import com.landevex.utils.UIFrameworkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CurveDataProvider implements TechListChangeListener {

    public static final String CURVE_DATA_TAG = "curvedata";
    public static final String PROVIDER_TAG = "CurveDataProvider";

    public static final int DEFAULT_REQUEST_COUNT = 100;
    public static final int REQUEST_TYPE_NORMAL = 0;
    public static final int REQUEST_TYPE_HISTORY = 1;
    /**
     * In submitRequest a silent request keeps the page's existing platform tech client for that
     * position instead of removing it first.
     */
    public static final int REQUEST_TYPE_SILENT = 3;
    public static final int REQUEST_TYPE_MAX = 8;

    /**
     * Parallel to CACHE_REAL_FLAGS: prefetchCacheData reads both with the same index over this
     * array's length, so the flag array must be at least as long.
     */
    public static final int[] CACHE_TYPES = { 1, 2, 3, 4 };
    public static final boolean[] CACHE_REAL_FLAGS = { true, true, true, true };

    /**
     * initialize picks the smallest level at or above the count computed from screen size, capping
     * at the last entry.
     */
    public static final int[] KLINE_COUNT_LEVELS = { 100, 200, 300, 500 };
    private static int screenKlineCount;
    /**
     * The chained assignment starts both counts at the first level (100) until initialize replaces
     * them.
     */
    private static int maxKlineCount = screenKlineCount = KLINE_COUNT_LEVELS[0];

    /**
     * Post-increment: the first call to nextSequenceId returns 0, the next 1, and so on.
     */
    private static int sequenceId = 0;// sequence 从0开始
    private static CurveDataProvider instance = null;

    /**
     * Page key to manager; creation, removal, lookup in getDataManager and the broadcast in
     * notifyBufferArrive each lock on this map.
     */
    private final HashMap<String, CurveDataManager> managerMap = new HashMap<>();
    private CurveCoverTech coverTech;
    private AbsTechApplyHandler techApplyHandler ;
    /**
     * Handed to each manager only at creation in getOrCreateDataManager; changing it later does
     * not reach existing managers.
     */
    public CurveDataArrivalListener arrivalListener;

    private CurveDataProvider() {
        // The handler must exist before initialize, since the tech-change callback registered
        // there switches its type.
        techApplyHandler = TechApplyHandlerCreator.create();
        initialize();
    }

    public static void updateMaxKlineCount(int size) {
        // Only grows; initialize resets it to screenKlineCount.
        maxKlineCount = Math.max(maxKlineCount, size);
    }

    public static int nextSequenceId() {
        return sequenceId++;
    }

    public static int getScreenKlineCount() {
        return screenKlineCount;
    }

    public static synchronized CurveDataProvider getInstance() {
        if (instance == null) {
            instance = new CurveDataProvider();
        }
        return instance;
    }


    public static int getMaxKlineCount() {
        return maxKlineCount;
    }

    /**
     * 注册k线技术改变监听
     */
    public void addTechChangeListener(CurveDataTechChangeListener listener) {
        techApplyHandler.setTechChangeListener(listener);
    }

    /**
     * 停止相应页面的K线单项请求
     */
    public void triggerPageUpdate(String packageKey) {
        // Goes through getOrCreateDataManager, so a page with no manager gets one created just to
        // be stopped.
        CurveDataManager dataManager = getOrCreateDataManager(packageKey);
        if (dataManager != null) {
            dataManager.stopKlineSingleRequest();
        }
    }

    /**
     * 移除主图数据
     */
    public void removeMainUnitRequest(String packageKey) {
        Log.info(CURVE_DATA_TAG, "curvedataremoveMainunitRequest:pageKey =" + packageKey);
        CurveDataManager manager = managerMap.get(packageKey);
        if (manager != null) {
            manager.cancelMainUnitRequestQueued();
        }
    }

    /**
     * 停止页面上的请求
     */
    public void stopPageRequests(String packageKey) {
        CurveDataManager manager = managerMap.get(packageKey);
        if (manager != null) {
            manager.removeSubUnitRequests();
        }
    }

    public void release() {
    }

    /**
     * 移除k线技术改变访问监听
     */
    public void removeTechChangeListener(CurveDataTechChangeListener listener) {
        // The argument is not used; whatever listener the handler holds is cleared.
        techApplyHandler.clearTechChangeListener();
    }

    /**
     * 把之前请求的消息放在现在的请求里
     */
    public void addReqInfosToList(String packageKey, CopyOnWriteArrayList<CurveDataManager.RequestInfo> requestInfoList) {
        Log.info(CURVE_DATA_TAG, "curvedataaddReqInfosToList:pageKey =" + packageKey);
        CurveDataManager dataManager = managerMap.get(packageKey);
        if (dataManager != null) {
            dataManager.addRequestInfos(requestInfoList);
        }
    }

    /**
     * K 线技术切换类型改变监听回调
     */
    @Override
    public void onTechListChanged(int tabID) {
        techApplyHandler.switchType(tabID);
    }

    /**
     * get tech line,it used for tech title display
     */
    public List<TechLine> getTechLines(int configId, int unitId, int techUnit) {
        // Returns null if the config, the unit or the tech entry is missing, or the unit map is
        // empty, so callers must handle null.
        List<TechLine> lines = null;
        CurveXmlConfig config = techApplyHandler.getCurveXmlConfigs().get(configId);
        if (config == null) {
            return lines;
        }

        HashMap<Integer, CurveTech>  techs = config.getUnit(unitId);
        if (techs == null || techs.size() <= 0) {
            return lines;
        }
        CurveTech curveTech = techs.get(techUnit);
        if (curveTech == null) {
            return lines;
        }
        return curveTech.getLines();
    }

    /**
     * 获取指标配置表
     */
    public HashMap<Integer, CurveXmlConfig> getConfigMap() {
        return techApplyHandler.getCurveXmlConfigs();
    }

    /**
     * get curve data manager
     */
    public CurveDataManager getDataManager(String packageKey) {
        synchronized (managerMap) {
            return managerMap.get(packageKey);
        }
    }

    /**
     * The cloud indicators' tech ids: the four that CurveUnit.isCouldTech tests.
     */
    public List<Integer> getCloudTechIds() {
        // Arrays.asList gives a fixed-size list; adding or removing throws
        // UnsupportedOperationException.
        return Arrays.asList(7136, 7137, 7138, 7139);
    }

    /**
     * 获取group 组下面的所有unit
     */
    public List<Integer> getGroupUnitIds() {

        // Null when the handler has no primary models; an empty list when models exist but none
        // has valid ids. Ids are flattened in model order, skipping null models and null id
        // arrays.
        if (techApplyHandler.getPrimaryUnitModels() != null) {
            List<Integer> result = new ArrayList<>();
            for (GroupUnitModel model : techApplyHandler.getPrimaryUnitModels()) {
                if (model == null) {
                    continue;
                }
                int[] ids = model.getValidIds();
                if (ids == null) {
                    continue;
                }
                for (int i=0; i<ids.length; i++) {
                    result.add(ids[i]);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 获取完整的请求队列
     */
    public CopyOnWriteArrayList<CurveDataManager.RequestInfo> getRequestInfoList(String packageKey) {
        Log.info(CURVE_DATA_TAG, "curvedatagetRequestInfoList:pageKey =" + packageKey);
        CurveDataManager manager = managerMap.get(packageKey);
        if (null != manager) {
            return manager.getRequestInfoList();
        }
        return null;
    }

    /**
     * 获取主图k线技术的groupID和UnitID
     */
    public HashMap<Integer, HashMap<Integer, ArrayList<Integer>>> getUnitIndexMap() {
        return techApplyHandler.getPrimaryGroupIndex();
    }

    /**
     * initialize
     */
    public void initialize() {
        coverTech = CurveCoverTech.getInstance();
        TechManagerProvider provider = TechManagerProvider.INSTANCE;
        provider.getTechManager().addTechChangeListener(this);
        provider.getTechManager().refreshData();
        DisplayMetrics dm = UIFrameworkConfig.getDisplayMetrics3(HexinApplication.getApplication());
        if (dm != null) {
            int screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
            // A long side under 8 pixels would give zero, so the counts keep their defaults.
            if (screenWidth / 8 <= 0) {
                return;
            }
            // Example: a long side of 1920 gives 1920/8 = 240, *2 = 480, /3 = 160, which falls in
            // (100, 200] and selects 200; 2400 gives exactly 200 and also selects 200.
            int screenKlineCountMin = (screenWidth / 8 * 2) / 3;
            if (screenKlineCountMin <= KLINE_COUNT_LEVELS[0]) {
                screenKlineCount = KLINE_COUNT_LEVELS[0];
            } else if (screenKlineCountMin > KLINE_COUNT_LEVELS[0] && screenKlineCountMin <= KLINE_COUNT_LEVELS[1]) {
                screenKlineCount = KLINE_COUNT_LEVELS[1];
            } else if (screenKlineCountMin > KLINE_COUNT_LEVELS[1] && screenKlineCountMin <= KLINE_COUNT_LEVELS[2]) {
                screenKlineCount = KLINE_COUNT_LEVELS[2];
            } else if (screenKlineCountMin > KLINE_COUNT_LEVELS[2]) {
                screenKlineCount = KLINE_COUNT_LEVELS[3];
            }
            // Any earlier growth from updateMaxKlineCount is discarded when this runs.
            maxKlineCount = screenKlineCount;
        }
    }

    /**
     * 初始化各类型的缓存
     */
    public void prefetchCacheData() {
        for (int i = 0; i < CACHE_TYPES.length; i++) {
            // Each type is initialized separately with a size of 100 and its matching flag; an
            // exception is logged and the loop continues to the next type.
            MobileDataCache mobileDataCache = MiddlewareProxy.getMobileDataCache2();
            if (mobileDataCache != null) {
                try {
                    mobileDataCache.initCacheGroup(CACHE_TYPES[i], null, 100, CACHE_REAL_FLAGS[i]);
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
        }
    }

    /**
     * load current data manager
     */
    public CurveDataManager getOrCreateDataManager(String packageKey) {
        synchronized (managerMap) {
            CurveDataManager manager = managerMap.get(packageKey);
            Log.info(CURVE_DATA_TAG, "curvedata_loadCurrentDataManager:pageKey =" + packageKey + "mCurrentCurveDataManager =" + manager);
            // A new manager is registered under the key and gets the current arrival listener.
            if (manager == null) {
                manager = new CurveDataManager();

                managerMap.put(packageKey, manager);
                manager.setCurveDataArrivalListener(arrivalListener);
            }
            return manager;
        }
    }

    /**
     * 确保页面对应的CurveDataManager存在
     */
    public void ensureDataManager(String packageKey) {
        getOrCreateDataManager(packageKey);
    }

    /**
     * 切换到K线类型的技术指标
     */
    public void notifyJcmmOpenOrClose() {
        Log.info(CURVE_DATA_TAG, "CurveDataProvider_notifyJCMMOpenOrClose():enter");
        techApplyHandler.switchType(SubType.Companion.getSubTypeId("kline"));
    }

    /**
     * 移除相应的CurveDataManager
     */
    public void removeDataManager(String packageKey) {
        Log.info(CURVE_DATA_TAG,
                "curvedata_notifyRemoveManage:pageKey =" + packageKey);
        synchronized (managerMap) {
            CurveDataManager manager = managerMap.get(packageKey);
            if (manager != null) {
                // The whole teardown runs while holding the map lock, so a concurrent
                // getOrCreateDataManager for the same key waits and then creates a fresh manager.
                managerMap.remove(packageKey);
                // Requests are paused and cancelled before tech clients are released and the data
                // removed; the indicator service's disposables tied to this manager are cleared
                // last.
                manager.pauseMainUnitRequest();
                manager.cancelSubUnitRequests();
                manager.cancelJiTuRequests();
                manager.cancelHistoryRequest();
                manager.cancelMainUnitRequest();
                manager.cancelH0Request();
                manager.releasePlatFormTechClients();
                manager.removeData();
                manager.releaseKcbPanhouClient();
                // 移除掉 zyzs的请求
                manager.cancelZyzsRequest();
                manager.cancelWeiTuoDistribution();
                IndicatorDataService.clearDisposes(manager);
            }
        }
    }

    /**
     * onYidongDataArrive
     *
     * @param packageKey 包的key，用于定位相应的图
     * @param data       到达的数据
     */
    public void onYidongDataArrive(String packageKey, Object data, boolean isReal) {
        // An arrival for a page without a manager creates one and hands it the data.
        CurveDataManager manager = getOrCreateDataManager(packageKey);
        if (manager != null) {
            manager.notifyYidongData(data, isReal);
        } else {
            Log.debug(CURVE_DATA_TAG, "curvedata_notifyYidongDataArrive(): packageKey = " + packageKey);
        }
    }

    /**
     * notifyBufferArrive
     *
     * @param buffer 包buffer
     */
    public void notifyBufferArrive(byte[] buffer) {
        // A null buffer is ignored without touching any manager.
        if (buffer == null) {
            return;
        }
        synchronized (managerMap) {
            if (!managerMap.isEmpty()) {
                // The same buffer goes to every registered manager; holding the map lock keeps
                // managers from being added or removed during the loop.
                for (CurveDataManager manager : managerMap.values()) {
                    manager.handleJiTuData(buffer);
                }
            }
        }
    }

    /**
     * send request
     */
    public void queryCurveData(String pageKey, ArrayList<RequestStruct> requestList, int reqType) {
        // requestList must be non-null; its size is read here for the log before any manager is
        // touched.
        Log.info(CURVE_DATA_TAG, "CurveDataProvider_query:pageKey =" + pageKey + "requestList.size = " + requestList.size());
        CurveDataManager manager = getOrCreateDataManager(pageKey);
        if (manager != null) {
            // The handler's current config map, group index and primary and secondary unit models
            // are passed on every query, so a tab switch affects the next query.
            manager.queryTechData(requestList, techApplyHandler.getCurveXmlConfigs(), techApplyHandler.getPrimaryGroupIndex(),  techApplyHandler.getPrimaryUnitModels(), techApplyHandler.getSecondaryUnitModels(), reqType, coverTech);
        }
    }

    /**
     * 设置需要的k线条数
     */
    public void setHistoryCount(String pageKey, int requestCount) {
        CurveDataManager manager = getOrCreateDataManager(pageKey);
        if (manager != null) {
            // The count goes straight to the page's manager as its history request size.
            manager.requestKlineHistory(requestCount);
        }
    }

    /**
     * 获取大单参数
     */
    public void queryLargeOrderParam(String pageKey, @NonNull SingleReqStruct reqStruct) {
        HXLog.zonestatLogger().d(CURVE_DATA_TAG, "queryLargeOrderParam pageKey:{}", pageKey);
        CurveDataManager manager = getOrCreateDataManager(pageKey);
        if (manager != null) {
            manager.startKlineSingleRequest(reqStruct);
        }
    }

    /**
     * 提交请求
     */
    public void submitRequest(String pageKey, RequestStruct requestStruct, int reqType) {
        CurveDataManager manager = getOrCreateDataManager(pageKey);
        if (manager != null) {
            // For any type other than silent, the client at the request's tech unit position is
            // removed so the new request replaces it.
            if (reqType != REQUEST_TYPE_SILENT) {
                manager.removePlatFormTechClient(requestStruct.getTechUnitPosition());
            }
            manager.requestPlatFormTechData(requestStruct, reqType);
        }
    }

    /**
     * 设置数据到达监听
     */
    public void setArrivalListener(CurveDataArrivalListener listener) {
        // Only managers created after this call receive the new listener.
        arrivalListener = listener;
    }
}
