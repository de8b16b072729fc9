package com.global.oem.servicecomponent.datacenter

import com.google.gson.annotations.SerializedName

// 该对象要和服务器数据结构对象相同
data class MarketSessionConfig(
    @SerializedName("sessionId") var sessionId: String,
    @SerializedName("marketIdList") var marketIdList:  List<String> // market_id
)
