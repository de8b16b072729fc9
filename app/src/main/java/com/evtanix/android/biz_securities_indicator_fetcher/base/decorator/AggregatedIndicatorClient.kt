/*
 * Adds aggregated (computed) indicators on top of another QueryClient. query swaps each
 * AggregatedIndicator in the request for the indicators it depends on and sends the widened
 * request to the wrapped client with a wrapping callback. That callback merges every SecurityValue
 * it receives into a per-query cache keyed by security. It then asks each aggregated indicator to
 * compute its cell from the accumulated data and forwards rows that hold both raw and aggregated
 * cells. Requests without aggregated indicators pass straight through, and sorting by an
 * aggregated indicator is rejected.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.decorator

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryClient
import com.evtanix.android.biz_securities_indicator_fetcher_model.AggregatedIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.CellValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import java.util.Collections

internal class AggregatedIndicatorClient(private val rawClient: QueryClient) : QueryClientDecorator {

    override val client: QueryClient
        get() = rawClient

    override fun cancel() {
        rawClient.cancel()
    }

    /**
     * 数据查询
     */
    override fun query(queryParam: QueryParam, queryCallback: QueryCallback) {
        val sortIndicator = queryParam.sortIndicator
        // Aggregated values exist only after the wrapped client responds, so that client cannot
        // sort by them; the request fails with IllegalArgumentException before anything is sent.
        if (sortIndicator?.indicator is AggregatedIndicator) {
            throw IllegalArgumentException("AggregatedIndicator can not sort.")
        }
        val aggregatedIndicators = queryParam.indicators.filterIsInstance<AggregatedIndicator>()
        if (aggregatedIndicators.isEmpty()) {
            // 不存在聚合指标
            rawClient.query(queryParam, queryCallback)
        } else {
            // The widened request and the callback use the same aggregatedIndicators list, so the
            // callback recomputes exactly the indicators that were replaced.
            val newQueryParam = expandQueryParam(aggregatedIndicators, queryParam)
            val callback = generateCallback(aggregatedIndicators, queryCallback)
            rawClient.query(newQueryParam, callback)
        }
    }


    /**
     * 扩大[QueryParam]查询参数，添加[AggregatedIndicator]所需的依赖指标
     * @param queryParam 普通查询参数
     * @param aggregatedIndicators 用到的计算后指标
     */
    private fun expandQueryParam(
        aggregatedIndicators: List<AggregatedIndicator>, queryParam: QueryParam
    ): QueryParam {
        val dependencyIndicators = mutableListOf<Indicator>()
        for (indicator in aggregatedIndicators) {
            dependencyIndicators.addAll(indicator.getDependencyIndicators())
        }

        // Aggregated indicators are dropped because the wrapped client only receives their
        // dependencies; for example, [P, G], where G is aggregated and depends on X and Y, becomes
        // [P, X, Y]. Dependencies are appended in order without removing duplicates.
        return queryParam.copy(
            indicators = queryParam.indicators.filter { it !is AggregatedIndicator }.plus(dependencyIndicators)
        )
    }


    private fun generateCallback(
        aggregatedIndicators: List<AggregatedIndicator>,
        queryCallback: QueryCallback
    ): QueryCallback {
        return object : QueryCallback {
            /**
             * A new callback object is built for each query call, so this cache collects values
             * across repeated onSuccess deliveries of that one query only; the synchronized
             * wrapper guards concurrent access.
             */
            val cache =
                Collections.synchronizedMap(mutableMapOf<Security, Map<Indicator, CellValue>>())

            private fun cacheSecurityValue(securityValue: SecurityValue) {
                val security = securityValue.security
                val originData = cache[security]
                // Map plus keeps earlier cells and lets the newer delivery overwrite cells for the
                // same indicator.
                val newData = originData?.plus(securityValue.value) ?: securityValue.value
                cache[security] = newData
            }

            override fun onError(errorCode: Int, msg: String) {
                queryCallback.onError(errorCode, msg)
            }

            override fun onSuccess(data: TableData) {
                val retData = mutableListOf<SecurityValue>()
                for (securityValue in data.value) {
                    cacheSecurityValue(securityValue)
                    val mutableMap = securityValue.value.toMutableMap()

                    for (aggregatedIndicator in aggregatedIndicators) {
                        // Aggregation reads the merged cache rather than only this delivery, so an
                        // aggregate can use dependency cells that arrived in an earlier onSuccess;
                        // a null result leaves that aggregated indicator out of this row.
                        val originData = cache[securityValue.security] ?: emptyMap()
                        val aggregateData = aggregatedIndicator.aggregateData(originData)
                        if (aggregateData != null) {
                            mutableMap[aggregatedIndicator] = aggregateData
                        }
                    }
                    retData.add(
                        SecurityValue(
                            security = securityValue.security, value = mutableMap
                        )
                    )
                }
                val table = TableData(
                    value = retData, timeStamps = data.timeStamps, queryParam = data.queryParam
                )
                queryCallback.onSuccess(table)
            }
        }
    }
}
