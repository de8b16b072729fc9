package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 经纪商队列数据明细
 */
data class BrokerQueue(
    @SerializedName("65561")
    var num: Int?,
    @SerializedName("0")
    var level: Int?,
    @SerializedName("broker_orders")
    var brokerOrders: List<BrokerOrder>?
)
