/*
 * Holds a JSON payload of any shape under "data" plus a "validateStr" string. Gson and Moshi
 * annotations map the same key names.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class LiveDataModel {

    @SerializedName("data")
    @Json(name = "data")
    var data: Any? = null

    @SerializedName("validateStr")
    @Json(name = "validateStr")
    var validateStr: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
