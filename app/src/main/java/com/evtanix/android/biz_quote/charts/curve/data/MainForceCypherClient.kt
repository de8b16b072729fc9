/*
 * Fetches a remote text payload for a stock's chart curve and passes it to a handler as a message.
 * requestTechData() compares the request with the stock code and market stored in
 * MainForceCypherHelper and clears its cache if needed. It then subtracts the cached size from the
 * curve's total point count and either sends a realtime request or, when the rule in
 * shouldFetchMore() fails, at once posts an empty result. A later response comes back through
 * receive(), which decodes the buffer, posts it, and removes this client from QueueManagement.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import com.google.gson.annotations.SerializedName
import com.evtanix.android.base_common_util.StockMarketUtils
import com.evtanix.android.base_common_util.constant.ProtocalDef
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager.DispathStruct
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataManager.RequestInfo
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.android.R
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.middleware.session.RequestEmitter
import com.landevex.utils.UnifyUrlManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 主力密码，提供类json串
 */
class MainForceCypherClient(
    private val requestInfo: CurveDataManager.RequestInfo?,
    private val dispatchHandler: CurveDataManager.DispatchHandler?
) : NetWorkClinet {
    /**
     * Left empty; the network request is built and sent by requestTechData() instead.
     */
    override fun request() {
    }

    override fun receive(struct: StuffBaseStruct?) {
        // If the patch in changeQuickRedirect handles this method, PatchProxy reports it as
        // supported and the body below is skipped; every method here follows this pattern.
        if (PatchProxy.proxy(
                arrayOf<Any?>(struct), this, changeQuickRedirect, false, 7470,
                arrayOf<Class<*>>(StuffBaseStruct::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        // Without both constructor arguments there is nowhere to post the result, so the response
        // is dropped and the client is not removed from QueueManagement.
        if (requestInfo == null || dispatchHandler == null) {
            return
        }
        // Only a StuffResourceStruct carries the byte buffer; any other struct is ignored.
        if (struct is StuffResourceStruct) {
            struct.buffer?.let {
                val resultJsonStr = String(it)
                // A blank payload is neither dispatched nor removed, so the client stays queued.
                if (resultJsonStr.isNotBlank()) {
                    dispatchResult(dispatchHandler, resultJsonStr, requestInfo)
                    QueueManagement.removeClient(this)
                }
            }
        }
    }

    /**
     * True only for curveType 0, stockPeriod 5, a market in ProtocalDef.marketCodesB2, and more
     * than 40 missing points. For example, 41 missing points fetch and 40 do not.
     */
    private fun shouldFetchMore(
        requestInfo: CurveDataManager.RequestInfo?,
        requestCount: Int
    ): Boolean {
        val patchRedirect = changeQuickRedirect
        val clz = Int::class.javaPrimitiveType
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(
                requestInfo,
                Integer.valueOf(requestCount)
            ), this, patchRedirect, false, 7473,
            arrayOf(
                RequestInfo::class.java,
                clz
            ), Boolean::class.javaPrimitiveType
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (requestInfo != null) {
            if (requestInfo.curveType == 0
                && requestInfo.stockPeriod == 5
                && isSupportedMarket(requestInfo.marketId)
            ) {
                if (requestCount > 40) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Membership test against the ProtocalDef.marketCodesB2 market list; a null market is passed
     * straight to StockMarketUtils.
     */
    private fun isSupportedMarket(market: String?): Boolean {
        val proxyResult = PatchProxy.proxy(
            arrayOf<Any?>(market),
            this,
            changeQuickRedirect,
            false,
            7474,
            arrayOf<Class<*>>(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        return (StockMarketUtils.isMarketInArray(market, ProtocalDef.marketCodesB2))
    }

    private fun dispatchResult(
        dispatchHandler: CurveDataManager.DispatchHandler?,
        jsonString: String?,
        requestInfo: CurveDataManager.RequestInfo?
    ) {
        if (PatchProxy.proxy(
                arrayOf(dispatchHandler, jsonString, requestInfo),
                this,
                changeQuickRedirect,
                false,
                7471,
                arrayOf(
                    CurveDataManager.DispatchHandler::class.java,
                    String::class.java,
                    RequestInfo::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }

        // A null handler gives a null message, so the struct is built but never sent.
        val message = dispatchHandler?.obtainMessage()
        val struct = DispathStruct()
        // Type 3 marks this struct for the handler's branch that reads jsonStr; jsonStr may be
        // null when no fetch was made.
        struct.type = 3
        struct.jsonStr = jsonString
        struct.requestInfo = requestInfo
        message?.let {
            it.obj = struct
            it.sendToTarget()
        }
    }

    fun getRequestInfo(): RequestInfo? {
        return requestInfo
    }


    fun requestTechData() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                7472,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The shared cache is kept only when the stock code and market both match the previous
        // call and a "date" parameter is present; a request with no date always starts from an
        // empty cache.
        if (MainForceCypherHelper.lineTitle != requestInfo?.stockCode) { // 缓存数据是否同一个标的
            MainForceCypherHelper.resetData()
        } else {
            if (requestInfo?.marketId != MainForceCypherHelper.intentTitle) {
                MainForceCypherHelper.resetData()
            } else {
                if (requestInfo?.requestStruct?.requestParams?.get("date") == null) { // 重新拉取
                    MainForceCypherHelper.resetData()
                }
            }
        }

        // Points still to fetch: with totalPoint 100 and 30 cached items, requestCount is 70. A
        // missing unitModel gives 0 and so a negative count.
        val totalPoint = requestInfo?.unitModel?.baseFile?.totalPoint ?: 0
        val requestCount = totalPoint - (MainForceCypherHelper.cachedData?.size ?: 0)

        // Stored after the comparison above, so the next call checks against this request.
        MainForceCypherHelper.lineTitle = requestInfo?.stockCode
        MainForceCypherHelper.intentTitle = requestInfo?.marketId

        if (shouldFetchMore(requestInfo, requestCount)) {
            // The URL template comes from a string resource and takes the stock code and the
            // missing point count as its two arguments.
            val url = String.format(
                UnifyUrlManager.getInstance().getUrl(R.string.zlmima_tech_url),
                requestInfo?.stockCode, requestCount
            )
            val date = requestInfo?.requestStruct?.requestParams?.get("date")
            var dateUrl: String? = null
            // A "date" parameter, when present, is appended as enddate so the server returns
            // points up to that date.
            if (date != null) {
                dateUrl = "$url&enddate=$date"
            } else {
                dateUrl = url
            }
            // The request text is key=value lines separated by CRLF, with the URL line last.
            val strBuffer = buildString {
                append("Host=L2_ZLMM\r\n")
                append("flag=get\r\n")
                append("url=${dateUrl}")
            }
            // The instance id from QueueManagement lets the response be routed back to this
            // client's receive().
            RequestEmitter.createRealtimeBuilder()
                .setFrameId(4238)
                .setPageId(1101)
                .setInstanceId(QueueManagement.getInstanceId(this@MainForceCypherClient))
                .setRequestText(strBuffer)
                .sendNow()
        } else {
            // No fetch needed, so the handler still gets a type 3 message, with a null jsonStr.
            dispatchResult(dispatchHandler, null, requestInfo)
        }
    }


    /**
     * Gson model for the response text; the code, message and data keys map to the renamed
     * properties.
     */
    data class MainForceCypherBean(
        @SerializedName(value = "code")
        var errorCode: String? = null,
        @SerializedName(value = "message")
        var errorMsg: String? = null,
        @SerializedName(value = "data")
        var result: List<ItemBean>? = null,
    ) {
        fun isSuccess(): Boolean {
            val proxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                7475,
                arrayOfNulls<Class<*>>(0),
                Boolean::class.javaPrimitiveType
            )
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            // Success needs a non-null data list and code exactly "0"; for example, code "0" with
            // data missing still fails.
            return result != null && errorCode == "0"
        }

        /**
         * One data row; every value is kept as a String, and the "stock" key is read into type.
         */
        data class ItemBean(
            @SerializedName(value = "stock")
            var type: String? = null,
            @SerializedName(value = "mainIntention")
            var mainIntention: String? = null,
            @SerializedName(value = "mainHoldCostProfitLevel")
            var mainHoldCostProfitLevel: String? = null,
            @SerializedName(value = "mainNetInflowLevel")
            var mainNetInflowLevel: String? = null,
            @SerializedName(value = "volumePriceDeviationLevel")
            var volumePriceDeviationLevel: String? = null,
            @SerializedName(value = "date")
            var date: String? = null,
        )

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

        }

    }

    /**
     * changeQuickRedirect is the shared static slot that every PatchProxy call in the outer class
     * reads.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "MainForceCypherClient"
        const val REQUEST_ID = 37168
        const val RESPONSE_ID =
            37169
    }

}
