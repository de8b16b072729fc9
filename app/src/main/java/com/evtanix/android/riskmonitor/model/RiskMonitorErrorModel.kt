/*
 * Declares a response model whose data payload is a single Data object rather than a list; that
 * object holds subCode and subMsg plus two further fields.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorErrorModel : NewBaseResponseModel<RiskMonitorErrorModel.Data>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("subCode")
        @Json(name = "subCode")
        var subCode: String? = null

        @SerializedName("subMsg")
        @Json(name = "subMsg")
        var subMsg: String? = null

        /**
         * delSeq and seqStr carry no name annotations, so both Gson and Moshi use the property
         * names as their JSON keys.
         */
        var delSeq:Int? = null

        var seqStr:String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
