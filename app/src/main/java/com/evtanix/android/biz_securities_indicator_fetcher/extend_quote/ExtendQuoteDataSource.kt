/*
 * Registered as a DataSource through RouterService, it turns a QueryParam into an HTTP request for
 * extended quote indicators and returns the parsed table through a QueryCallback. query builds a
 * request map with indicator indexes, market/code symbols and, only when a sort indicator is set,
 * a sort block. It then picks the plain or sort URL and enqueues the call asynchronously.
 * setHttpConfig must supply a config that passes the prog id check before query, or query fails at
 * once with code 10. The inner callback parses the response with the current traceId, converts it
 * to table data, and reports any failure as code 20.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.URLProvider
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.HttpDataSourceConfig
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.ExtendQuoteIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.sankuai.waimai.router.annotation.RouterService
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

@RouterService(interfaces = [DataSource::class])
class ExtendQuoteDataSource : DataSource {

    /**
     * Set through setHttpConfig; checked on every query and supplies the request headers.
     */
    private var httpDataSourceConfig: HttpDataSourceConfig? = null
    /**
     * Read when the call is built and again when its response is parsed, so a setTraceId in
     * between changes the id used for parsing.
     */
    private var traceId = ""

    override fun getName(): String = NAME

    private fun generateRequestParams(queryParam: QueryParam): Map<String, Any?> {
        val requestParams = mutableMapOf<String, Any?>()

        // indicators and symbols
        with(ExtendQuoteUtil) { addIndexes(requestParams, queryParam.indicators) }
        requestParams["symbols"] = mapOf(
            "type" to "market_code",
            "values" to queryParam.securities.map { security: Security ->
                mapOf("code" to security.code, "market" to security.market)
            })

        // sort
        queryParam.sortIndicator?.let { sortIndicator ->
            val sortDirect = if (sortIndicator.order == Order.ASCENDING) "ascend" else "descend"
            // Without a range the sort covers every requested security from row 0. For example,
            // three securities and no range give sort_begin 0 and sort_count 3, while a range
            // starting at 20 with a null count gives 20 and 3.
            val range = queryParam.range
            val sortCount = range?.count
            // Any order other than ASCENDING becomes descend; trade class, time period and period
            // type are null unless the indicator is an ExtendQuoteIndicator.
            requestParams["sort"] = mapOf(
                "sort_begin" to (range?.startRowIndex ?: 0),
                "sort_count" to (sortCount ?: queryParam.securities.size),
                "sort_direct" to sortDirect,
                "sort_index" to ExtendQuoteUtil.buildIndexParams(
                    sortIndicator.indicator.queryId,
                    (sortIndicator.indicator as? ExtendQuoteIndicator)?.tradeClass,
                    (sortIndicator.indicator as? ExtendQuoteIndicator)?.timePeriod,
                    (sortIndicator.indicator as? ExtendQuoteIndicator)?.periodType
                )
            )
        }

        return requestParams
    }

    override fun query(queryParam: QueryParam, onCallBack: QueryCallback) {
        Logger.debug(NAME, "query: queryParam=$queryParam")
        // When the check fails, no request is sent and the caller only gets error code 10.
        if (ExtendQuoteUtil.isProgIdMissing(httpDataSourceConfig)) {
            onCallBack.onError(
                10,
                "ExtendQuoteDataSource must set X-Auth-ProgId through Config.httpConfigMap"
            )
            return
        }

        val requestParams = generateRequestParams(queryParam)

        // The sort endpoint is used exactly when generateRequestParams added a sort block.
        val url = when (queryParam.sortIndicator) {
            null -> URLProvider.getUrlByKey("URL_EXTEND_QUOTE_QUERY")
            else -> URLProvider.getUrlByKey("URL_EXTEND_QUOTE_SORT_QUERY")
        }.orEmpty()

        val call = ExtendQuoteUtil.buildCall(
            requestParams,
            url,
            httpDataSourceConfig?.headers ?: emptyMap(),
            traceId
        )
        // The result arrives later on an OkHttp worker thread, not on the caller's thread.
        call.enqueue(ExtendQuoteCallback(onCallBack, queryParam))
    }

    override fun setHttpConfig(httpDataSourceConfig: HttpDataSourceConfig?) {
        this.httpDataSourceConfig = httpDataSourceConfig
    }

    override fun setTraceId(sourceId: String) {
        this.traceId = sourceId
    }

    /**
     * Does nothing; enqueued calls still complete and reach their callback.
     */
    override fun cancel() = Unit

    inner class ExtendQuoteCallback(
        private val callback: QueryCallback,
        private val queryParam: QueryParam
    ) : Callback {

        /**
         * Transport failures use the same code 20 as parse failures, so only the message tells
         * them apart.
         */
        override fun onFailure(call: Call, e: IOException) {
            Logger.errorWithCode(NAME, 20, "requestInternal failed", e)
            callback.onError(
                20,
                "message: ${e.message}"
            )
        }

        override fun onResponse(call: Call, response: Response) {
            // Catches Throwable, so parse errors and exceptions thrown by onSuccess itself both
            // become code 20; in the latter case onError follows onSuccess.
            try {
                with(ExtendQuoteUtil) {
                    val extendQuoteResponse = parseResponse(response, traceId)
                    val tableData = toTableData(queryParam, extendQuoteResponse)
                    callback.onSuccess(tableData)
                }
            } catch (t: Throwable) {
                Logger.errorWithCode(NAME, 20, "onResponse failed", t)
                callback.onError(
                    20,
                    "message: ${t.message}"
                )
            }
        }
    }

    companion object {
        private const val NAME = "ExtendQuoteDataSource"
    }
}
