/*
 * Subscribes to chart data for one stock code and decodes it as an array of BidChartDataBean. The
 * code is put into "dpjjyd_cas_%s", which names both the request key and the reply field. Each
 * request allows at most 61 messages.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request

import android.text.TextUtils
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model.BidChartDataBean
import com.evtanix.ifind.tool.util.gson.GsonUtil

class ChartDataClient(stock: String) : AbsDataClient<Array<BidChartDataBean>>() {
    private val maxMsgNum = 61
    private val logTag2 = "ChartDataClient"
    private val requestKeyFormat = "dpjjyd_cas_%s"
    /**
     * The init block overwrites this default at once, so the constructor argument always wins.
     */
    private var stockCode: String? = SH_INDEX_CODE

    init {
        stockCode = stock
    }

    override fun parseData(json: String): Array<BidChartDataBean>? {
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            GsonUtil.fromJsonClass(json, Array<BidChartDataBean>::class.java)
        }
    }

    override fun getRequestKey(): String {
        // For example, code "399001" gives "dpjjyd_cas_399001", and a null code gives
        // "dpjjyd_cas_null".
        return String.format(requestKeyFormat, stockCode)
    }

    override fun getMaxMsgNum(): Int {
        return maxMsgNum
    }

    override fun getLogTag(): String {
        return logTag2
    }

    /**
     * A new code is used by later request or unsubscribe bodies and by the field that receive()
     * reads. Changing it between request() and unsubscribe() sends a different key on unsubscribe.
     */
    fun setStockCode(stockCode: String?) {
        this.stockCode = stockCode
    }

    fun getStockCode(): String? {
        return stockCode
    }

    companion object {
        const val SH_INDEX_CODE = "1A0001"
        const val SZ_INDEX_CODE = "399001"
        const val CHINEXT_INDEX_CODE = "399006"
        const val KCB50_INDEX_CODE = "1B0688"
        private val INDEX_CODES = arrayOf(SH_INDEX_CODE, SZ_INDEX_CODE, CHINEXT_INDEX_CODE, KCB50_INDEX_CODE)

        /**
         * Returns the backing array itself, so a caller that writes to it changes it for every
         * later caller.
         */
        fun getIndexCodes(): Array<String> {
            return INDEX_CODES
        }
    }
}
