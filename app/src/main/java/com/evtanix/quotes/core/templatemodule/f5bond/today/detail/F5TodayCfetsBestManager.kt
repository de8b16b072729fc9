/*
 * Keeps a live list of CFETS best quotes by combining one HTTP snapshot with WebSocket pushes. A
 * request is sent after the subscription succeeds, and again after a disconnect. Until that
 * snapshot is applied, each push is held in socketCache. Once it is applied, the held pushes are
 * replayed onto it and later pushes update the list directly. All snapshot handling, push handling
 * and reset work runs on one single-thread executor, so these steps never interleave. The
 * initialized flag marks whether pushes are merged or cached.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.listener.IBondEvent
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.quotes.core.templatemodule.f5bond.today.F5TodayTradeDetailDataUtils

import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * CFETS最优报价.
 */
class F5TodayCfetsBestManager : NewBondWsManager(), IBondEvent {
    /**
     * CFETS最优报价数据列表.
     */
    private val dataList = Collections.synchronizedList(mutableListOf<HashMap<String, String>>())
    /**
     * WS推送数据缓存.
     * HTTP快照成功之前收到的WS推送数据保存于此，并不作出处理，待HTTP成功后，再将之前保存的WS数据与快照数据聚合. */
    private var socketCache = Collections.synchronizedList(mutableListOf<HashMap<String, String>>())
    /**
     * 线程池.
     */
    private val executor = Executors.newFixedThreadPool(1) { runnable -> Thread(runnable, "$TAG.thread") }
    /**
     * HTTP快照解析与WS数据聚合状态.
     * 该标志为TRUE，可以进行WS数据与HTTP数据聚合.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * 更新数据到页面.
     */
    private fun publishCachedData() {
        // The synchronized list is copied, so the list handed to notifyData is not changed by
        // later updates.
        val data = ArrayList(dataList)
        notifyData(getSessionId(), data)
    }

    /**
     * 解析快照数据.
     */
    private fun parseDataList(jsonData: String): ArrayList<HashMap<String, String>> {
        val dataJsonObject = JSONObject(jsonData)
        // A body without a "data" array yields an empty list, so the snapshot clears the current
        // quotes.
        val quotesJsonArray = dataJsonObject.optJSONArray("data") ?: return arrayListOf()
        val dataList = ArrayList<HashMap<String, String>>()
        for (index in 0 until quotesJsonArray.length()) {
            // getJSONObject throws JSONException for a non-object element, which fails the whole
            // snapshot.
            val item = quotesJsonArray.getJSONObject(index)
            val itemData = parseItem(item)
            dataList.add(itemData)
        }

        return dataList
    }

    /**
     * 解析快照数据中的一个元素.
     */
    private fun parseItem(item: JSONObject): HashMap<String, String> {
        val itemData = HashMap<String, String>()
        // Snapshot rows and pushes both go through this method, so they share the same seven keys.
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "tag")
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "bidmf")
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "ofrmf")
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "bidml")
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "ofrml")
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "bidsyl")
        F5TodayTradeDetailDataUtils.putJsonString(itemData, item, "ofrsyl")

        return itemData
    }

    /**
     * 解析WS推送的单条数据.
     */
    private fun parseItemFromJson(jsonData: String): HashMap<String, String> {
        val itemJsonObject = JSONObject(jsonData)

        return parseItem(itemJsonObject)
    }

    /**
     * 处理快照数据.
     */
    private fun applyQuotation(result: String) {
        // Parsing happens before clearing, so a malformed snapshot throws before dataList or the
        // cache are touched.
        val quotesDataList = parseDataList(result)
        dataList.clear()
        dataList.addAll(quotesDataList)
        // 将缓存中的WS推送的数据与当前快照数据进行聚合
        val socketDataList = socketCache
        if (socketDataList.isNotEmpty()) {
            // The cache is copied and then cleared, so each held push is replayed exactly once.
            val cachedDataList = ArrayList(socketDataList)
            socketCache.clear()
            var fullDataList = ArrayList(dataList)
            // Pushes are applied in arrival order, and each one sees the result of the previous.
            // For pushes A then B, the list becomes updateTagFields(updateTagFields(snapshot, A),
            // B).
            for (itemData in cachedDataList) {
                val itemList = ArrayList(fullDataList)
                fullDataList = F5TodayTradeDetailDataUtils.updateTagFields(itemList, itemData)
            }
            dataList.clear()
            dataList.addAll(fullDataList)
        }
        publishCachedData()
        // The flag flips only after the merged list is published, so no push is merged before the
        // snapshot exists.
        initialized.compareAndSet(false, true)
    }

    /**
     * 处理WS推送的数据.
     */
    private fun handlePushData(data: String?) {
        // A null payload is ignored.
        data ?: return
        try {
            // A push that is not valid JSON throws here and is dropped by the empty catch, leaving
            // the list unchanged.
            val itemData = parseItemFromJson(data)
            if (initialized.get()) {
                // 已经初始化，说明已有快照数据
                val dataList = ArrayList(dataList)
                val newDataList = F5TodayTradeDetailDataUtils.updateTagFields(dataList, itemData)
                this.dataList.clear()
                this.dataList.addAll(newDataList)
                publishCachedData()
            } else {
                // 未初始化，说明还没有快照数据，先将WS推送的数据缓存.
                socketCache.add(itemData)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * 开始拉取CFETS最优报价数据.
     */
    private fun requestQuotation() {
        // 请求前还原聚合标志
        initialized.compareAndSet(true, false)
        // The generation is captured now and checked on the worker thread, so a response that
        // belongs to an older request is discarded.
        val generation = currentRequestGeneration()
        val params = HashMap<String, String>()
        // If there is no stockInfo, or its mHexinCode is null, the request is sent without
        // thsCode.
        stockInfo?.let {
            params[THS_CODE_KEY] = it.mHexinCode ?: return@let
        }
        params[SOURCE_KEY] = "15,16"
        val url = MiddlewareProxy.resolveUrl(QUOTE_PATH)
        OkHttpUtils.post().url(url).tag(QUOTE_PATH)
            .params(params)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Cancelled calls, such as those cancelled by clear(), report no error.
                    if (call.isCanceled) {
                        return
                    }
                    onReceiveError(initialized, 3, "F5TodayCfetsBestManager.requestMarketQuotation(): onFailure, msg = ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled) {
                        // The response is closed on every early return, which releases its
                        // connection.
                        response.close()
                        return
                    }
                    // Moving to the single worker thread orders this snapshot with pushes and with
                    // the reset that clear() queues.
                    executor.execute {
                        if (!isCurrentRequestGeneration(generation)) {
                            response.close()
                            return@execute
                        }
                        handleResponse(response)
                    }
                }
            })
    }

    /**
     * 处理HTTP快照数据.
     */
    private fun handleResponse(response: Response) {
        // An HTTP failure status reports code 3, the same code used for a network failure. Body
        // and parse problems report code 4.
        if (!response.isSuccessful) {
            response.close()
            onReceiveError(initialized, 3, "F5TodayCfetsBestManager.requestMarketQuotation(): onFailure, code = ${response.code()}, message = ${response.message()}")
            return
        }
        var result: String? = null
        try {
            // string() reads the whole body. A read failure leaves result null, which falls into
            // the code 4 branch below.
            result = response.body()?.string()
        } catch (e: IOException) {
            ElkLogUploadManager.logDebug("AM_BOND", "F5TodayCfetsBestManager.requestCreditTransHistory(): read response body error = ${e.message}")
        }
        if (result.isNullOrEmpty()) {
            onReceiveError(initialized, 4, "F5TodayCfetsBestManager.requestMarketQuotation(): onFailure, response body is null.")
            return
        }
        try {
            // Only JSONException is caught here. Any other exception from parsing or merging is
            // not handled in this method.
            applyQuotation(result)
        } catch (e: JSONException) {
            onReceiveError(initialized, 4, "F5TodayCfetsBestManager.requestMarketQuotation(): parse response body error = ${e.message}")
        }
    }

    override fun clear() {
        super.clear()
        // Cancelling by tag drops any in-flight snapshot, and the flag and cache are reset on the
        // worker thread, behind any snapshot task still running there, so the next request starts
        // caching pushes from scratch.
        OkHttpUtils.getInstance().cancelTag(QUOTE_PATH)
        executor.execute {
            dataList.clear()
            initialized.compareAndSet(true, false)
            socketCache.clear()
        }
    }

    /**
     * The type check runs on the worker thread. Anything that is not PushData is ignored.
     */
    override fun onDataReceive(data: Any?) {
        executor.execute {
            if (data is PushData) {
                handlePushData(data.data)
            }
        }
    }

    override fun loadData(param: BusinessParamModel?) {
        // Only the subscription is sent here. The snapshot request waits for onRequestSucceeded,
        // and pushes that arrive in between are cached.
        sendSubscribeRequest(getChannelId())
    }

    override fun disconnect() {
        // After the base teardown, a fresh snapshot is requested. This resets the flag, so pushes
        // are cached again until it is applied.
        super.disconnect()
        requestQuotation()
    }

    override fun onRequestSucceeded(param: BusinessParamModel?) {
        requestQuotation()
    }

    override fun handleEvent(tabInfo: BusinessParamModel?, event: BondEventModel?) {
        // Switching to this tab republishes the current list without a new request.
        if (event?.eventName == "select_tab") {
            publishCachedData()
        }
    }

    /**
     * 定义静态的Kotlin属性、函数.
     */
    companion object {
        /**
         * 标签.
         */
        private const val TAG: String = "F5TodayCfetsBestManager"

        /**
         * HTTP请求接口
         */
        private const val QUOTE_PATH = "/standardgwapi/bff/mobile_bff/bond_f5/cfets/get_latest_quote"
        /**
         * Request parameter keys used to build the snapshot request body.
         */
        private const val THS_CODE_KEY = "thsCode"
        private const val SOURCE_KEY = "source"
    }
}
