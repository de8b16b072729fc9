/*
 * Declares a response whose data is a single PushOrderBean rather than a list: a title, a content
 * text, a list of PushSettingModel.PushSwitchBean rows and an Int showAlert, each keyed the same
 * for Gson and Moshi.
 */
package com.evtanix.android.component.systemconfig.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class PushOrderModel : NewBaseResponseModel<PushOrderModel.PushOrderBean>(){
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class PushOrderBean {
        @SerializedName("title")
        @Json(name = "title")
        var title: String? = null

        @SerializedName("content")
        @Json(name = "content")
        var content: String? = null

        @SerializedName("rows")
        @Json(name = "rows")
        var rows: List<PushSettingModel.PushSwitchBean>? = null

        /**
         * showAlert is a non-null Int starting at 0, unlike the other nullable fields.
         */
        @SerializedName("showAlert")
        @Json(name = "showAlert")
        var showAlert = 0
    }
}
