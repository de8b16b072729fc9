/*
 * Extends the stock list row with three nullable numbers read from JSON, and inherits its code,
 * name, market and isValid check.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model

import com.google.gson.annotations.SerializedName

class BidPotentialBean : BidYesterdayDataBean() {
    // 9点25成交占比
    @SerializedName("jlzzl")
    var jlzzl: Float? = null

    // 前日涨停封成比
    @SerializedName("zrztfcb")
    var zrztfcb: Float? = null

    // 收盘涨幅
    @SerializedName("closeRise")
    var closeRise: Float? = null


    /**
     * This field has no annotation, but Gson still fills it from a JSON key named tag by its field
     * name.
     */
    var tag: String? = null


}
