/*
 * Response model whose data payload holds seq, subCode, subMsg and templateId, all nullable. Gson
 * and Moshi annotations map the same JSON key names, and Moshi uses the generated adapters that
 * follow.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorAddModel : NewBaseResponseModel<RiskMonitorAddModel.Data>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("seq")
        @Json(name = "seq")
        var seq: Int? = null

        @SerializedName("subCode")
        @Json(name = "subCode")
        var subCode: String? = null

        @SerializedName("subMsg")
        @Json(name = "subMsg")
        var subMsg: String? = null

        @SerializedName("templateId")
        @Json(name = "templateId")
        var templateId: String? = null
    }
}
