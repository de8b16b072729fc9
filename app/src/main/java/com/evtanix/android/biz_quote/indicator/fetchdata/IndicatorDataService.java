/*
 * Coordinates formula-based technical indicator curves for a chart page. preProcess2 rebuilds the
 * formula process when needed, then on a HexinThreadPool worker refreshes the processor and, for a
 * FormulaIndicatorProcessor, fetches its data. A fetch needs main-chart time data under a key
 * built from its request. If that data is absent, the thread blocks on the shared
 * MainTimeCountDownLatch until cacheMainData stores the data in IndicatorReuseDataSet and counts
 * that key down; cacheMainData is called from processData for position 0 and from
 * notifySmallPeriodMainData. Each started QueryClient is registered in clientManager by data
 * manager and unit position, so a later fetch, rebuild or clear can cancel it.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata;

import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.process.helper.FormulaProcessRebuildHelper;
import com.evtanix.android.biz_quote.indicator.process.model.FormulaIndicatorModel;
import com.evtanix.android.biz_quote.indicator.process.processor.FormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IFormulaIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.zenvivo.b2c.android.datacenter.IndicatorReuseDataSet;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 技术指标数据管理类：
 * <p>
 * 1、公式处理和数据请求放在工作线程
 * 2、请求取消
 * 3、主图数据同步等待
 */
public class IndicatorDataService {
    /**
     * Shared by every caller; it holds in-flight QueryClients keyed by data manager and unit
     * position, and cancelFetch, clearDisposes and clearIndicatorData remove them from here.
     */
    private static final IndicatorDataClientManager clientManager = new IndicatorDataClientManager();

    private static final String LOG_TAG = "IndicatorDataService";
    /**
     * A single instance for the whole service, though its latch map is static anyway, so waits and
     * count-downs meet by key string alone.
     */
    private static MainTimeCountDownLatch countDownLatch = new MainTimeCountDownLatch();

    private IndicatorDataService() {
    }

    /**
     * Hands a curve to a formula-capable processor as a non-update (isUpdate false); null
     * arguments or other processor types are ignored silently.
     */
    public static void applyCurveObj(RequestStruct structure, CurveObj curveObj) {
        if (structure == null
                || curveObj == null) {
            return;
        }
        IndicatorProcessor processor = structure.getIndicatorProcessor();
        if (processor instanceof IFormulaIndicatorProcessor) {
            ((IFormulaIndicatorProcessor) processor).onFormulaCurve(curveObj, false);
        }
    }

    public static void clearDisposes(CurveDataManager manager) {
        clientManager.clear(manager);
    }

    public static void cancelFetch(CurveDataManager manager, int index) {
        clientManager.clearIndex(manager, index);
    }

    /**
     * Drops every tracked client across all managers and also empties IndicatorReuseDataSet, where
     * cacheMainData stores the main-chart maps.
     */
    public static void clearIndicatorData() {
        clientManager.clearAll();
        IndicatorReuseDataSet.clear();
    }

    /**
     * Entry point for curve responses: formula processors get the curve with the given update
     * flag, and a response for position 0 (the main chart) is also cached, which releases fetches
     * waiting on its key. The processor is fed before caching, so any waiter is released only
     * after that.
     */
    public static void processData(CurveDataManager.RequestInfo info, CurveObj curveObj,
                                   StuffCurveStruct struct, boolean isUpdate) {
        if (info == null || struct == null) {
            return;
        }
        if (struct.containsData(33282)) {
            // 第二技术指标请求的返回数据，不在此处理
            HXLog.indicatorLogger().i(LOG_TAG, "dataProcess():second request tech, techId={}", info.techId);
            return;
        }
        IndicatorProcessor processor = info.getRequestStruct().getIndicatorProcessor();
        if (processor instanceof IFormulaIndicatorProcessor) {
            ((IFormulaIndicatorProcessor) processor).onFormulaCurve(curveObj, isUpdate);
        }
        int index = info.getRequestStruct().getTechUnitPosition();
        if (index == 0) {
            cacheMainData(info, curveObj);
        }
    }

    /**
     * May block for up to five seconds waiting for main data, then cancels the previous client at
     * this position (unless the request type is 3) and starts a new fetch. Returns without
     * fetching when the model is not a FormulaIndicatorModel, the processor is unsupported, or
     * validateRequest returns true.
     */
    private static void fetchFormulaData(FormulaIndicatorProcessor processor,
                                         CurveDataManager dataManager,
                                         CurveDataManager.RequestInfo info) {
        IndicatorModel indicatorModel = processor.getModel();
        if (!(indicatorModel instanceof FormulaIndicatorModel)) {
            return;
        }
        RequestStruct structure = info.getRequestStruct();
        FormulaProcessor formulaProcessor = ((FormulaIndicatorModel) indicatorModel).getProcessor();
        if (!FormulaIndicatorHelper.isProcessorSupported(formulaProcessor)) {
            return;
        }
        if (IndicatorDataHelper.validateRequest(info, formulaProcessor, structure)) {
            return;
        }
        // 主图参数
        String count = IndicatorDataHelper.buildRequestKey(info);
        // cacheMainData builds its key with the same helper, so the key must come out equal for
        // the main request and for this one, or the wait only ends on timeout.
        double[] mainTimeArray = IndicatorDataHelper.getRequestData(dataManager, info);
        // With no main times yet, the thread blocks until cacheMainData counts the key down or
        // five seconds pass, and either way the fetch continues below. With data present, the
        // count-down releases any other thread already waiting on this key.
        if (mainTimeArray == null || mainTimeArray.length == 0) {
            countDownLatch.waitForMainData(count);
        } else {
            countDownLatch.countDown2(count);
            HXLog.indicatorLogger().i(LOG_TAG, "fetchData():mainTimeArray ready, do countdown, key=" + count + " firstTime=" + mainTimeArray[0]);
        }
        // 请求数据前，先取消上一次请求
        int index = structure.getTechUnitPosition();
        // Request type 3 leaves the earlier client alive at this position; every other type
        // cancels it first, before the new client is stored.
        if (info.getRequestType() != 3) {
            cancelFetch(dataManager, index);
        }
        // 发起数据请求
        QueryClient client = IndicatorDataFetchHelper.fetchData(dataManager, info, processor, formulaProcessor);
        // A client started with a null manager is not registered, so nothing can cancel it later.
        if (client != null && dataManager != null) {
            clientManager.putClient(dataManager, index, client);
        }
    }

    /**
     * Re-fetches every formula indicator on the page's manager and marks each as request type 4.
     * Unlike preProcess2, this calls fetchFormulaData on the caller's thread, so it can block for
     * up to five seconds per indicator while main data is missing.
     */
    public static void refreshFormulaData(String pageTag) {
        CurveDataManager dataManager = CurveDataProvider.getInstance().getDataManager(pageTag);
        if (dataManager == null) {
            return;
        }
        CopyOnWriteArrayList<CurveDataManager.RequestInfo> infoList = dataManager.getRequestInfoList();
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        // Iterates a snapshot copy, so requests added or removed during the loop do not change
        // which ones are refreshed.
        for (CurveDataManager.RequestInfo info : new CopyOnWriteArrayList<>(infoList)) {
            IndicatorProcessor processor = info.getRequestStruct().getIndicatorProcessor();
            if (!(processor instanceof FormulaIndicatorProcessor)) {
                continue;
            }
            // Type 4 is not 3, so fetchFormulaData cancels this position once more before it
            // fetches.
            info.setRequestType(4);
            // 取消上一次的请求
            int index = info.getRequestStruct().getTechUnitPosition();
            cancelFetch(dataManager, index);
            // 拉取公式数据
            fetchFormulaData((FormulaIndicatorProcessor) processor, dataManager, info);
        }
    }

    /**
     * 设置主基准数据
     */
    public static void notifySmallPeriodMainData(String pageTag, CurveObj curveObj) {
        // A null curve, an unknown page or an empty request list means nothing is cached and no
        // waiter is released.
        if (curveObj == null) {
            return;
        }
        CurveDataManager dataManager = CurveDataProvider.getInstance().getDataManager(pageTag);
        if (dataManager == null) {
            return;
        }
        CopyOnWriteArrayList<CurveDataManager.RequestInfo> infoList = dataManager.getRequestInfoList();
        if (infoList == null || infoList.isEmpty()) {
            return;
        }
        // 取第一个请求信息，仅主图位置处理
        CurveDataManager.RequestInfo info = new CopyOnWriteArrayList<>(infoList).get(0);
        // Only position 0 counts as the main chart; if the first request belongs to another unit,
        // the curve is dropped.
        if (info == null || info.getRequestStruct().getTechUnitPosition() != 0) {
            return;
        }
        // 手动设置主图数据
        HXLog.indicatorLogger().i(LOG_TAG, "notifySmallPeriodMainDataSet():set main base data");
        cacheMainData(info, curveObj);
    }

    /**
     * The rebuild runs on the caller's thread and may cancel all of this manager's clients. The
     * refresh and fetch then run on a worker, so the main-data wait does not block the caller.
     */
    public static void preProcess2(CurveDataManager manager, CurveDataManager.RequestInfo info) {
        if (info == null || manager == null) {
            return;
        }
        IndicatorProcessor processor = info.getRequestStruct().getIndicatorProcessor();
        if (processor == null) {
            HXLog.indicatorLogger().w(LOG_TAG, "preProcess():processor is null");
            return;
        }
        // 公式重构
        rebuildProcess(info, processor, manager);
        HexinThreadPool.execute(() -> {
            if (processor instanceof IFormulaIndicatorProcessor) {

                ((IFormulaIndicatorProcessor) processor).onFormulaRefresh(info.stockCode,
                        info.marketId, info.stockPeriod);
                HXLog.indicatorLogger().i(LOG_TAG, "preProcess():index={}, code={}, indicatorKey={}, " +
                                "processor={}",
                        info.getRequestStruct().getTechUnitPosition(),
                        info.stockCode,
                        info.getRequestStruct().getTechName(), processor);
                // Only the concrete FormulaIndicatorProcessor fetches through this service; other
                // IFormulaIndicatorProcessor types are only refreshed.
                if (processor instanceof FormulaIndicatorProcessor) {
                    // 公式数据获取由IndicatorDataService管理
                    fetchFormulaData((FormulaIndicatorProcessor) processor, manager, info);
                }
            } else {
                HXLog.indicatorLogger().w(LOG_TAG, "preProcess():processor is not IFormulaIndicatorProcessor");
            }
        });

    }

    private static void rebuildProcess(CurveDataManager.RequestInfo info,
                                       IndicatorProcessor processor, CurveDataManager dataManager) {
        // The callback runs only when the helper decides a rebuild is needed. It cancels every
        // client of this manager, not just this position, and returns null because the callback
        // type expects a return value.
        FormulaProcessRebuildHelper.Companion.rebuildProcessIfNeed(info, processor, () -> {
            HXLog.indicatorLogger().i(LOG_TAG, "preProcess():rebuild Process, to clear disposes");
            clearDisposes(dataManager);
            return null;
        });
    }

    /**
     * 缓存主图数据，并通知等待主图数据的请求
     */
    private static void cacheMainData(CurveDataManager.RequestInfo info, CurveObj curveObj) {
        // The data is stored under the request key before the count-down, so it is already in
        // place when any waiter on that key is released.
        Map<Integer, double[]> map = IndicatorDataHelper.buildDataMap(curveObj);
        String count = IndicatorDataHelper.buildRequestKey(info);
        IndicatorReuseDataSet.setData(count, map);
        countDownLatch.countDown2(count);
    }


}
