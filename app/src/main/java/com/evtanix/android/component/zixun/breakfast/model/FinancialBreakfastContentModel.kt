/*
 * Mutable holder for one breakfast content entry, read by Gson through its SerializedName keys and
 * by Moshi through the generated FinancialBreakfastContentModelJsonAdapter. Strings default to
 * null, the two flags to false and timeLongValue to 0, and a parsed object keeps those defaults
 * for any key missing from the JSON.
 */
package com.evtanix.android.component.zixun.breakfast.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FinancialBreakfastContentModel {
    @SerializedName("content")
    @Json(name = "content")
    var content: String? = null

    var isReaded: Boolean = false

    var isToday: Boolean = false

    @SerializedName("originDateStr")
    @Json(name = "originDateStr")
    var originDateStr: String? = null

    var publishTime: String? = null

    @SerializedName("seq")
    @Json(name = "seq")
    var seq: String? = null

    @SerializedName("source")
    @Json(name = "source")
    var source: String? = null

    @SerializedName("time")
    @Json(name = "time")
    var time: String? = null

    var timeLongValue: Long = 0

    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    @SerializedName("url")
    @Json(name = "url")
    var url: String? = null
}
