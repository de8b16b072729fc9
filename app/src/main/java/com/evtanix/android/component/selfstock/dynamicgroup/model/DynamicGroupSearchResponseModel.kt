/*
 * Holds a search response: a nested Data object with a list of doc strings and a type, plus
 * message, subMsg, success and trace_id. Each field carries both a Gson and a Moshi name for the
 * same JSON key, so either library maps it the same way. For Moshi, the work is done by
 * DynamicGroupSearchResponseModelJsonAdapter and DynamicGroupSearchResponseModel_DataJsonAdapter.
 */
package com.evtanix.android.component.selfstock.dynamicgroup.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class DynamicGroupSearchResponseModel {

    @SerializedName("data")
    @Json(name = "data")
    var data: Data? = null
    @SerializedName("message")
    @Json(name = "message")
    var message: String? = null
    @SerializedName("subMsg")
    @Json(name = "subMsg")
    var subMsg: String? = null
    /**
     * Unlike the other fields, success starts at false, not null. A Moshi parse that lacks the key
     * keeps false, while an explicit JSON null sets it to null.
     */
    @SerializedName("success")
    @Json(name = "success")
    var success: Boolean? = false
    @SerializedName("trace_id")
    @Json(name = "trace_id")
    var trace_id: String? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {

        @SerializedName("docs")
        @Json(name = "docs")
        var docs: List<String>? = null
        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null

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
