/*
 * Describes a response whose data is a list of closure entries. Each Bean holds a reason, a title
 * and a location as nullable strings, mapped to the same JSON keys by both the Gson and the Moshi
 * annotations.
 */
package com.evtanix.android.component.economiccalendar.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ECClosedResponseModel : BaseResponseModel<MutableList<ECClosedResponseModel.Bean>>(){

    /**
     * Has no conversions; all three fields stay null unless the JSON supplies them.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Bean {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * 原因说明
         */
        @SerializedName("reason")
        @Json(name = "reason")
        var reason : String? = null

        /**
         * 休假标题
         */
        @SerializedName("title")
        @Json(name = "title")
        var title : String? = null

        @SerializedName("location")
        @Json(name = "location")
        var location : String? = null

    }
}
