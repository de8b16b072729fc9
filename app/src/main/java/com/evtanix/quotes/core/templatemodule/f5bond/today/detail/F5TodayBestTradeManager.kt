/*
 * Keeps a table of best bid and offer rows, one per source, and publishes a copy to the session
 * each time the table changes. A fixed set of placeholder rows is built first. An HTTP snapshot
 * then replaces rows whose source matches, and pushed items update rows after that. Pushes that
 * arrive before a snapshot is applied are cached and replayed on top of it. Every change to the
 * two lists runs on one worker thread, and the loaded flag decides whether pushes are applied or
 * cached and whether loadAll answers.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.today.detail

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.bond.NewBondWsManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.listener.IMultipleBondManager
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.ifind.market.bond.model.PushData
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.quotes.core.templatemodule.f5bond.today.F5TodayTradeDetailDataUtils
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class F5TodayBestTradeManager : NewBondWsManager(), IMultipleBondManager {

    /**
     * Single worker thread, so snapshot handling, pushes, placeholder resets and clears run one at
     * a time in queue order and never interleave on the lists.
     */
    private var executor = Executors.newFixedThreadPool(1) { r -> Thread(r, "F5TodayBestTradeManager.thread") }
    /**
     * True once a snapshot has been applied, and false while a snapshot request is pending or
     * after a clear. While it is false, pushes are cached and loadAll stays silent.
     */
    private var loaded = AtomicBoolean(false)
    /**
     * One row map per source, kept in the placeholder order that refreshQuotes sets.
     */
    private val quoteList = Collections.synchronizedList(mutableListOf<HashMap<String, String>>())
    /**
     * Pushes received while loaded is false, kept in arrival order and replayed after the next
     * snapshot.
     */
    private var socketCacheData = Collections.synchronizedList(mutableListOf<HashMap<String, String>>())

    /**
     * Snapshot rows use the keys buyAmount, bid, ofr and sellAmount, while pushed items use
     * buyVol, buyPrice, sellPrice and sellVol.
     */
    private fun parseQuoteList(jsonData: String): ArrayList<HashMap<String, String>> {
        val root = JSONObject(jsonData)
        // A response without a data array yields an empty list, so no row changes. A non-object
        // element throws JSONException, which applyQuoteSnapshot reports.
        val array = root.optJSONArray("data") ?: return arrayListOf()
        val result = arrayListOf<HashMap<String, String>>()
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            HashMap<String, String>().let { map ->
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "sourceName")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "buyAmount")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "bid")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "ofr")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "sellAmount")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "time")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, KEY_THS_CODE)
                F5TodayTradeDetailDataUtils.putJsonString(map, item, KEY_SOURCE)
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "subType")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "seq")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "dealId")
                F5TodayTradeDetailDataUtils.putJsonString(map, item, "dataFlag")
                result.add(map)
            }
        }
        return result
    }

    /**
     * Parses one pushed item. Unlike snapshot rows, it also keeps notifyRefresh, which
     * handlePushData checks before touching any row.
     */
    private fun parseItem(jsonData: String): HashMap<String, String> {
        val item = JSONObject(jsonData)
        val map = HashMap<String, String>()
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "sourceName")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "buyVol")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "buyPrice")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "sellPrice")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "sellVol")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "time")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, KEY_THS_CODE)
        F5TodayTradeDetailDataUtils.putJsonString(map, item, KEY_SOURCE)
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "subType")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "seq")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "dealId")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, "dataFlag")
        F5TodayTradeDetailDataUtils.putJsonString(map, item, KEY_NOTIFY_REFRESH)
        return map
    }

    private fun applyQuoteSnapshot(result: String) {
        var resultList = try {
            parseQuoteList(result)
        } catch (e: JSONException) {
            onReceiveError(loaded, 4, "F5TodayBestTradeManager.requestMarketQuotation(): onFailure, parse error = ${e.message}")
            return
        }
        // Rows replace placeholders by source, and snapshot rows whose source is not already
        // listed are dropped.
        for (data in resultList) {
            updateQuote(data)
        }
        if (socketCacheData.isNotEmpty()) {
            // The cache is copied and then cleared, so each cached push is replayed once.
            val temp = ArrayList(socketCacheData)
            socketCacheData.clear()
            val updatedList = ArrayList(quoteList)
            for (map in temp) {
                // Each cached push is applied in sequence on top of the previous result.
                F5TodayTradeDetailDataUtils.updateBookFields(updatedList, map)
            }
        }
        publishQuotes()
        // Set only after publishing, so pushes queued behind this task are applied directly
        // instead of cached.
        loaded.compareAndSet(false, true)
    }

    private fun handlePushData(data: String?) {
        data ?: return
        try {
            val tempMap = parseItem(data)
            // A refresh flag of "1" discards the push and refetches the whole snapshot; that
            // request also resets loaded, so pushes are cached until the snapshot lands.
            if (tempMap[KEY_NOTIFY_REFRESH] == "1") {
                requestLatestQuote()
                return
            }
            if (loaded.get()) {
                F5TodayTradeDetailDataUtils.updateBookFields(ArrayList(quoteList), tempMap)
                publishQuotes()
            } else {
                socketCacheData.add(tempMap)
            }
        } catch (_: JSONException) {
        }
    }

    private fun requestLatestQuote() {
        // Reset first, so pushes arriving during the request are cached and replayed onto the new
        // snapshot instead of being applied to stale rows.
        loaded.compareAndSet(true, false)
        val params = HashMap<String, String>()
        // The code is sent only when stockInfo has one, and source carries the permitted sources.
        stockInfo?.mHexinCode?.let { params[KEY_THS_CODE] = it }
        params[KEY_SOURCE] = BrokerPermissionManager.getInstance().permissionSources
        // The path doubles as the request tag, so clear() can cancel an in-flight request.
        OkHttpUtils.post()
            .url(MiddlewareProxy.resolveUrl(LATEST_QUOTE_PATH))
            .params(params)
            .tag(LATEST_QUOTE_PATH)
            .addHeader("Cookie", AppProvider.getCookie(""))
            .build(null)
            .execute(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Cancelled calls, such as those cancelled by clear(), report nothing.
                    if (call.isCanceled) {
                        return
                    }
                    onReceiveError(loaded, 3, "F5TodayBestTradeManager.requestMarketQuotation(): onFailure, msg = ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    if (call.isCanceled) {
                        response.close()
                        return
                    }
                    // Reading and applying the body moves to the worker thread, so it is
                    // serialised with pushes and clears.
                    executor.execute {
                        if (!response.isSuccessful) {
                            response.close()
                            // Non-success HTTP status reports code 3, the same code used for
                            // transport failures.
                            onReceiveError(loaded, 3, "F5TodayBestTradeManager.requestMarketQuotation(): onFailure, code = ${response.code()}, message = ${response.message()}")
                            return@execute
                        }
                        val responseBody = try {
                            response.body()?.string()
                        } catch (e: IOException) {
                            ElkLogUploadManager.logDebug("AM_BOND", "F5TodayBestTradeManager.requestCreditTransHistory(): read response body error = ${e.message}")
                            null
                        }
                        if (responseBody.isNullOrEmpty()) {
                            onReceiveError(loaded, 4, "F5TodayBestTradeManager.requestMarketQuotation(): onFailure, response body is null.")
                            return@execute
                        }

                        applyQuoteSnapshot(responseBody)
                    }
                }
            })
    }

    /**
     * Finds the last row whose source equals the new row's and swaps the new row in at that index,
     * which keeps the display order. Example: with sources 4,2,3,1,5,6, a row for 3 replaces index
     * 2, while a row for 9, or one with no source, matches nothing and is ignored.
     */
    private fun updateQuote(tempMap: HashMap<String, String>) {
        var index = -1
        val source = tempMap[KEY_SOURCE]
        quoteList.forEachIndexed { i, map ->
            map[KEY_SOURCE]?.let { value ->
                if (source == value) {
                    index = i
                }
            }
        }
        if (index >= 0) {
            quoteList.removeAt(index)
            quoteList.add(index, tempMap)
        }
    }

    /**
     * Placeholder row holding only source and display name. brokerPermission is set to "0" when
     * the user lacks permission for that source and is left absent otherwise.
     */
    private fun addSource(source: String, sourceName: String) {
        val map = HashMap<String, String>()
        map[KEY_SOURCE] = source
        map["sourceName"] = sourceName
        if (!BrokerPermissionManager.getInstance().hasPermission(source)) {
            map["brokerPermission"] = "0"
        }
        quoteList.add(map)
    }

    private fun publishQuotes() {
        // The list is copied so listeners get a fixed list, but the row maps inside it are shared.
        notifyData(getSessionId(), ArrayList(quoteList))
    }

    private fun refreshQuotes() {
        // Resets the table to six placeholder rows in a fixed order and publishes them, discarding
        // any loaded prices without changing loaded.
        executor.execute {
            quoteList.clear()
            addSource("4", "平安")
            addSource("2", "中诚")
            addSource("3", "国利")
            addSource("1", "国际")
            addSource("5", "上田")
            addSource("6", "信唐")
            publishQuotes()
        }
    }

    override fun clear() {
        super.clear()
        OkHttpUtils.getInstance().cancelTag(LATEST_QUOTE_PATH)
        // The lists are emptied and loaded reset on the worker thread so the clear queues behind
        // any snapshot or push still pending there.
        executor.execute {
            quoteList.clear()
            socketCacheData.clear()
            loaded.set(false)
        }
        // Also reset at once on the calling thread, so loadAll stops answering before the queued
        // clear runs.
        loaded.compareAndSet(true, false)
    }

    override fun loadData(param: BusinessParamModel?) {
        // Placeholders are queued before the channel subscription is sent.
        refreshQuotes()
        sendSubscribeRequest(getChannelId())
    }

    override fun requestData(paramModel: BusinessParamModel?, dataCallback: DataCallback?) {
        super.requestData(paramModel, dataCallback)
        refreshQuotes()
    }

    override fun onRequestSucceeded(param: BusinessParamModel?) {
        // The snapshot is fetched only after the request has succeeded.
        requestLatestQuote()
    }

    override fun onDataReceive(data: Any?) {
        executor.execute {
            // Payloads other than PushData are ignored.
            if (data is PushData) {
                handlePushData(data.data)
            }
        }
    }

    override fun loadAll(dataCallback: DataCallback?) {
        // Before a snapshot has been applied, the callback is not invoked at all.
        if (loaded.get()) {
            dataCallback?.onDataReceive(ArrayList(quoteList))
        }
    }

    override fun disconnect() {
        super.disconnect()
        // After a disconnect the snapshot is fetched again, and pushes are cached until it
        // arrives.
        requestLatestQuote()
    }

    companion object {
        private const val TAG = "F5TodayBestTradeManager"

        /**
         * Used both as the request path and as the tag for cancelling the request.
         */
        private const val LATEST_QUOTE_PATH = "/standardgwapi/bff/mobile_bff/bond_f5/broker_market/get_latest_quote"

        private const val KEY_THS_CODE = "thsCode"

        private const val KEY_SOURCE = "source"

        private const val KEY_NOTIFY_REFRESH = "notifyRefresh"
    }
}
