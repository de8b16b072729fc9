/*
 * Sends one POST request for the table head data of a set of stocks and delivers the parsed result
 * through a callback. request stores the heads, stocks, the parallel market list and the sort
 * settings in fields, checks them, then enqueues a call whose JSON body and headers are built from
 * those fields. The fields must therefore be set before any build step runs. Both the failure path
 * and the response path invoke the callback. It receives null on network failure, parse failure or
 * a result rejected as all invalid.
 */
package com.evtanix.android.component.selfcode.tableHead.repo

import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.component.selfcode.tableHead.model.FuyaoHead
import com.evtanix.android.component.selfcode.tableHead.reportError
import com.evtanix.baselib.http.parseData
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.request.RequestCall
import com.evtanix.util.Log
import com.evtanix.util.gson.GsonUtil
import java.io.IOException
import kotlin.properties.Delegates
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Response
import org.json.JSONObject

/**
 * traceId is sent as the sw8 header and attached to every error report.
 */
internal class FuyaoRequester(private val traceId: String) {
    private lateinit var heads: List<FuyaoHead>
    private lateinit var stocks: List<String>
    private lateinit var markets: List<String>
    private var sortId: String? = null
    /**
     * Delegates.notNull makes any read of sortOrder before the first request throw.
     */
    private var sortOrder: Int by Delegates.notNull()
    private var call: RequestCall? = null
    private var callBack: ((data: FuyaoDataModel?) -> Unit)? = null

    companion object {
        const val MAX_PAGE_SIZE: Int = 100

        const val SORT_DESC = "desc"
        const val SORT_ASC = "asc"

        private const val TAG = "FuyaoRequester"
    }

    fun request(
        fuyaoHeads: List<FuyaoHead>,
        stocks: List<String>,
        markets: List<String>,
        sortId: String?,
        sortOrder: Int
    ) {
        this.heads = fuyaoHeads
        this.stocks = stocks
        this.markets = markets
        this.sortId = sortId
        this.sortOrder = sortOrder

        // Clearing the cached call makes enqueueRequest build a fresh request from the new fields
        // instead of reusing the previous one.
        call = null

        // validateParams throws IllegalArgumentException to the caller before anything is
        // enqueued.
        validateParams()
        enqueueRequest()
    }

    // A sorted request over more than MAX_PAGE_SIZE stocks may only carry a single head.
    private fun validateParams() {
        if (sortId != null && stocks.size > MAX_PAGE_SIZE) {
            if (heads.size > 1) {
                throw IllegalArgumentException("request params is illegal.")
            }
        }
    }

    fun setCallBack(callBack: ((FuyaoDataModel?) -> Unit)?) {
        this.callBack = callBack
    }

    private fun enqueueRequest() {
        val requestCall: RequestCall = call ?: buildRequest().also { call = it }
        requestCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                reportError(
                    "FuyaoRequester",
                    "requestInternal failed.",
                    e,
                    traceId
                )
                callBack?.invoke(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The callback gets null when parsing failed or the model was rejected, otherwise
                // the model.
                parseResponse(response).run {
                    callBack?.invoke(this)
                    if (Log.isEnabled()) {
                        HXLog.tableHeadLogger().d(TAG, "onResponse: $this")
                    }
                }
            }
        })
    }

    private fun parseResponse(response: Response): FuyaoDataModel? {
        return try {
            val content: String = parseData(response)
            HXLog.tableHeadLogger().d(TAG, "transformResultStr: $content")
            val model = GsonUtil.fromJson(
                content,
                FuyaoDataModel::class.java
            )!!

            // Invalid entries are only reported here; the model is still delivered unless isValid
            // rejects it below.
            if (model.containsInvalidData()) {
                HXLog.tableHeadLogger().d(TAG, "parseResult: postResend task.")
                reportError("FuyaoRequester1", "containInvalidData.", null, traceId)
            }
            // takeUnless yields null when isValid is true, which includes a response whose
            // metaData is null.
            model.takeUnless { it.isValid() }
        } catch (e: Exception) {
            reportError("FuyaoRequester2", "handleResult: ", e, traceId)
            null
        }
    }

    private fun buildRequest(): RequestCall {
        val relayUrl: String = MiddlewareProxy.resolveServerUrl("fuyao_table_head_data_source")
        return OkHttpUtils.postString().content(
            JSONObject(buildBody()).toString()
        ).mediaType(
            MediaType.parse("application/json; charset=utf-8")
        ).url(relayUrl).headers(buildHeaders()).build(
            HxHttpTools.okhttpTcpDnsService()
        )
    }

    private fun buildHeaders(): Map<String, String> {
        return mapOf(
            "Cookie" to (CookieUpdateHelper.getCookie() ?: ""),
            "Content-Type" to "application/json",
            "source" to "ifind_android",
            "sw8" to traceId
        )
    }

    private fun buildBody(): Map<String, Any> {
        return mutableMapOf(
            "data_ids" to heads.map {
                it.dataId
            },
            "include" to mapOf(
                "type" to "codes",
                "codes" to buildMarketParams()
            )
        ).apply {
            // Sort fields are added only when sortId is set. page_size is the string "0" when
            // there are more than MAX_PAGE_SIZE stocks, otherwise the stock count as a number,
            // e.g. 30 stocks give 30.
            sortId?.let { sort ->
                this.putAll(
                    mapOf(
                        "sort_id" to sort,
                        "sort_type" to getSortType(),
                        "page_size" to if (stocks.size > MAX_PAGE_SIZE) "0" else stocks.size
                    )
                )
            }
        }.toMap()
    }

    private fun getSortType(): String {
        // A sortOrder of 1 means descending; any other value, including 0 or -1, means ascending.
        return if (sortOrder == 1) SORT_DESC else SORT_ASC
    }

    /**
     * Groups stocks by market by pairing the two lists index by index, so stocks needs at least as
     * many entries as markets. Markets keep their first-seen order from the set. For example,
     * markets [SH, SZ, SH] with stocks [a, b, c] give [{SH, [a, c]}, {SZ, [b]}].
     */
    private fun buildMarketParams(): MutableList<Map<String, Any>> {
        val params = mutableListOf<Map<String, Any>>()
        for (market: String in markets.toSet()) {
            val codes = markets.mapIndexed { index, m ->
                if (m == market) stocks[index] else null
            }.filterNotNull()
            params.add(
                mapOf(
                    "market" to market,
                    "codes" to codes
                )
            )
        }
        return params
    }
}
