/*
 * Fetches auction data for one date over HTTP on a pool thread and hands the result back through
 * historyDataListener, posted via GlobalHandler. requestHistoryData fills the configured URL
 * template with the date string. fetchHistory runs a blocking GET, accepts the body only when
 * status_code is 0, and parses the data field into a CallAuctionRemoteBean. Any other code, a
 * missing code (read as -2) or a parse exception yields null, which the listener still receives
 * together with the date.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.net

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRemoteBean
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.util.Log
import com.landevex.utils.UnifyUrlManager
import org.json.JSONObject

class HKCallAuctionHistoryDataClient {

    companion object {
        private const val KEY_STATUS_CODE = "status_code"

        private const val KEY_DATA = "data"

        private const val STATUS_SUCCESS = 0
        private const val STATUS_ERROR = -2

        private fun fetchHistory(
            urlTemplate: String,
            date: String,
            listener: HKCallAuctionHistoryDataClient
        ) {
            val url = String.format(urlTemplate, date)
            val result = OkHttpUtils.get().url(url).build(HxHttpTools.okhttpTcpDnsService()).executeForString()

            var historyData: CallAuctionRemoteBean?=null
            try {
                val jsonObject = JSONObject(result)
                val code = jsonObject.optInt(KEY_STATUS_CODE, STATUS_ERROR)
                if (code == STATUS_SUCCESS) {
                    historyData = GsonUtil.fromJsonClass(
                        jsonObject.optString(KEY_DATA),
                        CallAuctionRemoteBean::class.java
                    )
                }
            } catch (e: Exception) {
                Log.printStackTrace(e)
            }
            // Posted even when historyData is null. The listener is read at delivery time, so
            // whichever listener is set then receives the result.
            GlobalHandler.post { notifyHistoryResult(listener, date, historyData) }
        }

        private fun notifyHistoryResult(
            listener: HKCallAuctionHistoryDataClient,
            date: String,
            historyData: CallAuctionRemoteBean?
        ) {
            listener.historyDataListener?.onHistoryData(date, historyData)
        }
    }

    interface OnHistoryDataListener {
        fun onHistoryData(date: String, historyData: CallAuctionRemoteBean?)
    }

    var historyDataListener: OnHistoryDataListener? = null

    fun requestHistoryData(dateStr: String?) {
        // A null or empty date returns at once, with no request and no callback.
        if (dateStr.isNullOrEmpty()) {
            return
        }
        val urlNoParam = UnifyUrlManager.getInstance().getUrl(
            R.string.hk_call_auction_history_url
        )
        // The network call blocks, so it runs on the pool; this client is passed along so that the
        // callback can reach its listener.
        HexinThreadPool.getThreadPool().execute(Runnable {
            fetchHistory(urlNoParam, dateStr, this)
        })
    }
}
