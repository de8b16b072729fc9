/*
 * Gson model for the entry payload: a call-auction flag, its stage and a list of BidYDItemBean
 * rows. These default to false, -1 and null when their keys are missing.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.model

import com.google.gson.annotations.SerializedName

class EntranceDataBean {
    /**
     * "isCallAuction": true,
     * "stockData": [
     */
    @SerializedName("isCallAuction")
    var isCallAuction: Boolean = false

    @SerializedName("stockData")
    var stockData: List<BidYDItemBean>? = null

    @SerializedName("callAuctionStage")
    var callAuctionStage: Int = -1
}
