package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 买入(bids)/卖出报价(asks)数据明细
 */
data class BidAskModel(
    @SerializedName("market")   //市场
    var market: String?,
    @SerializedName("code")     //代码
    var code: String?,
    @SerializedName("1")        //时间
    var time: Long?,
    @SerializedName("bids")     //买入(买盘)
    var bids: List<BrokerQueue>?,
    @SerializedName("asks")     //卖出(卖盘)
    var asks: List<BrokerQueue>?
)
