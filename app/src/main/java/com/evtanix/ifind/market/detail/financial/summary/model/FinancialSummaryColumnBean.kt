/*
 * Holds one financial summary column as read from JSON, with the same key names declared for both
 * Gson and Moshi. Index data is keyed by string in data, and selector entries are listed in index.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 财务摘要栏目数据模型
 *
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FinancialSummaryColumnBean {
    @Json(name = "title")
    @SerializedName("title")
    var title: String? = null

    @Json(name = "content")
    @SerializedName("content")
    var content: String? = null

    @Json(name = "url")
    @SerializedName("url")
    var url: String? = null

    /**
     * 公司类型，对应 JSON 中的 stockType
     */
    @Json(name = "stockType")
    @SerializedName("stockType")
    var companyType: String? = null

    @Json(name = "data")
    @SerializedName("data")
    var data: MutableMap<String, FinancialSummaryIndexDataBean>? = null

    @Transient
    var dataList: MutableList<FinancialSummaryIndexDataBean>? = null

    @Json(name = "index")
    @SerializedName("index")
    var index: MutableList<FinancialSummarySelectorBean>? = null
}
