package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 经纪商的委托数据明细
 */
data class BrokerOrder(
    @SerializedName("65562")
    var order: Int?
)
