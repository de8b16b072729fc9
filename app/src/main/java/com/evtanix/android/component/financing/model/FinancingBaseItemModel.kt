/*
 * Open base bean holding nullable string fields shared by subclasses such as
 * FinancingBankSubItemModel. Each field maps to one JSON key for both Gson and Moshi.
 */
package com.evtanix.android.component.financing.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 基础条目bean
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
open class FinancingBaseItemModel {

    /**
     * 市场代码
     */
    @SerializedName("marketId")
    @Json(name = "marketId")
    var marketId: String? = null

    /**
     * 股票名称
     */
    @SerializedName("stockName")
    @Json(name = "stockName")
    var stockName: String? = null

    /**
     * 信息
     */
    @SerializedName("other")
    @Json(name = "other")
    var other: String? = null

    /**
     * Like the fields above, these three start null and stay null when their key is missing from
     * the JSON.
     */
    @SerializedName("thscode")
    @Json(name = "thscode")
    var thscode: String? = null

    @SerializedName("hqCode")
    @Json(name = "hqCode")
    var hqCode: String? = null

    @SerializedName("tpl")
    @Json(name = "tpl")
    var tpl: String? = null
}
