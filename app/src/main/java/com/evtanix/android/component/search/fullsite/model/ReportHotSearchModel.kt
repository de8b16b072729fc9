/*
 * Describes a response whose data is a list of Data entries, each with nullable display, highLight
 * and value strings read by matching Moshi and Gson keys.
 */
package com.evtanix.android.component.search.fullsite.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class ReportHotSearchModel : NewBaseResponseModel<List<ReportHotSearchModel.Data>>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @Json(name = "display")
        @SerializedName("display")
        var display: String? = null

        /**
         * The key keeps the capital L, so JSON spelled highlight is not matched.
         */
        @Json(name = "highLight")
        @SerializedName("highLight")
        var highLight: String? = null

        @Json(name = "value")
        @SerializedName("value")
        var value: String? = null
    }
}
