/*
 * Describes how one column of the financial summary is laid out, using Gson and Moshi JSON keys.
 * The serialized fields cover the data key, related keys, view name, top margin and a string map
 * of extra settings. Two transient fields hold a control object and stock info, which are set at
 * runtime.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.market.detail.financial.summary.control.FinancialSummaryAbstractControl
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 财务摘要栏目配置模型
 *
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FinancialSummaryColumnConfigModel {

    @Json(name = "dataKey")
    @SerializedName("dataKey")
    var dataKey: String? = null

    @Json(name = "ext")
    @SerializedName("ext")
    var ext: MutableMap<String, String>? = null

    @Json(name = "marginTop")
    @SerializedName("marginTop")
    var marginTop: Int = 0

    @Json(name = "relatedKey")
    @SerializedName("relatedKey")
    var relatedKey: MutableList<String>? = null

    @Json(name = "view")
    @SerializedName("view")
    var view: String? = null


    /**
     * These runtime links are never read from or written to JSON by either serializer.
     */
    @Transient
    var control: FinancialSummaryAbstractControl? = null

    @Transient
    var stockInfo: EQBasicStockInfo? = null

    /**
     * A null key returns null without touching the map. A null or absent ext also yields null, so
     * callers need to handle null in either case.
     */
    fun getExtValue(key: String?): String? {
        key ?: return null
        return ext?.get(key)
    }

}
