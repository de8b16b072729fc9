/*
 * Gson-bound record pairing the "65541" value with its data_fields name list.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName

data class SortDescribe(
    @SerializedName("65541")
    var tradeClass: String,  // 市场分类key
    @SerializedName("data_fields")
    var dataFields: List<String>
)
