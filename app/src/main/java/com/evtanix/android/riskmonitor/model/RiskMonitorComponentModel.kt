/*
 * Describes the risk-monitor component response: a Data payload holding a list of Component
 * entries (thsCode and secname) plus subCode and subMsg, next to the fields inherited from
 * NewBaseResponseModel. Serialized names are given for both Gson and Moshi, so either library maps
 * the same keys.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class RiskMonitorComponentModel : NewBaseResponseModel<RiskMonitorComponentModel.Data>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Component{
        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        @SerializedName("thsCode")
        @Json(name = "thsCode")
        var thsCode:String? = null
        @SerializedName("secname")
        @Json(name = "secname")
        var secname:String? = null
    }
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data{
        companion object{
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        @SerializedName("items")
        @Json(name = "items")
        var items: List<Component>? = null

        @SerializedName("subCode")
        @Json(name = "subCode")
        var subCode: String? = null

        @SerializedName("subMsg")
        @Json(name = "subMsg")
        var subMsg: String? = null

        /**
         * No serialized name is set here, so the JSON key is the property name itself.
         */
        var settingData:MyRiskMonitorSettingModel.Data? = null

        /**
         * Transient, so Gson and Moshi leave it out when reading and writing JSON.
         */
        @Transient
        var isClick: Boolean? = null

    }

}
