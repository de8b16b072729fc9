/*
 * Builds a query for one security and one indicator from a chart's request info, runs it through
 * the indicator data service, and passes the returned table into the formula indicator pipeline.
 * fetchData builds the QueryParam through buildQueryParam and buildIndicator. For curveType 0 the
 * time window comes from the chart's own time axis; for other types it runs from zero up to server
 * time. On success the data-center value is converted to the local IndicatorData model, checked
 * for incremental use and turned into a JSONArray, then computed on HexinThreadPool and reported
 * to the request's listener through GlobalHandler. On error the listener is told only when the
 * FormulaProcessor holds no earlier result.
 */
package com.evtanix.android.biz_quote.indicator.fetchdata

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_common_util.ServerTimeProvider
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataProvider
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorData
import com.evtanix.android.biz_quote.indicator.fetchdata.model.IndicatorDataItem
import com.evtanix.android.biz_quote.indicator.process.helper.DataApiTransform
import com.evtanix.android.biz_quote.indicator.process.processor.FormulaIndicatorProcessor
import com.evtanix.android.biz_quote.indicator.process.processor.formula.FormulaProcessor
import com.evtanix.android.biz_quote.indicator.systemtech.service.SystemIndicatorInfoListService
import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.formula.DataIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorManager
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.RawValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.util.Log
import com.zenvivo.android.b2c.formula.model.api.FormulaResult
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil
import com.zenvivo.b2c.android.datacenter.helper.DateUtils

import kotlin.jvm.JvmStatic

import org.json.JSONArray

object IndicatorDataFetchHelper {
    private const val TAG = "IndicatorDataFetchHelper"
    /**
     * Added to every non-zero requested kline count; for example, a history request with
     * klinePlusCount 50 asks for 70 bars.
     */
    private const val EXTRA_KLINE_COUNT = 20

    /**
     * Starts the query and returns its client so the caller can cancel it. Returns null when the
     * manager, request info or formula processor is missing, or when the manager is already
     * removed. indicatorProcessor may be null here; in that case results are dropped later in
     * onDataCallback.
     */
    @JvmStatic
    fun fetchData(
        curveDataManager: CurveDataManager?,
        reqInfo: CurveDataManager.RequestInfo?,
        indicatorProcessor: FormulaIndicatorProcessor?,
        formulaProcessor: FormulaProcessor?,
    ): QueryClient? {
        if (curveDataManager == null ||
            reqInfo == null ||
            formulaProcessor == null
        ) {
            return null
        }
        if (curveDataManager.isRemoved) {
            HXLog.indicatorLogger().i(TAG, "fetchData.CurveDataManager has been removed.")
            return null
        }
        val param = buildQueryParam(curveDataManager, reqInfo, formulaProcessor)
        // The client is obtained with an empty lambda, so results reach this code only through
        // queryCallback, which is passed to query below.
        val queryClient =
            IndicatorManager.getDataService().obtainClient(2267) { }
        val queryCallback: QueryCallback =
            object : QueryCallback {
                override fun onSuccess(data: TableData) {
                    // Checked again on each delivery because the manager can be removed after the
                    // query starts; the client is then cancelled so a removed chart gets no more
                    // data.
                    if (curveDataManager.isRemoved) {
                        HXLog
                            .indicatorLogger()
                            .i(TAG, "fetchData. onNext() CurveDataManager has been removed.")
                        queryClient.cancel()
                        return
                    }
                    val queryParam = data.queryParam
                    // Only the first indicator and the first security are read, which matches the
                    // one-element lists built in buildQueryParam. A missing indicator ends the
                    // callback without logging.
                    val indicator = queryParam?.indicators?.firstOrNull() ?: return
                    val securityValue = data.value.firstOrNull()
                    val cellValue = securityValue?.value?.get(indicator)
                    // If any step of this lookup is null or has another type, null is passed on,
                    // and onDataCallback logs it and returns.
                    val rawValue = cellValue as? RawValue
                    val indicatorData = rawValue?.value as? com.zenvivo.b2c.android.datacenter.IndicatorData
                    onDataCallback(
                        if (indicatorData != null) indicatorData.toIndicatorData() else null,
                        indicatorProcessor,
                        formulaProcessor,
                        reqInfo,
                    )
                }

                override fun onError(
                    errorCode: Int,
                    msg: String,
                ) {
                    HXLog.indicatorLogger().i(TAG, "onError: $errorCode, $msg")
                    // An error that arrives after a usable result exists is only logged, so the
                    // data the chart already has is not replaced by an error message.
                    if (checkHasResult(formulaProcessor.result2)) {
                        return
                    }
                    val struct = reqInfo.requestStruct
                    val listener = struct?.indicatorDataListener
                    // Error code -2 selects the no-tech-data message; every other code gets the
                    // generic request error string.
                    listener?.onDataRequestError(
                        CurveDataBean.ResponseMessage(
                            when (errorCode) {
                                -2 -> R.string.request_no_tech_data
                                else -> R.string.request_error_tech
                            },
                        ),
                    )
                }
            }
        // The callback refers to queryClient, which is already assigned before query is called.
        queryClient.query(param, queryCallback)

        return queryClient
    }

    private fun buildQueryParam(
        curveDataManager: CurveDataManager,
        reqInfo: CurveDataManager.RequestInfo,
        process: FormulaProcessor,
    ): QueryParam {
        val indicator = buildIndicator(curveDataManager, reqInfo, process)
        val security = Security.create(reqInfo.stockCode, reqInfo.marketId, reqInfo.stockInfo.mStockName)
        return QueryParam(
            securities = listOf(security),
            indicators = listOf(indicator),
        )
    }

    private fun buildIndicator(
        curveDataManager: CurveDataManager,
        reqInfo: CurveDataManager.RequestInfo,
        process: FormulaProcessor,
    ): Indicator {
        // The indicator is keyed by the request's techId, while its fields and indicator key come
        // from the FormulaProcessor.
        val indicator = DataIndicator(reqInfo.techId.toString(), "IndicatorDataSource", false)
        val systemIndicatorData = SystemIndicatorInfoListService.getIndicatorData(process.indicatorKey)
        indicator.dataSource = systemIndicatorData?.protocolObj?.dataSource
        indicator.fields = process.fields
        indicator.indicatorKey = process.indicatorKey
        // Uses the frequency from the system indicator config. When that config or its protocol
        // object is absent, it falls back to 15 in debuggable builds and 180 otherwise.
        indicator.pullInterval = systemIndicatorData?.protocolObj?.frequency?.toLong() ?: getDefaultPullInterval()
        indicator.stockPeriod = reqInfo.stockPeriod
        // The adjust mode is read from the global runtime curve data, not from reqInfo, so it
        // follows the chart's current setting when the query is built.
        val dataAdjustType = CurveNeedProxyUtil.curveNeedProxyApi.RuntimeDataManager_getInstance().getCurveData().getAdjustMode()
        indicator.adjustType =
            IndicatorParamTransform.getQuanStatName(dataAdjustType)
        indicator.timeType =
            IndicatorParamTransform.getPeriodName(
                reqInfo.stockPeriod,
            )
        // For curveType 0 the window is anchored on the chart's own time axis. Any other type asks
        // for everything from time 0 up to the current server time in seconds.
        if (reqInfo.curveType == 0) {
            val timeArray = getBaseCurveData(curveDataManager, reqInfo)
            // Request type 3 marks a history request, which anchors on older bars and uses
            // klinePlusCount instead of the initial count.
            indicator.isHistoryReq = reqInfo.requestType == 3
            indicator.timeEnd = getRequestSecond(indicator.isHistoryReq, timeArray, reqInfo)
            // The initial count is at least twice the max kline count. With 300 loaded bars and a
            // max of 200 it is 400; with 500 loaded bars it is 500.
            val initKlineCount = maxOf(timeArray?.size ?: 0, CurveDataProvider.getMaxKlineCount() * 2)
            var getNeedPlusKlineCount = if (indicator.isHistoryReq) reqInfo.klinePlusCount else initKlineCount
            // A zero count, as in a history request with klinePlusCount 0, falls back to the max
            // kline count without the extra bars. Any other count gets EXTRA_KLINE_COUNT added, so
            // 400 becomes 420.
            getNeedPlusKlineCount =
                if (getNeedPlusKlineCount == 0) {
                    CurveDataProvider.getMaxKlineCount()
                } else {
                    getNeedPlusKlineCount + EXTRA_KLINE_COUNT
                }
            indicator.timeOffset = getNeedPlusKlineCount
            HXLog.indicatorLogger().i(
                TAG,
                "fetchData: initKlineCount=$initKlineCount" +
                    ", timeOffset=${indicator.timeOffset}" +
                    ", timeArray=${timeArray?.size}" +
                    ", isHistoryReq=${indicator.isHistoryReq}" +
                    ", timeEnd=${indicator.timeEnd}",
            )
            HXLog.indicatorLogger().i(
                TAG,
                "fetchData: getneedPlusKlineCount=${reqInfo.klinePlusCount}, getRequestKlineCount=${CurveDataProvider.getMaxKlineCount()}",
            )
        } else {
            indicator.timeStart = 0
            indicator.timeEnd = ServerTimeProvider.getServerTime() / 1000
        }
        return indicator
    }

    private fun getBaseCurveData(
        curveDataManager: CurveDataManager,
        reqInfo: CurveDataManager.RequestInfo,
    ): DoubleArray? {
        // The curve object is looked up by code and by period as a string. The data of its item 1
        // serves as the time axis for getRequestSecond and the kline counts; if anything is
        // missing, the result is null.
        val curveObj = curveDataManager.getCurveObj(reqInfo.stockCode, reqInfo.stockPeriod.toString())
        return curveObj?.getEqCurveItemData(1)?.data
    }

    private fun getDefaultPullInterval(): Long = if (Log.debuggable) 15L else 180L

    private fun getRequestSecond(
        isHistoryReq: Boolean,
        timeArray: DoubleArray?,
        reqInfo: CurveDataManager.RequestInfo,
    ): Long {
        val requestDate =
            when {
                // History requests anchor at index 20 when more than 20 entries exist, and at the
                // first entry otherwise; live requests use the last entry. With no array the value
                // is 0.0. For example, 100 entries give index 20 and 15 entries give index 0.
                isHistoryReq -> if ((timeArray?.size ?: 0) > 20) timeArray?.getOrNull(20) else timeArray?.getOrNull(0)
                else -> timeArray?.lastOrNull()
            } ?: 0.0
        val seconds =
            requestDate
                .runCatching {
                    // 0.0 means the current server time in seconds. Periods that CurveUtil reports
                    // as in range are parsed as date-time, and others as date only; both take the
                    // value's digits after toLong drops the fraction.
                    when {
                        requestDate == 0.0 -> ServerTimeProvider.getServerTime() / 1000
                        CurveUtil.isPeriodInRange(reqInfo.stockPeriod) -> DateUtils.parseShortDateTime(requestDate.toLong().toString())
                        else -> DateUtils.parseShortDate(requestDate.toLong().toString())
                    }
                }.onFailure {
                    HXLog.indicatorLogger().i(TAG, "getReqSecond(): onFailure message=${it.message}")
                }.getOrElse { ServerTimeProvider.getServerTime() / 1000 }
        HXLog.indicatorLogger().i(TAG, "getReqSecond():requestDate={}, seconds={}", requestDate, seconds)
        return seconds
    }

    private fun getTimeArray(data: IndicatorData?): DoubleArray {
        // Item 1 of the data is read as the time series. A missing item or a value that is not a
        // List yields an empty array and an error log, and then hasDoCalculate2 compares against
        // 0.
        val time = data?.getItem(1)?.dataValue
        @Suppress("UNCHECKED_CAST")
        val timeArray = time as? List<Double>
        val timeDoubleArray = timeArray?.toDoubleArray()

        return timeDoubleArray ?: DoubleArray(0).also {
            HXLog.indicatorLogger().e(TAG, "getTimeArray: time is not list, time=$time")
        }
    }

    // 将数据中心返回的数据转换为本模块的指标数据模型
    private fun com.zenvivo.b2c.android.datacenter.IndicatorData.toIndicatorData(): IndicatorData =
        IndicatorData(
            items
                ?.mapValues {
                    // Each source item is copied field by field into the local model. A null items
                    // map gives a null map, and the incremental flag is passed on unchanged.
                    IndicatorDataItem(it.value.indexIdValue, it.value.intIdValue, it.value.dataTypeValue, it.value.dataValue)
                }?.toMutableMap(),
            incremental,
        )

    /**
     * True when the first series in data is non-empty. When data is empty or null, true when
     * drawFuncList is non-empty. If data has entries but its first series is empty or null, the
     * result is false without looking at drawFuncList.
     */
    private fun checkHasResult(formulaResult: FormulaResult?): Boolean {
        if (formulaResult?.data?.isNotEmpty() == true) {
            val dataArray = formulaResult.data.values.firstOrNull() as DoubleArray?
            val timeArraySize = dataArray?.size ?: 0
            if (timeArraySize <= 0) {
                return false
            }
            return true
        } else if (formulaResult?.drawFuncList?.isNotEmpty() == true) {
            return true
        }
        return false
    }

    /**
     * Allows incremental computation only when the previous result's first series length, or else
     * its drawFuncList size, equals the number of times just received. For example, 420 stored
     * points with 420 times gives true, while 419 gives false and a full recompute.
     */
    private fun hasDoCalculate2(
        needDataCount: Int,
        formulaResult: FormulaResult?,
    ): Boolean {
        var hasCalculate = false
        if (formulaResult?.data?.isNotEmpty() == true) {
            val dataArray = formulaResult.data.values.firstOrNull() as DoubleArray?
            val dataCount = dataArray?.size ?: 0
            // 数据大小相同，只计算增量数据,其他情况全量数据计算
            if (dataCount == needDataCount) {
                hasCalculate = true
                HXLog.indicatorLogger().i(TAG, "hasDoCalculate():needDataCount=$needDataCount, dataCount=$dataCount")
            } else {
                HXLog.indicatorLogger().w(TAG, "hasDoCalculate():data size not equals, do all calculate, needDataCount=$needDataCount, dataCount=$dataCount")
            }
        } else if (formulaResult?.drawFuncList?.isNotEmpty() == true) {
            val drawFuncList = formulaResult.drawFuncList
            if (drawFuncList.size == needDataCount) {
                hasCalculate = true
                HXLog.indicatorLogger().i(TAG, "hasDoCalculate():drawFuncList size=${drawFuncList.size}, needDataCount=$needDataCount")
            }
        }

        return hasCalculate
    }

    private fun onDataCallback(
        data: IndicatorData?,
        processor: FormulaIndicatorProcessor?,
        process: FormulaProcessor?,
        reqInfo: CurveDataManager.RequestInfo?,
    ) {
        if (data == null) {
            HXLog.indicatorLogger().e(TAG, "onDataCallback: data is null")
            return
        }
        if (processor == null) {
            HXLog.indicatorLogger().e(TAG, "onDataCallback: processor is null")
            return
        }
        if (process == null) {
            HXLog.indicatorLogger().e(TAG, "onDataCallback: process is null")
            return
        }
        if (reqInfo == null) {
            HXLog.indicatorLogger().e(TAG, "onDataCallback: reqInfo is null")
            return
        }
        // The tech unit position is only logged here.
        val index = reqInfo.requestStruct.techUnitPosition
        HXLog.indicatorLogger().i(TAG, "onDataCallback: index=$index, data=$data")

        val timeArray = getTimeArray(data)
        HXLog.indicatorLogger().i(TAG, "onDataCallback: all timeArray size=${timeArray.size}")

        // Only data flagged incremental by the service can take the incremental path, and only if
        // the sizes match; the resulting flag tells transform2 how to build the array.
        val canIncremental = if (data.isIncremental == true) hasDoCalculate2(timeArray.size, process.result2) else false
        val dataArray = DataApiTransform.transform2(data, canIncremental)
        HXLog.indicatorLogger().d(TAG, "onDataCallback: transform to sdk data, dataArray=$dataArray")
        // Formula work runs on the thread pool instead of the caller's thread.
        HexinThreadPool.execute {
            processData(processor, dataArray, timeArray, reqInfo, data)
        }
    }

    private fun processData(processor: FormulaIndicatorProcessor, array: JSONArray, timeArray: DoubleArray, reqInfo: CurveDataManager.RequestInfo, data: IndicatorData) {
        // startCalculate, applyFormulaData and endCalculate are called in this order on the same
        // processor.
        processor.startCalculate()
        processor.applyFormulaData(array, timeArray)
        processor.endCalculate()
        // The listener is notified only after endCalculate has returned, and on the
        // GlobalHandler's thread.
        GlobalHandler.post {
            notifyDataReceived(reqInfo, data)
        }
    }

    private fun notifyDataReceived(reqInfo: CurveDataManager.RequestInfo, data: IndicatorData) {
        val requestStruct = reqInfo.requestStruct
        // If requestStruct or its listener is missing, the notification is dropped without
        // logging.
        requestStruct?.indicatorDataListener?.onDataReceived(reqInfo.requestStruct, data)
    }
}
