/*
 * Describes the JSON shape {"data": {"list": [...]}} whose list items are FundManagerDataBean
 * records; each key is declared for both Gson and Moshi so either library maps the same names, and
 * every field starts null so absent keys stay null.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundManagerHummerModel {

    @SerializedName("data")
    @Json(name = "data")
    var data: FundManagerList? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FundManagerList {

        @SerializedName("list")
        @Json(name = "list")
        var list: List<FundManagerResponseModel.FundManagerDataBean>? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
