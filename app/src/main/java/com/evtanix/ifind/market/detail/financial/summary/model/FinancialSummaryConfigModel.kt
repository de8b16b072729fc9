/*
 * Root of the summary configuration. It holds an ordered list of column configs under the JSON key
 * items, and the list is null when the key is missing.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 财务摘要配置
 * items -> 栏目配置
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FinancialSummaryConfigModel {

    @Json(name = "items")
    @SerializedName("items")
    var items: MutableList<FinancialSummaryColumnConfigModel>? = null

}
