/*
 * Holds an index tip: its title, message, confirm text, and the index id and name. Each field is
 * mapped to the same JSON key for both Gson and Moshi and starts as an empty string.
 */
package com.evtanix.ifind.market.detail.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class TTOFCIndexTipModel {

    @Json(name = "indexId")
    @SerializedName("indexId")
    var indexId: String = ""

    @Json(name = "tipTitle")
    @SerializedName("tipTitle")
    var tipTitle: String = ""

    @Json(name = "tipMessage")
    @SerializedName("tipMessage")
    var tipMessage: String = ""

    @Json(name = "sureStr")
    @SerializedName("sureStr")
    var sureStr: String = ""

    @Json(name = "indexName")
    @SerializedName("indexName")
    var indexName: String = ""
}
