package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

/**
 * 经纪商队列信息的数据主类
 */
data class BrokerQueueDataModel(
    @SerializedName("data_class")
    var dataClass: String?,
    @SerializedName("quote_data")
    var quoteData: List<BidAskModel>?
)
