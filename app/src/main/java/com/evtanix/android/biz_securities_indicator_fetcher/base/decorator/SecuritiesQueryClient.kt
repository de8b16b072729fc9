/*
 * Wraps a QueryClient so that a query carrying a securities source first gets its security list
 * from a strategy picked for that source, then asks the wrapped client for indicators on that
 * list. query() always cancels earlier work first. It then either passes the request straight
 * through or calls handleQuery, which runs the strategy once for MobileHq sources or repeatedly
 * through a PollingHelper for other sources. Whenever the strategy reports a changed list, the
 * missing indicators are requested, and TotalSizeQueryCallback rewraps the result. lastSecurities,
 * sourceStrategy and pollingHelper hold per-query state that cancel() stops or resets.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.PollingHelper
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source.ExtendQuoteStrategy
import com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source.HttpStrategy
import com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source.HurricaneStrategy
import com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source.MobileHqStrategy
import com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source.SecuritiesSourceQueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source.SecuritiesSourceStrategy
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.Range
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.ExtendQuoteSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.HttpSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.HurricaneSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.MobileHqSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource

/**
 * 处理券商股票列表的查询逻辑
 * 按数据源选择查询策略，非主推数据源包装一层轮询逻辑
 */
class SecuritiesQueryClient(private val frameId: Int, private val rawClient: QueryClient,
                            val config: Config,
                            val traceIdMediator: TraceIdMediator) :
        QueryClientDecorator {

    /**
     * Last list the strategy reported; a list equal to it (same elements in the same order) is
     * ignored. cancel() empties it, so a new query's first non-empty list counts as changed.
     */
    private var lastSecurities = listOf<Security>()

    /**
     * Strategy of the running query; handleQuery replaces it and cancel() cancels it.
     */
    private var sourceStrategy: SecuritiesSourceStrategy? = null

    private var pollingHelper = PollingHelper()

    // 根据不同的券商源创建不同的策略处理
    private fun createStrategy(securitiesSource: SecuritiesSource): SecuritiesSourceStrategy {
        // Any other SecuritiesSource subtype throws IllegalArgumentException, which escapes
        // query() to its caller instead of reaching queryCallback.
        return when (securitiesSource) {
            is MobileHqSecuritiesSource ->
                MobileHqStrategy(frameId)
            is HurricaneSecuritiesSource ->
                HurricaneStrategy()
            is ExtendQuoteSecuritiesSource ->
                ExtendQuoteStrategy(config, traceIdMediator)
            is HttpSecuritiesSource ->
                HttpStrategy()
            else ->
                throw IllegalArgumentException("$securitiesSource is not support")
        }
    }

    private fun handleQuery(securitiesSource: SecuritiesSource, queryParam: QueryParam, queryCallback: QueryCallback) {
        sourceStrategy = createStrategy(securitiesSource)
        Logger.debug(TAG, "handleQuery: queryStrategy=$sourceStrategy")
        val securitiesSourceQueryCallback = object : SecuritiesSourceQueryCallback {
            override fun onNext(securities: List<Security>, totalSize: Int?, queriedIndicators: List<Indicator>) {
                // 判断是否需要查指标，如果需要则查
                if (securities != lastSecurities) {
                    Logger.debug(TAG, "onNext: securities changed, securities=$securities, lastSecurities=$lastSecurities")
                    // This is updated before the empty check below, so a list whose indicators
                    // were all supplied by the strategy is still remembered and not examined again
                    // on the next poll.
                    lastSecurities = securities
                    // Example: the param asks for indicators [A, B, C] and the strategy already
                    // supplied [A] for 20 securities, so the wrapped client is asked for [B, C]
                    // over Range(0, 20).
                    val needQueryIndicators = mutableListOf<Indicator>()
                    queryParam.indicators.forEach {
                        // 取遗漏指标
                        if (!queriedIndicators.contains(it)) {
                            needQueryIndicators.add(it)
                        }
                    }
                    if (needQueryIndicators.isEmpty()) {
                        Logger.info(TAG, "onNext: needQueryIndicators is empty, skip next request")
                        return
                    }
                    // 重新使用外部传入的QueryParam,仅修改securities、indicators和range
                    val newQueryParam = queryParam.copy(securities = securities,
                            indicators = needQueryIndicators,
                            range = Range(0, securities.size))
                    // The range covers the whole new list because only these securities are
                    // requested.
                    client.query(newQueryParam, TotalSizeQueryCallback(totalSize, queryCallback, queryParam))
                } else {
                    Logger.debug(TAG, "onNext, securities same to last:$securities")
                }
            }

            override fun onError(errorCode: Int, msg: String) {
                // 下发错误码和描述
                queryCallback.onError(errorCode, msg)
            }
        }
        // 主推数据源直接由策略查询
        if (securitiesSource is MobileHqSecuritiesSource) {
            // No polling here; the strategy is invoked once.
            sourceStrategy?.query(securitiesSource, queryParam, securitiesSourceQueryCallback, queryCallback)
        } else { // 对于其他走轮询的
            // This is a fresh helper for each polled query; cancel() has already stopped the
            // previous one.
            pollingHelper = PollingHelper()
            // The closure reads sourceStrategy on each tick, so after cancel() it calls whatever
            // strategy the field holds at that moment.
            pollingHelper.startPolling(securitiesSource.pollingInterval, queryCallback) {
                sourceStrategy?.query(securitiesSource, queryParam, securitiesSourceQueryCallback, queryCallback)
            }
        }
    }


    override val client: QueryClient
        get() = rawClient

    /**
     * Stops the polling ticks before cancelling the strategy and the wrapped client, then clears
     * lastSecurities for the next query.
     */
    override fun cancel() {
        Logger.debug(TAG, "cancel")
        pollingHelper.cancelPolling()
        sourceStrategy?.cancel()
        client.cancel()
        lastSecurities = listOf()
    }

    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        Logger.debug(TAG, "query: queryParam=$queryParam")
        // Cancelling first means each instance runs only one query at a time.
        cancel()
        val securitiesSource = queryParam.securitiesSource
        if (securitiesSource != null) {
            // 对 securitiesSource != null 的模式有强约束，range必须 != null
            if (queryParam.range == null) {
                // Error code 10 is reported synchronously, and no strategy or polling is started.
                queryCallback.onError(10, "range is null")
                return
            }
            handleQuery(securitiesSource, queryParam, queryCallback)
        } else {
            // 不走券商指标加速逻辑，直接使用原始客户端
            client.query(queryParam, queryCallback)
        }
    }

    /**
     * Forwards errors unchanged and rewraps each success with the caller's original QueryParam and
     * the totalSize the strategy reported.
     */
    class TotalSizeQueryCallback(val totalSize: Int?,
                                 val queryCallback: QueryCallback,
                                 val originalQueryParam: QueryParam) : QueryCallback {
        override fun onError(errorCode: Int, msg: String) {
            queryCallback.onError(errorCode, msg)
        }

        /**
         * The value and timestamps are kept, and only the param and total are swapped, so the
         * caller sees the param it passed rather than the narrowed one built in onNext.
         */
        override fun onSuccess(data: TableData) {
            // 用原始查询参数和证券总数重新包装数据
            val dataTemp = TableData(data.value, data.timeStamps,
                    originalQueryParam, totalSize)
            Logger.debug(TAG, "CallbackWrapper: onNext: totalSize:$totalSize")
            queryCallback.onSuccess(dataTemp)
        }
    }

    companion object {
        private const val TAG = "SecuritiesQueryClient"
        const val DEFAULT_INTERVAL_MS = 1000L
    }
}
