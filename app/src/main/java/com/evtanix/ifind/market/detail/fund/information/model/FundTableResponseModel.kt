/*
 * Describes a response whose data payload is a table: head is a list of key/value entries and
 * content is a list of rows, each a map from string to string. Both nested classes carry the same
 * JSON names for Gson (SerializedName) and Moshi (Json), so either library binds the same keys.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FundTableResponseModel : NewBaseResponseModel<FundTableResponseModel.FundTableData>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FundTableData {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Every level may be null: the list itself, any row, and any key or value inside a row.
         */
        @SerializedName("content")
        @Json(name = "content")
        var content: MutableList<MutableMap<String?, String?>?>? = null

        @SerializedName("head")
        @Json(name = "head")
        var head: MutableList<FundTableHeadData?>? = null
    }

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class FundTableHeadData {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("key")
        @Json(name = "key")
        var key: String? = null

        @SerializedName("value")
        @Json(name = "value")
        var value: String? = null
    }
}
