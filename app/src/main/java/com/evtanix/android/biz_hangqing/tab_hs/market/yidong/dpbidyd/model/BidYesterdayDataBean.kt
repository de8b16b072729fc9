/*
 * Base row for a stock list, parsed by Gson, with every server field kept as a nullable string,
 * including numeric-looking ones. BidPotentialBean extends it.
 * BidSelectionDataBean.applySelectionState filters rows through isValid and writes the two
 * unannotated fields selected and selectedIndex.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * @描述 竞价列表项
 */
open class BidYesterdayDataBean {

    @SerializedName("stockCode")
    var stockCode: String? = null

    @SerializedName("stockName")
    var stockName: String? = null

    @SerializedName("market")
    var market: String? = null

    // 昨日数据

    @SerializedName("callAuctionRise")
    var callAuctionRise: String? = null

    @SerializedName("hotRange")
    var hotRange: String? = null

    /**
     * 涨停原因
     */
    @SerializedName("limitUpReason")
    var limitUpReason: String? = null

    @SerializedName("lhbmr")
    var lhbmr: String? = null

    /**
     *
     * 涨停时间
     */
    @SerializedName("limitUpTimes")
    var limitUpTimes: String? = null


    @SerializedName("limitUpScore")
    var limitUpScore: String? = null


    @SerializedName("nextDayOpen")
    var nextDayOpen: String? = null


    @SerializedName("nextDayClose")
    var nextDayClose: String? = null


    // true. 成功 false. 失败
    @SerializedName("successLimitUp")
    var successLimitUp: String? = null


    @SerializedName("tags")
    var tags: List<String>? = null


    /**
     * Set by applySelectionState; until then it stays false and -1.
     */
    var selected: Boolean = false

    var selectedIndex: Int = -1

    open fun isValid(): Boolean {
        // TextUtils.isEmpty treats null and the empty string alike, so a row with a name and code
        // but a null market is invalid, while a space-only value still passes.
        if (TextUtils.isEmpty(stockName)
            || TextUtils.isEmpty(stockCode)
            || TextUtils.isEmpty(market)
        ) {
            return false
        }
        return true
    }
}
