/*
 * Sends a securities indicator query as a JSON POST and turns the reply into TableData for a
 * QueryCallback. The caller must first pass an HttpDataSourceConfig whose headers carry a
 * non-empty Source-Id, or query reports error 10 and sends nothing. After that check, query builds
 * the request with buildCall, which uses generateParams for the body, and enqueues it. On a reply,
 * onResponse calls handleResult, which parses the body with Gson and hands it to buildTableData.
 * Error codes 10, 20 and 30 mark a missing config, a network failure and a failed parse.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.hurricane

import com.google.gson.Gson
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.parseResponse
import com.evtanix.android.biz_securities_indicator_fetcher_api.DataSource
import com.evtanix.android.biz_securities_indicator_fetcher_api.HttpDataSourceConfig
import com.evtanix.android.biz_securities_indicator_fetcher_api.QueryCallback
import com.evtanix.android.biz_securities_indicator_fetcher_model.QueryParam
import com.evtanix.android.biz_securities_indicator_fetcher_model.TableData
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.request.RequestCall
import com.sankuai.waimai.router.annotation.RouterService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Registered with WMRouter under the DataSource interface so that callers can look it up by that
 * interface.
 */
@RouterService(interfaces = [DataSource::class])
class HurricaneDataSource : DataSource {
    /**
     * Read again by each query, so a later setHttpConfig changes every request made after it.
     */
    private var httpDataSourceConfig: HttpDataSourceConfig? = null

    private fun buildCall(param: QueryParam): RequestCall {
        //req
        val url = this.httpDataSourceConfig.let {
            val headerMap = mutableMapOf<String, String>()
            if (it != null) {
                val headers = it.headers
                if (!headers.isNullOrEmpty()) headerMap.putAll(headers)
            }
            headerMap
        }.let {
            // Uses getHurricaneUrl whenever there is no config or its baseUrl is null.
            val baseUrl = httpDataSourceConfig?.baseUrl ?: getHurricaneUrl()
            OkHttpUtils
                .postString()
                .content(JSONObject(generateParams(param)).toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(baseUrl)
                .headers(buildHeaders() + it)
                .addHeader("Source-Id", ensureSifPrefix(it["Source-Id"] ?: ""))
                .build()
        }
        return url
    }

    /**
     *  查询参数的生成
     *
     * @param param QueryParam
     * @return Map<String, Any>
     */
    private fun generateParams(param: QueryParam): Map<String, Any> {
        // toSet drops duplicate securities before each one is formatted, e.g. market SH and code
        // 600000 give "SH:600000".
        val codes = param.securities.toSet().map { "${it.market}:${it.code}" }
        // Without a sortIndicator only the indexes and the code selector are sent; with one,
        // paging and sort entries are added too.
        return if (param.sortIndicator == null)
            mutableMapOf(
                "indexes" to toIndicatorMaps(param.indicators),
                "code_selectors" to mapOf(
                    "include" to listOf(
                        mapOf(
                            "type" to "stock_code",
                            "values" to codes
                        )
                    )
                )
            )
        else mutableMapOf(
            "indexes" to toIndicatorMaps(param.indicators),
            "code_selectors" to mapOf(
                "include" to listOf(
                    mapOf(
                        "type" to "stock_code",
                        "values" to codes
                    )
                )
            ),
            "page_info" to mapOf(
                "page_begin" to (param.range?.startRowIndex ?: 0),
                "page_size" to (param.range?.count ?: param.securities.size)
            ),
            "sort" to listOf(
                mapOf(
                    "idx" to param
                        .indicators
                        .indexOf(param.sortIndicator!!.indicator),
                    "type" to param
                        .sortIndicator!!.order.let { toSortString(it) }
                )
            )
        )
    }

    private fun getSourceIdFromConfig(): String? {
        return httpDataSourceConfig?.headers?.get("Source-Id")
    }

    /**
     * Any exception, including a null Gson result hitting the !!, is logged with code 40 and
     * turned into null, which onResponse reports as error 30.
     */
    fun handleResult(queryParam: QueryParam, response: Response): TableData? {
        return try {
            val resultStr = response.parseResponse()
            Logger.debug(TAG, "transformResultStr: $resultStr")
            val resultData = Gson().fromJson(resultStr, HurricaneResponseModel::class.java)!!
            buildTableData(queryParam, resultData)
        } catch (e: Exception) {
            Logger.errorWithCode(TAG, 40, "handleResult:", e)
            null
        }
    }

    override fun query(queryParam: QueryParam, onCallBack: QueryCallback) {
        //check
        if (httpDataSourceConfig == null || getSourceIdFromConfig().isNullOrEmpty()) {
            onCallBack.onError(
                10,
                "HurricaneDataSource must set Source-Id through Config.httpConfigMap"
            )
            return
        }
        //call
        buildCall(queryParam)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Logger.errorWithCode(TAG, 20, "requestInternal failed", e)
                    onCallBack.onError(20, "message: ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    val tableData: TableData? = handleResult(queryParam, response)
                    if (tableData == null) onCallBack.onError(
                        30,
                        "handle result failed."
                    )
                    else onCallBack.onSuccess(tableData)
                    // Logged only after the callback has already run.
                    Logger.debug(TAG, "onResponse: $tableData")
                }
            })
    }

    override fun getName(): String {
        return NAME
    }

    override fun setHttpConfig(httpDataSourceConfig: HttpDataSourceConfig?) {
        this.httpDataSourceConfig = httpDataSourceConfig
    }

    override fun setTraceId(traceId: String) {
        super.setTraceId(traceId)
    }

    override fun cancel() {

    }

    companion object {
        /**
         * Returned by getName and also used as the log tag.
         */
        const val NAME = "HurricaneDataSource"
        private const val TAG = NAME
    }
}
