/*
 * Describes the risk monitor settings response: the outer class passes Data as the type argument
 * to NewBaseResponseModel, and Data holds ten nullable fields. Each field carries the same key for
 * Moshi through @Json and for Gson through @SerializedName, so both libraries map identical JSON
 * names.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class RiskMonitorSetModel : NewBaseResponseModel<RiskMonitorSetModel.Data>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class Data {

        /**
         * The keys match the property names, and the annotations keep each JSON key fixed even if
         * a property is renamed.
         */
        @Json(name = "isvalid")
        @SerializedName("isvalid")
        var isvalid: String? = null

        @Json(name = "pushContent")
        @SerializedName("pushContent")
        var pushContent: String? = null

        @Json(name = "pushContentShow")
        @SerializedName("pushContentShow")
        var pushContentShow: String? = null

        @Json(name = "pushNum")
        @SerializedName("pushNum")
        var pushNum: String? = null

        /**
         * selfStock is the only field typed Boolean; all the others, counts included, stay as
         * strings.
         */
        @Json(name = "selfStock")
        @SerializedName("selfStock")
        var selfStock: Boolean? = null

        @Json(name = "stockNum")
        @SerializedName("stockNum")
        var stockNum: String? = null

        @Json(name = "subCode")
        @SerializedName("subCode")
        var subCode: String? = null

        @Json(name = "subMsg")
        @SerializedName("subMsg")
        var subMsg: String? = null

        @Json(name = "templateId")
        @SerializedName("templateId")
        var templateId: String? = null

        @Json(name = "templateName")
        @SerializedName("templateName")
        var templateName: String? = null
    }
}
