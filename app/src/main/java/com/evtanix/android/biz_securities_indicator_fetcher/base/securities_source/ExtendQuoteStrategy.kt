/*
 * Queries the extend quote sort service for a list of securities and delivers the results through
 * two callbacks. query first checks that the ExtendQuoteDataSource config carries a program id,
 * and stops with error code 10 on the original callback if it does not. Otherwise sendQuery builds
 * a parameter map from the source and QueryParam and enqueues an OkHttp call. On response, table
 * data goes to the original callback and the securities page goes to the source callback. Network
 * and parse failures report code 20 to the source callback only. The same trace id from
 * traceIdMediator is used when building the call and when parsing the response.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.URLProvider
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.TraceIdMediator
import com.evtanix.android.biz_securities_indicator_fetcher.extend_quote.ExtendQuoteUtil
import com.evtanix.android.biz_securities_indicator_fetcher_api.Config
import com.evtanix.android.biz_securities_indicator_fetcher_api.HttpDataSourceConfig
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.ExtendQuoteSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class ExtendQuoteStrategy(
    val config: Config,
    private val traceIdMediator: TraceIdMediator,
) : SecuritiesSourceStrategy {

    /**
     * Routes every query to either the missing-prog-id error or sendQuery, never to both.
     */
    override fun query(
        securitiesSource: SecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback,
    ) {
        Logger.debug(TAG, "query: securitiesSource=$securitiesSource, queryParam=$queryParam")
        val sourceConfigs = config.sourceConfigs
        val extendQuoteConfig = sourceConfigs?.get("ExtendQuoteDataSource")

        // The extend quote service cannot be queried without a program id header
        if (ExtendQuoteUtil.isProgIdMissing(extendQuoteConfig)) {
            // This error goes to originalQueryCallback, not securitiesSourceQueryCallback, and no
            // request is sent.
            originalQueryCallback.onError(
                10,
                "ExtendQuoteDataSource must set X-Auth-ProgId through Config.httpConfigMap"
            )
            return
        }

        sendQuery(securitiesSource, queryParam, extendQuoteConfig, securitiesSourceQueryCallback, originalQueryCallback)
    }

    /**
     * Nothing is tracked here, so an enqueued call still completes and its callbacks still fire.
     */
    override fun cancel() {
    }

    /**
     * Returns a read-only copy with indexes from addIndexes plus the symbols and sort entries, and
     * a filter entry when filters exist.
     */
    private fun buildQueryParams(securitiesSource: ExtendQuoteSecuritiesSource, queryParam: QueryParam): Map<String, Any?> {
        val indicators = queryParam.indicators
        val range = queryParam.range

        val map = mutableMapOf<String, Any?>()

        ExtendQuoteUtil.addIndexes(map, indicators)

        val symbolsMap = mutableMapOf<String, Any>().apply {
            put("type", securitiesSource.type.getValue())
            put("values", securitiesSource.values.getValue())

            val valueAttr = securitiesSource.values.toMap()
            // The value_attr key is left out entirely when toMap gives null.
            if (valueAttr != null) {
                put("value_attr", valueAttr)
            }
        }
        map["symbols"] = symbolsMap

        // Any order other than ASCENDING is sent as "descend".
        val orderParams = if (securitiesSource.order == Order.ASCENDING) "ascend" else "descend"
        // Without a range, paging falls back to defaults. For example, 3 indicators and a null
        // range give sort_begin 0 and sort_count 3.
        map["sort"] = mapOf<String, Any>(
            "sort_begin" to (range?.startRowIndex ?: 0),
            "sort_count" to (range?.count ?: indicators.size),
            "sort_direct" to orderParams,
            "sort_index" to ExtendQuoteUtil.buildIndexParams(
                indicatorId = securitiesSource.sortIndicatorId,
                tradeClass = securitiesSource.sortIndicatorTradeClass,
                timePeriod = securitiesSource.sortIndicatorTimePeriod,
                periodType = securitiesSource.sortIndicatorPeriodType,
            )
        )

        // When filterConditions is null, the filter key is absent rather than an empty list.
        securitiesSource.filterConditions?.let { filterConditions ->
            map["filter"] = filterConditions.map {
                // Each condition becomes the map from buildIndexParams, with op and values written
                // into it.
                ExtendQuoteUtil.buildIndexParams(
                    indicatorId = it.indicatorId,
                    tradeClass = it.tradeClass,
                    timePeriod = it.timePeriod,
                    periodType = it.periodType,
                ).also { param ->
                    param["op"] = it.op
                    param["values"] = it.values
                }
            }
        }

        return map.toMap()
    }

    private fun sendQuery(
        securitiesSource: SecuritiesSource,
        queryParam: QueryParam,
        extendQuoteDataSourceConfig: HttpDataSourceConfig?,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback,
    ) {
        // Only ExtendQuoteSecuritiesSource is accepted; any other SecuritiesSource makes this cast
        // throw ClassCastException.
        val extendQuoteSecuritiesSource = securitiesSource as ExtendQuoteSecuritiesSource

        val params = buildQueryParams(extendQuoteSecuritiesSource, queryParam)
        // An unknown key yields an empty URL string rather than null.
        val url = URLProvider.getUrlByKey("URL_EXTEND_QUOTE_SORT_QUERY").orEmpty()
        val headers = extendQuoteDataSourceConfig?.headers.orEmpty()
        // The call runs asynchronously, so both callback methods below run on an OkHttp thread,
        // not the caller's.
        ExtendQuoteUtil.buildCall(params, url, headers, traceIdMediator.traceId).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.errorWithCode(TAG, 20, "requestInternal failed", e)
                securitiesSourceQueryCallback.onError(20, "message: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // The block covers parsing and both success callbacks, so an exception thrown by
                // either callback also ends in onError.
                runCatching {
                    val extendQuoteResponse = ExtendQuoteUtil.parseResponse(response, traceIdMediator.traceId)

                    val tableData = ExtendQuoteUtil.toTableData(queryParam, extendQuoteResponse)
                    // Table data is delivered before onNext. If a later step throws, onError still
                    // follows this success.
                    originalQueryCallback.onSuccess(tableData)

                    // Items whose code and market cannot form a Security are dropped.
                    val securities = extendQuoteResponse.data.orEmpty().mapNotNull { dataItem ->
                        Security.createOrNull(code = dataItem.code, market = dataItem.market)
                    }
                    // Without a summary total, the count of parsed securities is used.
                    val totalSize = extendQuoteResponse.summary?.totalCount ?: securities.size
                    // Only indicators sourced from ExtendQuoteDataSource are reported back as
                    // queried.
                    val queriedIndicators = queryParam.indicators.filter {
                        it.source == "ExtendQuoteDataSource"
                    }
                    securitiesSourceQueryCallback.onNext(securities, totalSize, queriedIndicators)

                    Logger.debug(TAG, "onResponse: securities=$securities, totalSize=$totalSize, queriedIndicators=$queriedIndicators")
                }.onFailure {
                    Logger.errorWithCode(TAG, 20, "onResponse failed, msg:${it.message}", it)
                    securitiesSourceQueryCallback.onError(20, "message: ${it.stackTraceToString()}")
                }
            }
        })

        // This runs right after enqueue, so it may fire before or after the response callbacks.
        extendQuoteSecuritiesSource.requestParamCallback?.onRequestParams(params)
    }

    companion object {
        private const val TAG = "ExtendQuoteStrategy"
    }
}
