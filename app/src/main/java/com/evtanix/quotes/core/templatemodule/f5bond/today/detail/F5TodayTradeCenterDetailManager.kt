/*
 * Keeps today's trade-detail rows for one bond, loading them over HTTP in pages of 150 and keeping
 * them current from websocket pushes. requestTradeDetail posts a form request, and its response is
 * parsed on a single worker thread. The parsed rows either replace or extend tradeList, and the
 * whole list is then published through notifyData together with a footer status. Pushes from
 * onDataReceive run on the same worker thread and are merged into tradeList while isReady is set;
 * otherwise they are buffered in socketCacheData until the next response applies them. clear
 * cancels pending requests and resets all of this state.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail

import android.util.Log
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.builder.PostFormBuilder
import com.evtanix.quotes.core.templatemodule.f5bond.today.F5TodayTradeDetailDataUtils
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles UI events through IBondEvent and reacts to socket lifecycle callbacks from the
 * NewBondWsManager base.
 */
class F5TodayTradeCenterDetailManager : NewBondWsManager(), IBondEvent {

    /**
     * One worker thread runs both response handling and push handling, so those two never mutate
     * tradeList at the same time; the lists are still synchronized because clear and
     * requestTradeDetail touch them from the caller's thread.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1) { r ->
        Thread(r, LOG_TAG + ".thread")
    }

    /**
     * False from the moment a request is sent until its response has been applied; while false,
     * incoming pushes are buffered instead of merged.
     */
    private val isReady = AtomicBoolean(false)
    private val tradeList = Collections.synchronizedList(ArrayList<HashMap<String, String>>())
    private val socketCacheData = Collections.synchronizedList(ArrayList<HashMap<String, String>>())
    /**
     * When true, requests carry subType=3, and the flag is passed to every mergeTradeDetail call.
     */
    private val isJustTrade = AtomicBoolean(false)
    /**
     * Sent as the tag request parameter and used to filter pushes by their tag field.
     */
    private var currentTag: String? = null

    public override fun handleEvent(businessParamModel: BusinessParamModel?, bondEventModel: BondEventModel?) {
        if (bondEventModel == null) {
            return
        }
        when (bondEventModel.eventName) {
            "select_tab" -> {
                // The cast throws ClassCastException if eventData is not a String, and likewise
                // for Boolean below.
                currentTag = bondEventModel.eventData as String
                requestTradeDetail(false)
            }
            "click_just_trade" -> {
                val isChecked = bondEventModel.eventData as Boolean
                // Acts as set(isChecked): if the flag already equals isChecked the compare fails
                // and nothing changes, otherwise it flips.
                isJustTrade.compareAndSet(!isChecked, isChecked)
                requestTradeDetail(false)
            }
            "EMPTY_ERROR_RETRY" -> requestTradeDetail(false)
            "listViewStartNormalRequest" -> requestTradeDetail(true)
        }
    }

    override fun loadData(param: BusinessParamModel?) {
        // Only subscribes to the push channel; the HTTP load is started by events or
        // requestPageData.
        sendSubscribeRequest(getChannelId())
    }

    public override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
        super.requestData(paramModel, dataCallback)
        // A missing or non-Boolean isJustTrade parameter counts as false, and a non-String source
        // below becomes an empty currentTag.
        val isJustTrade = if (paramModel?.parameters?.get("isJustTrade") is Boolean) {
            paramModel.parameters?.get("isJustTrade") as Boolean
        } else {
            false
        }
        this.isJustTrade.compareAndSet(!isJustTrade, isJustTrade)
        currentTag = if (paramModel?.parameters?.get("source") is String) {
            paramModel.parameters?.get("source") as String
        } else {
            ""
        }
    }

    public fun requestPageData(paramModel: BusinessParamModel?) {
        val isNext = if (paramModel?.parameters?.get("isNext") is Boolean) {
            paramModel.parameters?.get("isNext") as Boolean
        } else {
            false
        }
        requestTradeDetail(isNext)
    }

    public override fun onDataReceive(o: Any?) {
        executor.execute { dispatchPushData(o, this) }
    }

    public override fun disconnect() {
        super.disconnect()
        // After the base disconnect, the first page is fetched again over HTTP.
        requestTradeDetail(false)
    }

    public override fun clear() {
        super.clear()
        // Requests are tagged with this path, so this cancels any in-flight call, whose callbacks
        // then return early without reporting an error.
        OkHttpUtils.getInstance().cancelTag(DEAL_QUOTE_DETAIL_PATH)
        tradeList.clear()
        isReady.compareAndSet(true, false)
        socketCacheData.clear()
        isJustTrade.compareAndSet(true, false)
        currentTag = ""
    }

    private fun requestTradeDetail(isNext: Boolean) {
        val stockInfo = this.stockInfo
        val param = HashMap<String, String>()
        if (stockInfo != null && stockInfo.mHexinCode != null) {
            param[THS_CODE_KEY] = stockInfo.mHexinCode
        }
        param[SOURCE_KEY] = BrokerPermissionManager.getInstance().permissionSources
        param[PAGE_SIZE_KEY] = "150"
        // If currentTag is null, Kotlin's toString yields the text "null".
        param[TAG_KEY] = currentTag.toString()

        if (isNext) {
            // Copying the synchronized list gives a stable snapshot for reading the last row; with
            // no rows loaded there is no cursor, so no next page is requested.
            val list = ArrayList(tradeList)
            if (list.isEmpty()) {
                return
            }
            // The cursor comes from the last loaded row: if it has seq 812, the request sends
            // seq=812 and that row's time as sortValue. A missing key becomes "null".
            param[SEQ_KEY] = list[list.size - 1][SEQ_KEY].toString()
            param[SORT_VALUE_KEY] = list[list.size - 1][TIME_KEY].toString()
        } else {
            // seq -1 requests the first page.
            param[SEQ_KEY] = "-1"
        }

        // Marking not-ready before sending makes pushes that arrive while this request is in flight
        // go to socketCacheData instead of being merged into a list that the response is about to
        // replace.
        isReady.compareAndSet(true, false)
        // The worker compares this value via isCurrentRequestGeneration and closes the response
        // without using it when the check fails.
        val generation = currentRequestGeneration()

        if (isJustTrade.get()) {
            param[SUB_TYPE_KEY] = "3"
        }

        @Suppress("UNCHECKED_CAST")
        val builder = OkHttpUtils.post().url(MiddlewareProxy.resolveUrl(DEAL_QUOTE_DETAIL_PATH)) as PostFormBuilder
        builder.params(param)
            .tag(DEAL_QUOTE_DETAIL_PATH)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (call.isCanceled) {
                        return
                    }
                    // Transport and HTTP-status failures report code 3, while an empty body or a
                    // parse error reports code 4.
                    this@F5TodayTradeCenterDetailManager.onReceiveError(isReady, 3,
                        "F5TodayTradeCenterDetailManager.requestMarketQuotation(): onFailure, msg = ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled) {
                        response.close()
                        return
                    }

                    // Moving onto the worker thread keeps list replacement ordered with push
                    // merging.
                    executor.execute {
                        if (!isCurrentRequestGeneration(generation)) {
                            response.close()
                            return@execute
                        }
                        if (!response.isSuccessful) {
                            response.close()
                            this@F5TodayTradeCenterDetailManager.onReceiveError(isReady, 3,
                                "F5TodayTradeCenterDetailManager.requestMarketQuotation(): onFailure, code = ${response.code()}, message = ${response.message()}")
                            return@execute
                        }

                        var result: String? = null
                        try {
                            // OkHttp's string() reads the whole body and closes it; a read failure
                            // leaves result null, which is reported below as an empty body.
                            result = response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug("AM_BOND",
                                "F5TodayTradeCenterDetailManager.requestCreditTransHistory(): read response body error = ${e.message}")
                        }

                        if (result.isNullOrEmpty()) {
                            this@F5TodayTradeCenterDetailManager.onReceiveError(isReady, 4,
                                "F5TodayTradeCenterDetailManager.requestMarketQuotation(): onFailure, response body is null.")
                            return@execute
                        }

                        // Only JSONException is caught here.
                        try {
                            this@F5TodayTradeCenterDetailManager.handleResponse(result, isNext)
                        } catch (e: JSONException) {
                            this@F5TodayTradeCenterDetailManager.onReceiveError(isReady, 4,
                                "F5TodayTradeCenterDetailManager.requestMarketQuotation(): onFailure, parse error = ${e.message}")
                        }
                    }
                }
            })
    }

    private fun replaceTradeList(list: ArrayList<HashMap<String, String>>) {
        tradeList.clear()
        tradeList.addAll(list)
    }

    private fun appendTradeList(list: ArrayList<HashMap<String, String>>) {
        tradeList.addAll(list)
    }

    private fun publishTradeList() {
        // A copy is published so receivers don't see later mutations of tradeList.
        notifyData(getSessionId(), ArrayList(tradeList))
    }

    private fun parseTradeList(jsonResult: String): ArrayList<HashMap<String, String>> {
        val jsonObject = JSONObject(jsonResult)
        // A response without a data array yields an empty list, which clears the rows on a
        // first-page load and gives footer status 1.
        val jsonArray = jsonObject.optJSONArray("data") ?: return ArrayList()
        val size = jsonArray.length()
        val list = ArrayList<HashMap<String, String>>()
        for (i in 0 until size) {
            list.add(parseTradeItem(jsonArray.getJSONObject(i)))
        }
        return list
    }

    @Throws(JSONException::class)
    private fun parseTradeItem(jsonObject: JSONObject): HashMap<String, String> {
        val item = HashMap<String, String>()
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "buyer")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "bidVolume")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "bidYield")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "ofrYield")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "ofrVolume")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "seller")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "time")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, "subType")
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, SEQ_KEY)
        F5TodayTradeDetailDataUtils.putJsonString(item, jsonObject, TAG_KEY)
        return item
    }

    @Throws(JSONException::class)
    private fun parseSingleItem(jsonResult: String): HashMap<String, String> {
        return parseTradeItem(JSONObject(jsonResult))
    }

    private fun handleResponse(result: String, isNext: Boolean) {
        val list = parseTradeList(result)
        if (isNext) {
            appendTradeList(list)
        } else {
            replaceTradeList(list)
        }

        val oldStatus = HashMap<String, Any>()
        // Footer status compares this page's size with the 150-row limit: 149 rows gives 1 and 150
        // gives 2. A next page is only requested when the list-view event arrives.
        if (list.size < PAGE_SIZE_LIMIT) {
            oldStatus["tableFooter"] = 1
        } else {
            oldStatus["tableFooter"] = 2
        }
        oldStatus["isNext"] = isNext

        // Apply push messages that arrived while the request was in flight
        if (!socketCacheData.isEmpty()) {
            // Snapshotting and clearing the buffer before merging means pushes that arrive
            // meanwhile go into a fresh buffer. Each buffered item is merged in arrival order, and
            // each merge receives a fresh copy of the previous result.
            val socketCache = ArrayList(socketCacheData)
            socketCacheData.clear()
            var merged = ArrayList(tradeList)
            for (item in socketCache) {
                merged = F5TodayTradeDetailDataUtils.mergeTradeDetail(ArrayList(merged), item, isJustTrade.get())
            }
            tradeList.clear()
            tradeList.addAll(merged)
        }

        // The rows are published before the footer status, and isReady is set last, so pushes
        // arriving before this point are still buffered.
        publishTradeList()
        notifyData(getSessionId(), oldStatus)
        isReady.compareAndSet(false, true)
    }

    private fun handlePushMessage(result: String?) {
        if (result == null) {
            return
        }
        try {
            val socketItem = parseSingleItem(result)
            val tag = socketItem[TAG_KEY].toString()
            // Tag "18" always passes, while other tags must equal currentTag. With currentTag "5",
            // tags "5" and "18" are kept and "7" is dropped, and a push without a tag compares as
            // "null".
            if (tag != "18" && currentTag != tag) {
                return
            }
            // Merging replaces the whole list and republishes it; before the first response,
            // pushes wait in the buffer.
            if (isReady.get()) {
                val newList = F5TodayTradeDetailDataUtils.mergeTradeDetail(ArrayList(tradeList), socketItem, isJustTrade.get())
                tradeList.clear()
                tradeList.addAll(newList)
                publishTradeList()
            } else {
                socketCacheData.add(socketItem)
            }
        } catch (e: JSONException) {
            // A push that fails to parse is dropped without any error being reported.
            return
        }
    }

    companion object {
        private const val SOURCE_KEY = "source"
        private const val SEQ_KEY = "seq"
        private const val TIME_KEY = "time"
        private const val PAGE_SIZE_KEY = "pageSize"
        private const val TAG_KEY = "tag"
        private const val SUB_TYPE_KEY = "subType"
        private const val SORT_VALUE_KEY = "sortValue"
        /**
         * Same value as the pageSize parameter sent with each request; a shorter page sets footer
         * status 1.
         */
        private const val PAGE_SIZE_LIMIT = 150
        private const val THS_CODE_KEY = "thsCode"
        private const val PRE_REQUEST_TIME_KEY = "preRequestTime"
        private const val LOG_TAG = "F5TodayTradeCenterDetailManager"
        private const val DEAL_QUOTE_DETAIL_PATH = "/standardgwapi/bff/mobile_bff/bond_f5/cfets/get_deal_quote_detail"

        private fun dispatchPushData(o: Any?, manager: F5TodayTradeCenterDetailManager) {
            // Anything that is not a PushData is ignored, and null data is ignored in
            // handlePushMessage.
            if (o !is PushData) {
                return
            }
            val result = o.data
            Log.d("F5TodayCenterManager", "onDataReceive_" + result)
            manager.handlePushMessage(result)
        }
    }
}
