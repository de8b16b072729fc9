/*
 * Declares the search response, a NewBaseResponseModel whose payload is a list of nullable Data
 * entries, each with a string id, name and type.
 */
package com.evtanix.android.riskmonitor.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(
        generateAdapter = true
    )
class RiskMonitorSearchModel : NewBaseResponseModel<List<RiskMonitorSearchModel.Data?>>() {

    @KeepNotProguard
    @JsonClass(
        generateAdapter = true
    )
    class Data {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Each field carries both a Gson and a Moshi name annotation with the same key, so either
         * library maps the same JSON name.
         */
        @field:SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        @field:SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @field:SerializedName("type")
        @Json(name = "type")
        var type: String? = null
    }
}
