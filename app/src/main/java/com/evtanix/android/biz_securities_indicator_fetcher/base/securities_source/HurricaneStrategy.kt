/*
 * Queries the Hurricane service for the securities of a HurricaneSecuritiesSource and reports the
 * result through two callbacks. query picks one of two request shapes. With no sort indicator and
 * no requested Hurricane indicators, it posts a selector-and-page body and forwards only the
 * securities and their total via onNext. Otherwise it posts an indexed, paged and optionally
 * sorted body, delivers the built TableData to the original QueryCallback, and then calls onNext.
 * Requests are enqueued, and any transport or parsing failure reaches onError with code 20.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base.securities_source

import com.google.gson.Gson
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.parseResponse
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.HurricaneNoSortResponseModel
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.HurricaneResponseModel
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.buildHeaders
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.buildTableData
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.ensureSifPrefix
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.extractSecurities
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.getHurricaneCodesUrl
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.getHurricaneUrl
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.parseSecurities
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.toIndicatorMaps
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.toSortString
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.HurricaneSecuritiesSource
import com.evtanix.android.biz_securities_indicator_fetcher_model.securities_source.SecuritiesSource
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.request.RequestCall
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * 飓风策略
 */
internal class HurricaneStrategy : SecuritiesSourceStrategy {

    /**
     * 发送请求（排序指标存在）
     */
    private fun requestWithSortIndicator(
        hurricaneSecuritiesSource: HurricaneSecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback
    ) {
        // The body is built here, before enqueue, so an IllegalArgumentException from
        // buildBodyWithSort (null range, or a sort id without an order) is thrown out of query to
        // its caller instead of reaching onError.
        val request = buildRequestWithSort(hurricaneSecuritiesSource, queryParam)
        // The overrides below run when the enqueued call completes, not inside query.
        request.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Transport failures and parsing failures both report code 20, and only the
                // message text differs.
                Logger.errorWithCode(TAG, 20, "requestInternal failed", e)
                securitiesSourceQueryCallback.onError(20, "message: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // Gson maps the body to HurricaneResponseModel; malformed JSON throws into the
                    // catch below.
                    val responseModel = parseSortResponse(response)
                    // 组装 TableData
                    val tableData = buildTableData(queryParam, responseModel)
                    Logger.debug(TAG, "onResponse: tableData=$tableData")
                    // 输出结果
                    originalQueryCallback.onSuccess(tableData)
                    val securities = extractSecurities(responseModel)
                    val totalSize = responseModel.total
                    Logger.debug(TAG, "onResponse: securities=$securities, totalSize=$totalSize")
                    // The indicator list uses the same source filter as the request body, so it
                    // names exactly the Hurricane indicators that were requested.
                    securitiesSourceQueryCallback.onNext(
                        securities,
                        totalSize,
                        queryParam.indicators.filter { it.source == "HurricaneDataSource" }
                    )
                } catch (e: Throwable) {
                    Logger.errorWithCode(TAG, 20, "onResponse failed", e)
                    securitiesSourceQueryCallback.onError(20, "message: ${e.message}")
                }
            }
        })
    }

    /**
     * 发送请求（排序指标不存在）
     */
    private fun requestWithoutSort(
        hurricaneSecuritiesSource: HurricaneSecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback
    ) {
        // This path builds no TableData and never touches the original QueryCallback; only
        // securities and their total go downstream.
        val request = buildRequestWithoutSort(hurricaneSecuritiesSource, queryParam)
        request.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.errorWithCode(TAG, 20, "requestInternal failed", e)
                securitiesSourceQueryCallback.onError(20, "message: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val responseModel = parseNoSortResponse(response)
                    val securities = parseSecurities(responseModel)
                    val totalSize = responseModel.total
                    // No indicator list is passed, matching the fact that this path is chosen only
                    // when no Hurricane indicators were requested.
                    securitiesSourceQueryCallback.onNext(securities, totalSize)
                    Logger.debug(TAG, "onResponse: securities=$securities, totalSize=$totalSize")
                } catch (e: Throwable) {
                    Logger.errorWithCode(TAG, 20, "onResponse failed", e)
                    securitiesSourceQueryCallback.onError(20, "message: ${e.message}")
                }
            }
        })
    }

    /**
     * 构造请求，有排序指标
     */
    private fun buildRequestWithSort(
        securitiesSource: HurricaneSecuritiesSource,
        queryParam: QueryParam
    ): RequestCall {
        // A non-null customRequestUrl replaces the default indexed URL.
        val url = securitiesSource.customRequestUrl ?: getHurricaneUrl()
        return OkHttpUtils.postString()
            .content(JSONObject(buildBodyWithSort(securitiesSource, queryParam)).toString())
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .url(url)
            .headers(buildHeaders())
            .addHeader("Source-Id", ensureSifPrefix(securitiesSource.httpSourceId))
            .build()
    }

    /**
     * 构造请求，无排序指标
     */
    private fun buildRequestWithoutSort(
        securitiesSource: HurricaneSecuritiesSource,
        queryParam: QueryParam
    ): RequestCall {
        // The fallback is the codes URL, unlike the sort path, but a custom URL overrides both
        // paths alike.
        val url = securitiesSource.customRequestUrl ?: getHurricaneCodesUrl()
        return OkHttpUtils.postString()
            .content(JSONObject(buildBodyWithoutSort(securitiesSource, queryParam)).toString())
            .mediaType(MediaType.parse("application/json; charset=utf-8"))
            .url(url)
            .headers(buildHeaders())
            .addHeader("Source-Id", ensureSifPrefix(securitiesSource.httpSourceId))
            .build()
    }

    /**
     * Puts the sort indicator first in indexes, so the sort entry can point at idx 0. Example:
     * sortIndicatorId "A" with requested Hurricane indicators A and B gives indexes [{index_id:
     * A}, map of B]; A is dropped from the second part so it is not sent twice.
     */
    private fun buildBodyWithSort(
        securitiesSource: HurricaneSecuritiesSource,
        queryParam: QueryParam
    ): Map<String, Any> {
        // 排序指标
        val sortIndicators = mutableListOf<Map<String, Any>>()
        // Adding this entry before the other indicators is what keeps it at position 0.
        securitiesSource.sortIndicatorId?.let {
            sortIndicators.add(mapOf("index_id" to it))
        }
        // 过滤所有来自飓风的指标，且指标不为排序指标
        val indicators = toIndicatorMaps(queryParam.indicators.filter {
            it.source == "HurricaneDataSource"
        }.filter {
            // Removes the sort indicator from the regular list so it appears in indexes only once.
            it.queryId != securitiesSource.sortIndicatorId
        })

        // requestBody
        val requestBodyMap = mutableMapOf<String, Any>()
        // indexes - 请求参数
        requestBodyMap["indexes"] = sortIndicators + indicators
        // code_selectors - 证券id
        requestBodyMap["code_selectors"] = mapOf(
            "include" to listOf(
                mapOf(
                    "type" to securitiesSource.type.value,
                    "values" to securitiesSource.hurricaneIds
                )
            )
        )
        // page_info - 请求范围
        val finalRange = queryParam.range
        // On this path a range is required, and a missing one throws. After this check finalRange
        // is non-null, so the ?: 0 below never applies.
        val finalCount = finalRange?.count
            ?: throw IllegalArgumentException("Range in HurricaneSecuritiesSource is null")
        // Example: a range starting at row 20 with count 10 gives page_begin 20 and page_size 10.
        requestBodyMap["page_info"] = mapOf(
            "page_begin" to (finalRange?.startRowIndex ?: 0),
            "page_size" to finalCount
        )
        // sort - 排序参数
        securitiesSource.sortIndicatorId?.let {
            // A sort indicator without an order throws here; with no sort indicator, no sort key
            // is written at all.
            val order = securitiesSource.order
                ?: throw IllegalArgumentException("order is null")
            // idx 0 refers to the first entry of indexes, which is always the sort indicator
            // whenever this block runs.
            requestBodyMap["sort"] = listOf(
                mapOf(
                    "idx" to 0,
                    "type" to toSortString(order)
                )
            )
        }
        // A read-only copy is returned, so the mutable builder map does not escape.
        return requestBodyMap.toMap()
    }

    /**
     * Unlike the sort body, the selector sits under a top-level include key rather than inside
     * code_selectors, and no indexes are sent.
     */
    private fun buildBodyWithoutSort(
        securitiesSource: HurricaneSecuritiesSource,
        queryParam: QueryParam
    ): Map<String, Any> {
        // requestBody
        val requestBodyMap = mutableMapOf<String, Any>()
        // include - 证券id
        requestBodyMap["include"] = listOf(
            mapOf(
                "type" to securitiesSource.type.value,
                "values" to securitiesSource.hurricaneIds
            )
        )
        // page_info - 请求范围
        queryParam.range?.let {
            // A null range simply leaves out page_info here, whereas the sort path throws.
            requestBodyMap["page_info"] = mapOf(
                "page_begin" to it.startRowIndex,
                "page_size" to it.count
            )
        }
        return requestBodyMap.toMap()
    }

    /**
     * 解析无排序指标响应
     * @param response 响应体
     */
    private fun parseNoSortResponse(response: Response): HurricaneNoSortResponseModel {
        // Reads the body as a string through the parseResponse extension and logs it before Gson
        // maps it to the no-sort model.
        val responseString = response.parseResponse()
        Logger.debug(TAG, "parseNoSortResponse: $responseString")
        return Gson().fromJson(responseString, HurricaneNoSortResponseModel::class.java)
    }

    /**
     * 解析有排序指标响应
     * @param response 响应体
     */
    private fun parseSortResponse(response: Response): HurricaneResponseModel {
        // Reads the body as a string and logs it; Gson then maps it to HurricaneResponseModel,
        // which carries the indicator data buildTableData needs.
        val responseString = response.parseResponse()
        Logger.debug(TAG, "parseSortResponse: $responseString")
        return Gson().fromJson(responseString, HurricaneResponseModel::class.java)
    }

    override fun query(
        securitiesSource: SecuritiesSource,
        queryParam: QueryParam,
        securitiesSourceQueryCallback: SecuritiesSourceQueryCallback,
        originalQueryCallback: QueryCallback
    ) {
        // The cast throws ClassCastException synchronously if the source is not a
        // HurricaneSecuritiesSource; after it, the source is smart-cast for the calls below.
        securitiesSource as HurricaneSecuritiesSource
        // Counts the requested indicators whose source is exactly "HurricaneDataSource"; other
        // sources do not count.
        val hurricaneQuerySize = queryParam.indicators.filter { it.source == "HurricaneDataSource" }.size
        // Example: with no sort id and only non-Hurricane indicators, the codes request is sent.
        // With no sort id but one Hurricane indicator, the sort path is taken, and its body has
        // that indicator in indexes and no sort key.
        if (securitiesSource.sortIndicatorId == null && hurricaneQuerySize == 0) {
            // 发送请求（排序指标不存在）
            requestWithoutSort(securitiesSource, queryParam, securitiesSourceQueryCallback)
        } else {
            // 发送请求（排序指标存在）
            requestWithSortIndicator(
                securitiesSource,
                queryParam,
                securitiesSourceQueryCallback,
                originalQueryCallback
            )
        }
    }

    /**
     * The body is empty and enqueued calls are not tracked, so this method has no effect on
     * requests in flight.
     */
    override fun cancel() {
    }

    companion object {
        /**
         * Shared log tag for every message this strategy writes.
         */
        private const val TAG = "HurricaneStrategy"
    }
}
