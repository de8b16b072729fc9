/*
 * Holds the result of a save call: a status code, a status message and a nested Data carrying a
 * version string. The classes are annotated for both Gson and Moshi, and Moshi generates the
 * adapters.
 */
package com.evtanix.android.component.selfstock.indexedit.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class EditSaveResultModel {
    @SerializedName("data")
    @Json(name = "data")
    var data: Data? = null

    /**
     * Gson reads status_code, but Moshi reads statusCode, so the key that fills this field depends
     * on which library parses the JSON. statusMsg below follows the same split.
     */
    @SerializedName("status_code")
    @Json(name = "statusCode")
    var statusCode: String? = null

    @SerializedName("status_msg")
    @Json(name = "statusMsg")
    var statusMsg: String? = null

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("version")
        @Json(name = "version")
        var version: String? = null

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
