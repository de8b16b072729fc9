/*
 * Runs one indicator query across several data sources. It groups the requested indicators by each
 * indicator's source name and polls every source that ends up with any. Without a sort indicator,
 * each such source is polled at once with its own indicators. With one, only the sort source is
 * polled first, and each time its returned security order changes, the other sources are cancelled
 * and re-polled with the sorted securities. Callbacks update per-source process states, seeded to
 * WAIT, which a timeout runnable posted when the query starts then reads; schedule() starts the
 * work and cancel() stops polling, cancels and clears the sources, and removes the timeout.
 */
package com.evtanix.android.biz_securities_indicator_fetcher

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.PollingHelper
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.DataSourceProcessState
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceFactory
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceNode
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.MobileHqDataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.GmsQueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.Range
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.hxutils.GlobalHandler
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 *  用来执行一个数据查询请求
 */
internal class QueryTask(
    private val frameId: Int,
    private var queryParam: QueryParam,
    private val queryCallbackWrapper: QueryCallbackWrapper,
    private val dataSources: CopyOnWriteArrayList<DataSource>,
    private val config: Config,
    private val traceIdMediator: TraceIdMediator
) {
    companion object {
        private const val TAG = "QueryTask"
        /**
         * The two limits are only checked together in validateQueryParam: 150 rows with 5
         * indicators passes, while 150 rows with 6 indicators is rejected.
         */
        const val MAX_ROW_COUNT = 100
        const val MAX_INDICATOR_COUNT = 5
        /**
         * Delay before onTimeout runs; any source still in WAIT at that moment is reported as
         * TIMEOUT.
         */
        const val TIMEOUT_MS = 2000L

        private fun onTimeout(task: QueryTask) {
            // Nothing is reported when every source has answered with success.
            if (task.processStates.values.all { it == DataSourceProcessState.RESPONSE }) {
                return
            }
            // all() on an empty map is true, so a task whose sources were all removed for having
            // no indicators also reports nothing.
            val builder = StringBuilder()
            if (task.processStates.isNotEmpty()) {
                builder.append("(")
                for ((source, state) in task.processStates.entries) {
                    // WAIT is relabelled only in the report text and the map is left untouched;
                    // for {A: RESPONSE, B: WAIT} the text is "(A: response, B: timeout, )".
                    val tmp = if (state == DataSourceProcessState.WAIT) {
                        DataSourceProcessState.TIMEOUT
                    } else {
                        state
                    }
                    builder.append("$source: ${tmp.name.lowercase(Locale.ROOT)}, ")
                }
                builder.append(")")
            }

            TraceFactory.addNode(
                traceId = task.traceId,
                traceNode = TraceNode(999, builder.toString())
            )
            TraceFactory.reportError(traceId = task.traceId)
        }
    }

    /**
     * Keyed by data source name, with one empty mutable list per source;
     * filterIndicatorsForDataSources fills it and buildSortQueryParam may add to the sort source's
     * list.
     */
    private val indicatorsByDataSource = createIndicatorMap()

    /**
     * Receives queryParam as passed to the constructor, before setDefaultRange may replace the
     * var.
     */
    private val sortQueryCallback = InternalSortQueryCallback(queryParam, queryCallbackWrapper)

    /**
     * Starts empty, so the first non-empty sort response always counts as a change and triggers
     * queryAfterSort.
     */
    private var lastSortSecurities = emptyList<Security>()

    /**
     * Kept as a single Runnable instance so removeFromMain can remove the same object that
     * postDelayedToMain posted.
     */
    private val timeoutTask = Runnable { onTimeout(this) }

    /**
     * Used for this task's TraceFactory nodes; the data sources receive traceIdMediator's id
     * instead.
     */
    private val traceId = TraceFactory.createTraceId()

    /**
     *  各数据源的处理状态，初始为 WAIT，超时时据此上报各数据源的状态
     */
    private val processStates = ConcurrentHashMap<String, DataSourceProcessState>().apply {
        // Keyed by name, so two sources with the same name share one entry.
        for (dataSource in dataSources) {
            this[dataSource.getName()] = DataSourceProcessState.WAIT
        }
    }

    /**
     *  每个数据源对应的轮询工具，每个工具负责单一数据源的轮询策略
     */
    private val pollingHelpers = dataSources.associateWith { PollingHelper() }

    init {
        // 给所有的数据源设置其对应的 httpConfig
        for (dataSource in dataSources) {
            // Passes null when sourceConfigs is null or has no entry for this source's name.
            dataSource.setHttpConfig(config.sourceConfigs?.get(dataSource.getName()))
        }
    }

    /**
     *  创建排序数据源对应的请求参数
     */
    private fun buildSortQueryParam(sortDataSourceName: String?): QueryParam {
        // When the name is present, this is the list stored in the map, so adding the sort
        // indicator also changes indicatorsByDataSource; an unknown name gets a fresh list that is
        // not stored.
        val indicators = indicatorsByDataSource[sortDataSourceName] ?: mutableListOf()
        // 若排序字段不在排序数据源里，即需要添加
        queryParam.sortIndicator?.also {
            it.indicator.also { sortIndicator ->
                if (sortIndicator != null && !indicators.contains(sortIndicator)) {
                    indicators.add(sortIndicator)
                }
            }
        }
        // The copy keeps the securities, range and sortIndicator of the current queryParam, which
        // is already default-ranged by then.
        return queryParam.copy(indicators = indicators.toList())
    }

    // 对请求参数的校验
    private fun validateQueryParam(traceId: String): String {
        // An empty return string means the parameters passed; startQuery treats any other text as
        // the error message.
        if (queryParam.securities.isEmpty()) {
            TraceFactory.addNode(traceId, TraceNode(100))
            return "securities is empty"
        }
        if (queryParam.indicators.isEmpty() && queryParam.sortIndicator == null) {
            TraceFactory.addNode(traceId, TraceNode(110))
            return "no indicator and sortIndicator"
        }
        val range = queryParam.range
        // setDefaultRange runs first, so in practice range is non-null here.
        range ?: return ""
        if (range.count > MAX_ROW_COUNT && queryParam.indicators.size > MAX_INDICATOR_COUNT) {
            TraceFactory.addNode(traceId, TraceNode(120))
            return "row count too large, exceed $MAX_ROW_COUNT limit"
        }
        return ""
    }

    // 创建数据源查询的指标集合
    private fun createIndicatorMap(): Map<String, MutableList<Indicator>> {
        val ret = mutableMapOf<String, MutableList<Indicator>>()
        for (dataSource in dataSources) {
            ret[dataSource.getName()] = mutableListOf()
        }
        return ret
    }

    // 把指标按各自数据源分类
    private fun filterIndicatorsForDataSources() {
        // Duplicates are skipped by equals, and indicators whose source is not a known data source
        // name are dropped.
        for (indicator in queryParam.indicators) {
            val indicators = indicatorsByDataSource[indicator.source]
            indicators ?: continue
            if (!indicators.contains(indicator)) {
                indicators.add(indicator)
            }
        }

        // for log
        indicatorsByDataSource.forEach { (dataSource, indicators) ->
            Logger.info(TAG, "filterIndicatorsForDataSource: dataSource=$dataSource, " +
                    "indicators=$indicators")
        }
    }

    /**
     * 处理排序数据源的返回，排序数据源返回的证券序列和上一次的不一样时，触发其他数据源的再次查询
     */
    private fun handleSortResponse(responseData: TableData, sortDataSourceName: String?) {
        val responseBodies = responseData.value
        // An empty body is only logged; the caller is not notified and lastSortSecurities keeps
        // its old value.
        if (responseBodies.isEmpty()) {
            Logger.errorWithCode(TAG, 30, "sort response is empty")
            return
        }
        // The caller receives the sort data before any follow-up queries are started.
        sortQueryCallback.onSuccess(responseData)
        // TODO: equals 逻辑依赖于证券源的 equals、hashcode 实现
        val curSortSecurities = mutableListOf<Security>()
        responseBodies.forEach { curSortSecurities.add(it.security) }
        // Lists compare element by element in order, so the same securities in a new order count
        // as a change.
        if (curSortSecurities != lastSortSecurities) {
            lastSortSecurities = curSortSecurities
            queryAfterSort(sortDataSourceName)
        } else {
            Logger.debug(
                TAG,
                "handleSortResponse, curSortSecurities equal to lastSortSecurities=$curSortSecurities"
            )
        }
    }

    // 排序结果变化后，按排序后的证券请求其他数据源
    private fun queryAfterSort(sortDataSourceName: String?) {
        // The sort source and sources without indicators are removed from processStates so the
        // timeout report ignores them.
        dataSources.forEach { dataSource ->
            val needIgnoreSort = dataSource.getName() == sortDataSourceName
            val indicators = indicatorsByDataSource[dataSource.getName()]
            val isIndicatorsEmpty = indicators.isNullOrEmpty()
            if (needIgnoreSort || isIndicatorsEmpty) {
                processStates.remove(dataSource.getName())
                return@forEach
            }
            val dataSourceIndicators = indicatorsByDataSource[dataSource.getName()]?.toList() ?: emptyList()
            // 用排序后的证券和该数据源的指标重新生成一个请求参数
            val originQueryParam = this.queryParam
            // For GmsQueryParam, the trade class, open type, language, order book flag and push
            // level are copied over, so the follow-up query keeps the caller's options while
            // swapping in the sorted securities.
            val queryParam = if (originQueryParam is GmsQueryParam) {
                // Mirrors the caller's GMS options so each follow-up query only differs in
                // securities and indicators.
                GmsQueryParam(
                    securities = lastSortSecurities,
                    indicators = dataSourceIndicators,
                    tradeClass = originQueryParam.tradeClass,
                    openType = originQueryParam.openType,
                    language = originQueryParam.language,
                    needOrderBook = originQueryParam.needOrderBook,
                    pushLevel = originQueryParam.pushLevel
                )
            } else {
                // The plain QueryParam is built from only the sorted securities and this source's
                // indicators.
                QueryParam(lastSortSecurities, dataSourceIndicators)
            }

            applyFrameId(dataSource)
            dataSource.setTraceId(traceIdMediator.traceId)
            // The polling interval is derived from this source's own indicators.
            val interval = PollingHelper.getMinimalQueryInterval(queryParam.indicators)

            Logger.debug(TAG, "queryAfterSort:dataSource=${dataSource.getName()}, queryParam=$queryParam")

            // 再次查询前，需要把当前数据源的查询取消掉
            dataSource.cancel()
            // The callback gets the full original queryParam plus the sorted securities, and its
            // lambda records the reported state for this source.
            val queryCallback = InternalAfterSortQueryCallback(
                queryParam = this.queryParam,
                callback = queryCallbackWrapper,
                sortedSecurities = sortQueryCallback.sortedSecurities,
                dataSourceName = dataSource.getName()
            ) {
                processStates[dataSource.getName()] = it
            }

            // The fallback log runs when no helper is found for the source, and also whenever
            // startPolling itself returns null.
            pollingHelpers[dataSource]?.startPolling(interval, queryCallbackWrapper) {
                // 重新发起查询
                dataSource.query(queryParam, queryCallback)
            } ?: kotlin.run {
                Logger.error(
                    TAG,
                    "queryAfterSort: dataSource:$dataSource has no " +
                            "corresponding polling helper"
                )
            }
        }
    }

    // querTask 真正工作的起点，处理数据源的分发
    private fun startQuery() {
        // Posted before validation, which is why the failure branch has to remove it again.
        GlobalHandler.postDelayedToMain(timeoutTask, TIMEOUT_MS)

        // 设置默认的 range
        setDefaultRange()
        // Validation runs after setDefaultRange, so the row limit is checked against the defaulted
        // range.
        val validateStr = validateQueryParam(traceId)
        if (validateStr.isNotEmpty()) {
            TraceFactory.reportError(traceId = traceId)
            GlobalHandler.removeFromMain(timeoutTask)
            Logger.errorWithCode(TAG, 10, validateStr)
            // Validation failures reach the caller with error code 10, and no data source is
            // queried.
            queryCallbackWrapper.onError(10, validateStr)
            return
        }

        // 把请求指标按数据源分类
        filterIndicatorsForDataSources()

        val sortIndicator = queryParam.sortIndicator
        // 若未传递排序参数，分别发起查询即可
        if (sortIndicator == null) {
            queryByEachDataSource()
        } else {
            // 否则，先对排序数据源发起查询
            queryWithSortDataSource()
        }
    }

    // 当前存在的所有数据源都被触发请求
    private fun queryByEachDataSource() {
        // Every source with indicators is polled with Range(0, securities.size), replacing
        // whatever range the caller set.
        dataSources.forEach { dataSource ->
            val indicators = indicatorsByDataSource[dataSource.getName()]?.toList() ?: emptyList()
            if (indicators.isEmpty()) {
                processStates.remove(dataSource.getName())
                Logger.warn(
                    TAG,
                    "queryByEachDataSource:dataSource=${dataSource.getName()}, has no indicators"
                )
                return@forEach
            }
            // Each copy carries only this source's indicators while keeping the other fields of
            // the task's queryParam.
            val queryParam = this.queryParam.copy(
                indicators = indicators,
                range = Range(0, this.queryParam.securities.size)
            )
            applyFrameId(dataSource)
            dataSource.setTraceId(traceIdMediator.traceId)
            Logger.debug(TAG, "queryByEachDataSource:dataSource=${dataSource.getName()}, " +
                    "queryParam=$queryParam")

            val queryCallback = InternalQueryCallback(
                queryParam = this.queryParam,
                callback = queryCallbackWrapper,
                dataSourceName = dataSource.getName()
            ) {
                processStates[dataSource.getName()] = it
            }

            // The polling interval is derived from this source's indicators.
            val interval = PollingHelper.getMinimalQueryInterval(indicators)

            pollingHelpers[dataSource]?.startPolling(interval, queryCallbackWrapper) {
                dataSource.query(queryParam, queryCallback)
            } ?: kotlin.run {
                Logger.error(
                    TAG,
                    "queryByEachDataSource: dataSource:$dataSource has no " +
                    "corresponding polling helper"
                )
            }

        }
    }

    // 先只针对排序的数据源发出请求
    private fun queryWithSortDataSource() {
        // sortIndicator is non-null here, since startQuery only calls this branch in that case.
        val sortIndicator = queryParam.sortIndicator
        val sortDataSourceName = sortIndicator?.indicator?.source
        TraceFactory.addNode(
            traceId = traceId,
            traceNode = TraceNode(200, sortDataSourceName)
        )
        val queryParam = buildSortQueryParam(sortDataSourceName)
        // If no source has that name, sortDataSource is null, pollingHelpers[null] is null, only
        // the error is logged, and the timeout later reports every source as timed out.
        val sortDataSource = dataSources.find { it.getName() == sortDataSourceName }
        applyFrameId(sortDataSource)
        sortDataSource?.setTraceId(traceIdMediator.traceId)
        Logger.debug(
            TAG,
            "queryWithSortDataSource: sortSource:$sortDataSourceName, queryParam=$queryParam"
        )
        val interval = PollingHelper.getMinimalQueryInterval(queryParam.indicators)

        pollingHelpers[sortDataSource]?.startPolling(interval, queryCallbackWrapper) {
            sortDataSource?.query(
                queryParam,
                object : QueryCallback {
                    // The process state is not changed here, so it stays WAIT unless an earlier
                    // poll succeeded.
                    override fun onError(errorCode: Int, msg: String) {
                        TraceFactory.addNode(
                            traceId = traceId,
                            traceNode = TraceNode(601, sortDataSourceName)
                        )
                        TraceFactory.reportError(traceId = traceId)
                        sortQueryCallback.onError(errorCode, msg)
                    }

                    // The state is marked RESPONSE before handleSortResponse runs, even when the
                    // body turns out to be empty.
                    override fun onSuccess(data: TableData) {
                        TraceFactory.addNode(
                            traceId = traceId,
                            traceNode = TraceNode(600, sortDataSourceName)
                        )
                        sortDataSourceName?.also {
                            processStates[it] = DataSourceProcessState.RESPONSE
                        }
                        handleSortResponse(data, sortDataSourceName)
                    }
                }
            )
        } ?: kotlin.run {
            Logger.error(
                TAG,
                "queryWithSortDataSource: datasource:$sortDataSource has no corresponding " +
                        "polling helper"
            )
        }
    }

    /**
     * A null range or a range with count 0 becomes Range(0, n) for n securities; for example, 8
     * securities give Range(0, 8), while any range with a non-zero count is kept.
     */
    private fun setDefaultRange() {
        val range = queryParam.range
        if (range != null && range.count != 0) {
            return
        }
        // Reassigns the var, so every later read of queryParam sees the new range.
        queryParam = queryParam.copy(range = Range(0, queryParam.securities.size))
        Logger.debug(TAG, "setDefaultRange")
    }

    // 手行数据源的请求带上 frameId
    private fun applyFrameId(dataSource: DataSource?) {
        // Only MobileHqDataSource takes a frame id; other sources and null are skipped.
        if(dataSource is MobileHqDataSource){
            dataSource.setFrameId(frameId)
        }
    }

    // 取消查询
    fun cancel() {
        Logger.debug(
            TAG,
            "cancel: queryTask:$this, queryCallbackWrapper:$queryCallbackWrapper"
        )
        // The callback wrapper is cancelled first, before polling and the data sources are
        // stopped.
        queryCallbackWrapper.cancel()
        pollingHelpers.values.forEach { pollingHelper ->
            pollingHelper.cancelPolling()
        }
        dataSources.forEach { dataSource ->
            dataSource.cancel()
        }
        // This is the list passed to the constructor, so the clear is visible to anything else
        // holding it, and later loops in this task find no sources.
        dataSources.clear()
        // Removing the runnable keeps onTimeout from reporting on a cancelled task.
        GlobalHandler.removeFromMain(timeoutTask)
    }

    // 发起查询
    fun schedule() {
        Logger.debug(
            TAG,
            "schedule: queryTask=$this, queryCallbackWrapper=$queryCallbackWrapper"
        )
        // startQuery runs on the calling thread; only the timeout is deferred to the main handler.
        startQuery()
    }
}
