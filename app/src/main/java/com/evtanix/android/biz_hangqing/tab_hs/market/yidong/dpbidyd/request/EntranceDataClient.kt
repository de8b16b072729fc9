/*
 * Subscribes to the "dpjjyd_entrance" feed and decodes each reply into one EntranceDataBean,
 * accepting either a single object or an array. It also fetches live prices for a list of stocks
 * through one lazily created BidRealDataClient. Those prices reach the caller's Consumer on the
 * Android main thread, and stopPriceUpdates clears that price request.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request

import android.text.TextUtils
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model.EntranceDataBean
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.gson.GsonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.json.JSONArray

class EntranceDataClient : AbsDataClient<EntranceDataBean>() {
    private val logTag3 = "EntranceDataClient"
    private val requestKey = "dpjjyd_entrance"
    private var realTimeDataClient: BidRealDataClient? = null

    override fun getRequestKey(): String {
        return requestKey
    }

    override fun getMaxMsgNum(): Int {
        return 10
    }

    override fun getLogTag(): String {
        return logTag3
    }

    /**
     * A top-level JSON array is reduced to its first element, and an empty array returns null. A
     * malformed array throws from JSONArray, which is not caught here.
     */
    override fun parseData(json: String): EntranceDataBean? {
        var result: EntranceDataBean? = null
        if (!TextUtils.isEmpty(json)) {
            var parseJson: String? = json
            if (json.trimStart().startsWith("[")) {
                val array = JSONArray(json)
                parseJson = if (array.length() > 0) {
                    array.get(0).toString()
                } else {
                    Log.warn("AM_DP_BID", "${logTag3}_parse(): json array length <= 0, json text is : $json")
                    null
                }
            }
            if (parseJson == null) {
                return null
            }
            // If GsonUtil returns null, a warning is logged and the method returns null.
            val bean: EntranceDataBean? = GsonUtil.fromJsonClass(parseJson, EntranceDataBean::class.java)
            if (bean == null) {
                Log.warn("AM_DP_BID", "${logTag3}_parse(): result null, the origin string is : $parseJson")
            }
            if (bean != null) {
                result = bean
            }
        }
        return result
    }

    /**
     * One BidRealDataClient is created on the first call and reused after that. A stream error is
     * only logged and never reaches the callback.
     */
    fun requestStockPrices(stocks: List<YidongStockInfo>, callback: Consumer<Map<String, YidongStockInfo>>) {
        if (realTimeDataClient == null) {
            realTimeDataClient = BidRealDataClient()
        }
        realTimeDataClient!!.getStockSubject(stocks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback, Consumer {
                Log.printStackTrace(it)
                Log.warn("AM_DP_BID", "${logTag3}_requstStockPrice(): exception with -> $it")
            })
    }

    /**
     * Does nothing if requestStockPrices has never been called.
     */
    fun stopPriceUpdates() {
        realTimeDataClient?.clearStockRequest(false)
    }
}
