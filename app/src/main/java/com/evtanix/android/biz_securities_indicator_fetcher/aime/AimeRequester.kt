/*
 * Posts one indicator query per requestData call and hands the parsed answer, or null, to a stored
 * listener. requestData copies its arguments into fields, and requestInternal then builds a JSON
 * POST from them. buildRequestBody supplies the indicator query ids, the stock codes grouped per
 * market by buildMarketCodes and, when a sort id is given, sorting and paging values, while
 * buildHeaders adds cookie, source and trace headers. transformResult parses the response with
 * Gson into AimeDataModel. Every method first asks PatchProxy, and when it reports the call as
 * supported, returns that result instead of running its own body.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

import com.google.gson.Gson
import com.evtanix.android.biz_securities_indicator_fetcher.base.CookieProvider
import com.evtanix.android.biz_securities_indicator_fetcher.base.log.Logger
import com.evtanix.android.biz_securities_indicator_fetcher.base.parseResponse
import com.evtanix.android.biz_securities_indicator_fetcher_model.Indicator
import com.evtanix.android.biz_securities_indicator_fetcher_model.Order
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.request.RequestCall
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.properties.Delegates

/**
 * One instance keeps the arguments of its latest requestData call in fields, so the request
 * builders read shared state; traceId is fixed for the instance and sent on every request in the
 * sw8 header.
 */
class AimeRequester(private val traceId: String) {

    /**
     * lateinit: reading these before requestData has run throws
     * UninitializedPropertyAccessException; requestData assigns all three before the request is
     * built.
     */
    private lateinit var indicators: List<Indicator>
    private lateinit var stocks: List<String>
    /**
     * Parallel to stocks: buildMarketCodes treats markets[i] as the market of stocks[i] when
     * grouping.
     */
    private lateinit var markets: List<String>
    /**
     * When null, the body carries no sort or paging keys at all.
     */
    private var sortId: String? = null

    /**
     * Delegates.notNull throws if this is read before being set; only sortType reads it, and only
     * while the body is built with a non-null sortId.
     */
    private var sortOrder: Int by Delegates.notNull()
    private var startRow: Int? = null
    private var rowCount: Int? = null
    /**
     * Read when the response arrives rather than when the request is sent, so whichever listener
     * is registered at that moment is the one invoked.
     */
    private var callBack: ((AimeDataModel?) -> Unit)? = null

    /**
     * Cached built call; requestData clears it so each new query is built from the fresh fields.
     */
    private var requestCall: RequestCall? = null

    fun requestData(
        indicators: List<Indicator>,
        stocks: List<String>,
        markets: List<String>,
        sortId: String?,
        sortOrder: Int,
        startRow: Int?,
        rowCount: Int?
    ) {
        // When PatchProxy reports the call as supported, the patched path has handled it and none
        // of the fields below are updated.
        if (PatchProxy.proxy(
                arrayOf(
                    indicators,
                    stocks,
                    markets,
                    sortId,
                    sortOrder,
                    startRow,
                    rowCount
                ), this, changeQuickRedirect, false, 17011, arrayOf(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Integer::class.java,
                    Integer::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.indicators = indicators
        this.stocks = stocks
        this.markets = markets
        this.sortId = sortId
        this.sortOrder = sortOrder
        this.startRow = startRow
        this.rowCount = rowCount
        // Without this reset, requestInternal would reuse the call built for the previous
        // arguments.
        requestCall = null
        requestInternal()
    }

    fun setCallBack(callBack: ((AimeDataModel?) -> Unit)?) {
        this.callBack = callBack
    }

    /**
     * Sends asynchronously; the listener gets null on a network failure, and otherwise whatever
     * transformResult produced, which is itself null for unusable responses.
     */
    private fun requestInternal() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 17012, arrayOf<Class<*>>(), Void.TYPE)
                .isSupported
        ) {
            return
        }
        (requestCall ?: buildRequestCall().also { requestCall = it }).enqueue(object : Callback {
            var changeQuickRedirect: ChangeQuickRedirect? = null
            override fun onFailure(call: Call, e: IOException) {
                if (PatchProxy.proxy(arrayOf(call, e), this, changeQuickRedirect, false, 17019, arrayOf(Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
                    return
                }
                // Error code 20 marks transport failures; codes 30 and 40 in transformResult mark
                // problems with the response.
                Logger.errorWithCode(logTag, 20, "requestInternal failed", e)
                callBack?.invoke(null)
            }

            override fun onResponse(call: Call, response: Response) {
                if (PatchProxy.proxy(arrayOf(call, response), this, changeQuickRedirect, false, 17020, arrayOf(Call::class.java, Response::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The listener runs before the debug log, so a listener that throws skips the log
                // line.
                val transformResult = transformResult(response)
                callBack?.invoke(transformResult)
                Logger.debug(logTag, "onResponse: $transformResult")
            }

        })
    }

    /**
     * The content is the body map serialized through JSONObject, so nested maps and lists become
     * JSON objects and arrays.
     */
    private fun buildRequestCall(): RequestCall {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17014,
            arrayOf<Class<*>>(),
            RequestCall::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as RequestCall
        }
        return OkHttpUtils.postString().content(JSONObject(buildRequestBody()).toString()).mediaType(
            MediaType.parse(
                "application/json; charset=utf-8"
            )
        ).url(queryUrl).headers(buildHeaders()).build()
    }

    // Groups the requested stock codes by their market.
    private fun buildMarketCodes(): List<Map<String, Any>> {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17017,
            arrayOf<Class<*>>(),
            List::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as List<Map<String, Any>>
        }
        // Example: markets [X, Y, X] with stocks [A, B, C] gives [{market X, codes [A, C]},
        // {market Y, codes [B]}]; toSet keeps first-seen order, so groups follow the order in
        // which markets first appear, and empty markets give an empty list.
        val distinctMarkets = markets.toSet()
        val result = mutableListOf<Map<String, Any>>()
        for (market in distinctMarkets) {
            var index = 0
            val codes = arrayListOf<String?>()
            // Positions run over markets and index into stocks, so stocks must be at least as long
            // as markets or stocks[i] throws; stocks beyond that length are never sent.
            for (s in markets) {
                val i = index
                index++
                codes.add(if (s == market) stocks[i] else null)
            }
            result.add(
                mapOf(
                    "market" to market,
                    "codes" to codes.filterNotNull(),
                )
            )
        }
        return result
    }

    /**
     * CookieProvider is asked on every call, so each built request carries the cookie current at
     * build time.
     */
    private fun buildHeaders(): Map<String, String> {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17018,
            arrayOf<Class<*>>(),
            Map::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Map<String, String>
        }
        return mapOf(
            "Cookie" to CookieProvider.getCookie(),
            "Content-Type" to "application/json",
            "source" to "android",
            "sw8" to this.traceId
        )
    }

    /**
     * data_ids keeps the indicators' order and any duplicates, one queryId per Indicator.
     */
    private fun buildRequestBody(): Map<String, Any?> {
        val proxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            17015,
            arrayOf<Class<*>>(),
            Map::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Map<String, Any?>
        }
        val dataQueryInfo = indicators.map { it.queryId }
        val result = mutableMapOf<String, Any?>(
            "data_ids" to dataQueryInfo,
            "include" to mapOf(
                "type" to "codes",
                "codes" to buildMarketCodes()
            )
        )
        // Example: with sortId set, startRow and rowCount null and 5 stocks, the body gets
        // page_begin 0 and page_size 5, so the first page covers every requested stock.
        if (sortId != null) {
            result.putAll(
                mapOf(
                    "sort_id" to sortId,
                    "sort_type" to sortType,
                    "page_begin" to (startRow ?: 0),
                    "page_size" to (rowCount ?: stocks.size)
                )
            )
        }
        return result.toMap()
    }

    /**
     * Any exception, including the non-null assertion failing when Gson yields null for empty
     * content, is logged with code 40 and turns into a null result.
     */
    private fun transformResult(response: Response): AimeDataModel? {
        val proxyResult = PatchProxy.proxy(
            arrayOf(response),
            this,
            changeQuickRedirect,
            false,
            17013,
            arrayOf(Response::class.java),
            AimeDataModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as AimeDataModel?
        }
        return try {
            val handledResultStr = response.parseResponse()
            Logger.debug(logTag, "transformResultStr: $handledResultStr")
            val result = Gson().fromJson(handledResultStr, AimeDataModel::class.java)!!
            if (result.hasValidMetaData()) {
                Logger.errorWithCode(
                    logTag,
                    30,
                    "containInvalidData"
                )
            }
            if (result.allMetaDataValid()) null else result
        } catch (e: Exception) {
            Logger.errorWithCode(logTag, 40, "handleResult:", e)
            null
        }
    }

    /**
     * Any sortOrder other than Order.DESCENDING.value, including unknown values, yields asc.
     */
    private val sortType: String
        get() {
            val proxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                17016,
                arrayOf<Class<*>>(),
                String::class.java
            )
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
            return if ((sortOrder == Order.DESCENDING.value)) sortDesc else sortAsc
        }

    /**
     * changeQuickRedirect is the hook handed to every PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val logTag = "AimeRequester"
        private const val queryUrl = "https://dataq.quotes.example/header/v1/dataquery"

        /**
         * Literal values sent as sort_type in the request body.
         */
        const val sortDesc = "desc"
        const val sortAsc = "asc"
    }
}
