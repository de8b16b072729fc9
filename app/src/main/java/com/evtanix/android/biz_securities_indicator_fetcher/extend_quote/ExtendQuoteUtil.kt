/*
 * Builds the extended-quote POST request for indicator queries and decodes its reply. Callers fill
 * the "indexes" list with addIndexes, which uses buildIndexParams, then pass the body map to
 * buildCall. buildCall serializes the map to JSON and returns an OkHttp Call that has not been
 * run. When a Response arrives, parseResponse unwraps it into ExtendQuoteResponse, and toTableData
 * maps each returned value back onto the caller's indicator objects. isProgIdMissing lets callers
 * check the prog-id header first.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.extend_quote

import com.google.gson.Gson
import com.evtanix.android.biz_quote_base_api.Security
import com.evtanix.android.biz_securities_indicator_fetcher.base.BusinessException
import com.evtanix.android.biz_securities_indicator_fetcher.base.HttpException
import com.evtanix.android.biz_securities_indicator_fetcher.base.parseResponse as parseBaseResponse
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.hurricane.buildHeaders
import com.evtanix.android.biz_securities_indicator_fetcher_api.HttpDataSourceConfig
import com.evtanix.android.biz_securities_indicator_fetcher_api.IndicatorManager
import com.evtanix.android.biz_securities_indicator_fetcher_model.ExtendQuoteIndicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.SecurityValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.StringValue
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.net.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

internal object ExtendQuoteUtil {

    private const val TAG = "ExtendQuoteUtil"

    const val AUTH_PROG_ID_HEADER = "X-Auth-ProgId"

    /**
     * The getter runs on every access, so a client set on IndicatorManager later is still picked
     * up; otherwise the shared OkHttpUtils client is used.
     */
    private val client: OkHttpClient
        get() = IndicatorManager.httpClient ?: OkHttpUtils.getInstance().client

    private fun getProgId(httpDataSourceConfig: HttpDataSourceConfig?): String? {
        return httpDataSourceConfig?.headers?.get(AUTH_PROG_ID_HEADER)
    }

    fun isProgIdMissing(httpDataSourceConfig: HttpDataSourceConfig?): Boolean {
        val progId = getProgId(httpDataSourceConfig)
        // True for a null config, a missing header map, an absent header or an empty value.
        return httpDataSourceConfig == null || progId.isNullOrEmpty()
    }

    fun addIndexes(map: MutableMap<String, in Any>, indicators: List<Indicator>) {
        // ExtendQuoteIndicator entries keep their attributes. Other indicators keep only their id
        // when their source is "ExtendQuoteDataSource" and are dropped otherwise, so the list can
        // be shorter than the input.
        val indexes = indicators.mapNotNull {
            when (it) {
                is ExtendQuoteIndicator -> buildIndexParams(
                    it.queryId, it.tradeClass, it.timePeriod, it.periodType
                )

                else -> if (it.source == "ExtendQuoteDataSource") {
                    buildIndexParams(it.queryId, null, null, null)
                } else {
                    null
                }
            }

        }
        // Replaces any earlier "indexes" entry, and an empty list is still written.
        map["indexes"] = indexes
    }

    fun buildIndexParams(
        indicatorId: String,
        tradeClass: String?,
        timePeriod: String?,
        periodType: String?
    ): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>("index_id" to indicatorId)
        // Empty strings count as absent. For example, tradeClass "" and timePeriod "5" give
        // {index_id, index_attr: {time_period: "5"}}. If all three are empty or null, no
        // index_attr key is added.
        val hasExtendParams = (tradeClass?.isNotEmpty() == true)
                || (timePeriod?.isNotEmpty() == true)
                || (periodType?.isNotEmpty() == true)
        if (hasExtendParams) {
            map["index_attr"] = buildMap {
                tradeClass?.takeIf { it.isNotEmpty() }?.let { put("trade_class", it) }
                timePeriod?.takeIf { it.isNotEmpty() }?.let { put("time_period", it) }
                periodType?.takeIf { it.isNotEmpty() }?.let { put("period_type", it) }
            }
        }
        return map
    }

    fun buildCall(
        requestBodyMap: Map<String, Any?>,
        url: String,
        customHeaders: Map<String, String>,
        traceId: String
    ): Call {
        // JSONObject writes nested maps and lists, such as the indexes from addIndexes, as JSON
        // objects and arrays.
        val requestBodyJson = JSONObject(requestBodyMap).toString()

        Logger.debug(
            TAG,
            "buildCall: traceId=$traceId, requestBodyJson=$requestBodyJson"
        )
        // 构造请求体
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            requestBodyJson
        )

        // 构造请求
        val request = Request.Builder()
            .url(url)
            .addHeader("X-Auth-Type", "ths")
            .addHeader("X-Auth-Version", "1.0")
            .addHeader("trace-id", traceId)
            .post(requestBody).apply {
                // custom headers override the common ones
                (buildHeaders() + customHeaders).forEach { (k, v) -> addHeader(k, v) }
            }.build()

        // The call is only created here; the caller must run it and handle the Response.
        return client.newCall(request)
    }

    @Throws(BusinessException::class, HttpException::class, IOException::class)
    fun parseResponse(response: Response, traceId: String): ExtendQuoteResponse {
        // The base parser checks the HTTP response and its envelope, and it may throw the declared
        // exceptions before Gson runs.
        val dataStr = response.parseBaseResponse(traceId)
        Logger.debug(
            TAG,
            " traceId:${traceId}, dataStr: $dataStr"
        )
        return Gson().fromJson(dataStr, ExtendQuoteResponse::class.java)
    }

    fun toTableData(
        queryParam: QueryParam,
        extendQuoteResponse: ExtendQuoteResponse
    ): TableData {
        val indicators = queryParam.indicators
        // Each key is the indicator in ExtendQuoteIndicator form with the data-source name, and
        // each value is the caller's original. This lets response entries resolve back to the
        // objects the caller passed in.
        val indicatorMap = indicators.associate {
            val indicator = when (it) {
                is ExtendQuoteIndicator -> it
                else -> ExtendQuoteIndicator(
                    it.queryId,
                    "ExtendQuoteDataSource"
                )
            }
            indicator to it
        }
        // Each response value is rebuilt as an ExtendQuoteIndicator from its id and attributes,
        // then looked up in indicatorMap; if no key is equal, the rebuilt one is used. Null values
        // become empty strings, and null data gives an empty list.
        val securityValues: List<SecurityValue> = extendQuoteResponse.data?.map { item ->
            SecurityValue(
                security = Security.create(item.code, item.market),
                value = item.values.associate { value ->
                    val indicator = ExtendQuoteIndicator(
                        value.indexId,
                        "ExtendQuoteDataSource",
                        value.indexAttr?.tradeClass,
                        value.indexAttr?.timePeriod,
                        periodType = value.indexAttr?.periodType,
                    )
                    (indicatorMap[indicator] ?: indicator) to StringValue(
                        value.value?.toString().orEmpty()
                    )
                }
            )
        } ?: emptyList()
        // If the summary or its count is missing, securitiesTotalSize is null.
        return TableData(
            value = securityValues,
            queryParam = queryParam,
            securitiesTotalSize = extendQuoteResponse.summary?.totalCount
        )
    }

}
