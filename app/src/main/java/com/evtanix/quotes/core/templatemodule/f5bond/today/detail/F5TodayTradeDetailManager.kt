/*
 * Keeps today's trade-detail rows for one bond, first loaded page by page over HTTP POST and then
 * updated by socket pushes. Pushes and HTTP responses are both handled on one single-thread
 * executor, so their merges into cachedRows run one at a time. requestReady decides what happens
 * to a push: while a reload is pending, pushes wait in socketCacheData and are merged after
 * handleResponse installs the page; after that, each matching push is merged at once. handleEvent,
 * requestNextPage and disconnect start requests, and clear cancels pending calls and resets all
 * state.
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
import com.evtanix.quotes.core.templatemodule.f5bond.today.F5TodayTradeDetailDataUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

class F5TodayTradeDetailManager : NewBondWsManager(), IBondEvent {

    /**
     * A pool of one thread runs tasks in submission order, so push handling and response handling
     * never overlap.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1) { runnable ->
        Thread(runnable, "${TAG}.thread")
    }
    /**
     * Set to false when a request is sent and back to true only at the end of handleResponse;
     * pushes received in between are buffered.
     */
    private var requestReady = AtomicBoolean(false)
    /**
     * The last row supplies the seq and time cursor for the next page.
     */
    private val cachedRows = Collections.synchronizedList(ArrayList<HashMap<String, String>>())
    // 请求返回前收到的推送数据先缓存，返回后再合并
    private var socketCacheData = Collections.synchronizedList(ArrayList<HashMap<String, String>>())
    /**
     * When true, requests add subType 3 and every merge receives the flag.
     */
    private var justTradeOnly = AtomicBoolean(false)
    private var currentSource = ""

    override fun loadData(param: BusinessParamModel?) {
        // Only subscribes to the push channel; the HTTP snapshot is requested elsewhere.
        sendSubscribeRequest(getChannelId())
    }

    override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
        super.requestData(paramModel, dataCallback)
        val justTrade = paramModel?.parameters?.get("isJustTrade") as? Boolean ?: false
        // This leaves the flag equal to justTrade either way: if it already holds that value the
        // swap fails and nothing changes.
        justTradeOnly.compareAndSet(!justTrade, justTrade)
        currentSource = paramModel?.parameters?.get("source") as? String ?: ""
    }

    fun requestNextPage(param: BusinessParamModel?) {
        val isNext = param?.parameters?.get("isNext") as? Boolean ?: false
        // A missing isNext counts as false, which reloads the first page.
        requestMarketQuotation(isNext)
    }

    override fun onDataReceive(pushData: Any?) {
        // Handling is queued on the executor so it stays ordered with HTTP responses.
        executor.execute {
            if (pushData is PushData) {
                val response = pushData.data
                Log.d("F5TodayDetailManager", "onDataReceive_$response")
                handleSocketData(response)
            }
        }
    }

    override fun disconnect() {
        super.disconnect()
        // After the base disconnect, the first page is requested again.
        requestMarketQuotation(false)
    }

    private fun requestMarketQuotation(isNext: Boolean) {
        val paramMap = HashMap<String, String>()
        stockInfo?.mHexinCode?.let { paramMap[THS_CODE_KEY] = it }
        paramMap[SOURCE_KEY] = currentSource
        paramMap[PAGE_SIZE_KEY] = TABLE_PAGE_SIZE.toString()
        if (isNext) {
            // This snapshot lets the last row be read while other threads may modify the list.
            val cachedData = ArrayList(cachedRows)
            if (cachedData.isNotEmpty()) {
                // For example, if the last row has seq 8812 and time 14:03:05, the request sends
                // seq=8812 and sortValue=14:03:05.
                paramMap[SEQ_KEY] = "${cachedData.last()[SEQ_KEY]}"
                paramMap[SORT_VALUE_KEY] = "${cachedData.last()[TIME_KEY]}"
            } else {
                // With no rows there is no cursor, so nothing is sent and requestReady keeps its
                // value.
                return
            }
        } else {
            // A seq of -1 requests the first page.
            paramMap[SEQ_KEY] = "-1"
        }
        if (justTradeOnly.get()) {
            paramMap[SUB_TYPE_KEY] = "3"
        }
        // This is cleared before the call is sent, so pushes that arrive during it are buffered
        // instead of merged into rows that are about to change.
        requestReady.compareAndSet(true, false)
        // The generation is captured now and checked on the executor, so a response is dropped if
        // isCurrentRequestGeneration no longer accepts it.
        val generation = currentRequestGeneration()
        // The tag lets clear cancel this call through cancelTag.
        OkHttpUtils.post()
                .url(MiddlewareProxy.resolveUrl(DEAL_QUOTE_DETAIL_PATH))
                .params(paramMap)
                .tag(DEAL_QUOTE_DETAIL_PATH)
                .addHeader("Cookie", AppProvider.instance.getCookie(""))
                .build(null)
                .enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Cancelled calls, for example after clear, report no error.
                        if (call.isCanceled) return
                        onReceiveError(requestReady, 3, "F5TodayTradeDetailManager.requestMarketQuotation(): onFailure, msg = ${e.message}")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        if (call.isCanceled) {
                            response.close()
                            return
                        }
                        // The response is processed on the executor so it is serialized with
                        // pushes.
                        executor.execute {
                            if (!isCurrentRequestGeneration(generation)) {
                                response.close()
                                return@execute
                            }
                            if (response.isSuccessful) {
                                val res = try {
                                    // string() reads the whole body and closes it.
                                    response.body()?.string()
                                } catch (e: IOException) {
                                    ElkLogUploadManager.logDebug("AM_BOND", "F5TodayTradeDetailManager.requestCreditTransHistory(): read response body error = ${e.message}")
                                    null
                                }
                                // Code 4 marks an empty, unreadable or unparsable body; code 3
                                // marks transport or HTTP failures.
                                if (res.isNullOrEmpty()) {
                                    onReceiveError(requestReady, 4, "F5TodayTradeDetailManager.requestMarketQuotation(): onFailure, response body is null.")
                                    return@execute
                                }
                                try {
                                    handleResponse(res, isNext)
                                } catch (e: JSONException) {
                                    onReceiveError(requestReady, 4, "F5TodayTradeDetailManager.requestMarketQuotation(): onFailure, parse error = ${e.message}")
                                }
                            } else {
                                response.close()
                                onReceiveError(requestReady, 3, "F5TodayTradeDetailManager.requestMarketQuotation(): onFailure, code = ${response.code()}, message = ${response.message()}")
                            }
                        }
                    }
                }
                )
    }

    private fun handleResponse(result: String, isNext: Boolean) {
        val responseList = parseRowList(result)
        // A next page is appended after the existing rows; any other response replaces them.
        if (isNext) {
            appendCachedRows(responseList)
        } else {
            replaceCachedRows(responseList)
        }
        val map = HashMap<String, Any>()
        // A short page means no more data: 120 rows gives footer 1, while a full 150 gives footer
        // 2.
        if (responseList.size < TABLE_PAGE_SIZE) {
            map["tableFooter"] = 1
        } else {
            map["tableFooter"] = 2
        }
        map["isNext"] = isNext
        // Buffered pushes are merged in arrival order, and each merge result becomes the input to
        // the next.
        if (socketCacheData.isNotEmpty()) {
            val tempSocketData = ArrayList(socketCacheData)
            socketCacheData.clear()
            var mergeData = ArrayList(cachedRows)
            tempSocketData.forEach { infoMap ->
                mergeData = F5TodayTradeDetailDataUtils.mergeTradeDetail(
                        mergeData, infoMap, justTradeOnly.get())
            }
            cachedRows.clear()
            cachedRows.addAll(mergeData)
        }
        // Rows are published before the footer map, and requestReady is set last so later pushes
        // merge directly.
        publishRows()
        notifyData(getSessionId(), map)
        requestReady.compareAndSet(false, true)
    }

    private fun handleSocketData(responseData: String?) {
        if (responseData == null) {
            return
        }
        try {
            val infoMap = parseRowJson(responseData)
            // The push's source must occur as a substring of currentSource; for example, "1,2"
            // accepts source "2". A push without a source is checked as the text "null".
            if (!currentSource.contains("${infoMap[SOURCE_KEY]}")) {
                return
            }
            // Pushes merge into the current rows only when no reload is pending.
            if (requestReady.get()) {
                var mergeData = ArrayList(cachedRows)
                mergeData = F5TodayTradeDetailDataUtils.mergeTradeDetail(
                        mergeData, infoMap, justTradeOnly.get())
                cachedRows.clear()
                cachedRows.addAll(mergeData)
                publishRows()
            } else {
                socketCacheData.add(infoMap)
            }
        } catch (e: JSONException) {
            // ignore
        }
    }

    private fun replaceCachedRows(data: ArrayList<HashMap<String, String>>) {
        cachedRows.clear()
        cachedRows.addAll(data)
    }

    private fun appendCachedRows(data: ArrayList<HashMap<String, String>>) {
        cachedRows.addAll(data)
    }

    private fun publishRows() {
        // Listeners receive a copy, not the synchronized list itself.
        val data = ArrayList(cachedRows)
        notifyData(getSessionId(), data)
    }

    private fun parseRowList(jsonData: String): ArrayList<HashMap<String, String>> {
        // A response without a data array yields no rows, which counts as a short page.
        val jsonArray = JSONObject(jsonData).optJSONArray("data") ?: return ArrayList()
        val result = ArrayList<HashMap<String, String>>()
        for (index in 0 until jsonArray.length()) {
            result.add(toRowMap(jsonArray.getJSONObject(index)))
        }
        return result
    }

    private fun parseRowJson(jsonData: String): HashMap<String, String> {
        return toRowMap(JSONObject(jsonData))
    }

    private fun toRowMap(item: JSONObject): HashMap<String, String> {
        // Only the listed fields are copied. dealClearingSpeed is an array that
        // buildDirectionString turns into a single string.
        val orignData = HashMap<String, String>()
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "sourceName")
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "buyAmount")
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "bid")
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "ofr")
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "sellAmount")
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, TIME_KEY)
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, THS_CODE_KEY)
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, SOURCE_KEY)
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, SUB_TYPE_KEY)
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, SEQ_KEY)
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "dealId")
        F5TodayTradeDetailDataUtils.putJsonString(orignData, item, "dataFlag")
        orignData["dealClearingSpeed"] = F5TodayTradeDetailDataUtils.buildDirectionString(
                item.optJSONArray("dealClearingSpeed"))
        return orignData
    }

    /**
     * 清空缓存数据
     */
    override fun clear() {
        super.clear()
        // Cancelling in-flight calls makes their callbacks return early through isCanceled.
        OkHttpUtils.getInstance().cancelTag(DEAL_QUOTE_DETAIL_PATH)
        cachedRows.clear()
        // compareAndSet(true, false) always leaves the flag false.
        requestReady.compareAndSet(true, false)
        socketCacheData.clear()
        justTradeOnly.compareAndSet(true, false)
        currentSource = ""
    }

    override fun handleEvent(businessParamModel: BusinessParamModel?, eventModel: BondEventModel?) {
        when (eventModel?.eventName) {
            "select_tab" -> {
                // The cast throws if eventData is not a String.
                currentSource = eventModel.eventData as String
                requestMarketQuotation(false)
            }
            "click_just_trade" -> {
                // The cast throws if eventData is not a Boolean.
                val value = eventModel.eventData as Boolean
                justTradeOnly.compareAndSet(!value, value)
                requestMarketQuotation(false)
            }
            "EMPTY_ERROR_RETRY" -> requestMarketQuotation(false)
            "listViewStartNormalRequest" -> requestMarketQuotation(true)
            else -> {
            }
        }
    }

    companion object {

        private const val TAG = "F5TodayTradeDetailManager"

        private const val DEAL_QUOTE_DETAIL_PATH = "/standardgwapi/bff/mobile_bff/bond_f5/broker_market/get_deal_quote_detail_new"

        private const val SOURCE_KEY = "source"

        private const val THS_CODE_KEY = "thsCode"

        private const val SEQ_KEY = "seq"

        private const val TIME_KEY = "time"

        private const val PAGE_SIZE_KEY = "pageSize"

        private const val SORT_VALUE_KEY = "sortValue"

        private const val PRE_REQUEST_TIME_KEY = "preRequestTime"

        private const val SUB_TYPE_KEY = "subType"

        /**
         * This is sent as pageSize, and handleResponse compares against it to choose the footer.
         */
        private const val TABLE_PAGE_SIZE = 150
    }
}
