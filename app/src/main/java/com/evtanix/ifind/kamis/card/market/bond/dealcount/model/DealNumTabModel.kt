/*
 * Describes one tab of the deal-count card, read from JSON either by Moshi through its generated
 * adapter or by Gson, both keyed by the same five names.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable and starts null, so a key missing from the JSON stays null.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class DealNumTabModel {

    /**
     * 业务相关参数
     */
    @Json(name = "businessParam")
    @SerializedName("businessParam")
    var businessParam: String? = null

    /**
     * 业务类型
     */
    @Json(name = "businessType")
    @SerializedName("businessType")
    var businessType: String? = null

    /**
     * 该 title 点击时的参数
     */
    @Json(name = "clickParam")
    @SerializedName("clickParam")
    var clickParam: String? = null

    /**
     * 标识该 title 对应 tab 的id
     */
    @Json(name = "key")
    @SerializedName("key")
    var key: String? = null

    /**
     * title according to the tab tag
     */
    @Json(name = "title")
    @SerializedName("title")
    var title: String? = null
}
