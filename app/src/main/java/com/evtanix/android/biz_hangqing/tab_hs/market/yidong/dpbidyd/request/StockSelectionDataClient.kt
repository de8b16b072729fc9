/*
 * Turns the bid-selection JSON payload into a BidSelectionDataBean and gives AbsDataClient this
 * client's log tag, request key and message cap. Separately, it fetches real-time prices for a
 * list of YidongStockInfo through one RealTimeStockData instance, which is created on first use.
 * Results are handed to the caller's Consumer on the Android main thread, and errors are logged.
 * stopRequest acts on that same instance, so it only has an effect after requestStockPrices has
 * run.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request

import android.text.TextUtils

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model.BidSelectionDataBean
import com.evtanix.android.component.firstpage.feeds.feed.toutiao.data.RealTimeStockData
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import org.json.JSONArray

class StockSelectionDataClient : AbsDataClient<BidSelectionDataBean>() {

    private val logTag: String = "StockSelectionDataClient"

    override fun getLogTag(): String = logTag

    private var dataKey: String = "dpjjyd_stock"

    override fun getRequestKey(): String = dataKey

    override fun parseData(json: String): BidSelectionDataBean? {
        // Empty input returns null without parsing. An empty array also ends in null, because
        // targetJson is null and the let block is skipped.
        return if (!TextUtils.isEmpty(json)) {
            // The payload may be wrapped in an array; only its first element is parsed
            val targetJson = if (json.trimStart().startsWith("[")) {
                val jsonArray = JSONArray(json)
                if (jsonArray.length() > 0) {
                    jsonArray.get(0).toString()
                } else {
                    Log.warn(TAG, "${logTag}_parse(): json array length <= 0, json text is : $json")
                    null
                }
            } else {
                json
            }

            // If Gson gives no result, the whole original text is logged, not just the element
            // that was extracted.
            targetJson?.let {
                val fromJson = GsonUtil.fromJsonClass(it, BidSelectionDataBean::class.java)
                if (fromJson == null) {
                    Log.warn(TAG, "${logTag}_parse(): result null, the origin string is : $json")
                }
                fromJson
            }
        } else null
    }

    override fun getMaxMsgNum(): Int = 61

    private var realTimeStockData: RealTimeStockData? = null

    fun requestStockPrices(
        stocks: List<YidongStockInfo>,
        callback: Consumer<Map<String, YidongStockInfo>>
    ) {
        // The instance is built once with PAGE_ID and reused on later calls, so stopRequest always
        // reaches the subscription source in use.
        if (realTimeStockData == null) {
            realTimeStockData = RealTimeStockData(PAGE_ID)
        }
        realTimeStockData!!
            .getStockSubject(stocks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback) { e ->
                onRequestError(e)
            }
    }

    /**
     * This does nothing if no price request has ever been made.
     */
    fun stopRequest() {
        realTimeStockData?.stopRealDataRequest()
    }

    private fun onRequestError(e: Throwable) {
        Log.printStackTrace(e)
        Log.warn(TAG, "${logTag}_requstStockPrice(): exception with -> $e")
    }

    companion object {
        private const val TAG = "AM_DP_BID"
        private const val PAGE_ID = 2453
    }
}
