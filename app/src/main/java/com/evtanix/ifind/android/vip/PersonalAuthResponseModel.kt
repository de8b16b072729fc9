/*
 * Response body for the personal-auth request, annotated for both Moshi and Gson. The JSON keys
 * enddate, startdate and status map onto nullable string fields in PersonalAuthData, the payload
 * type given to NewBaseResponseModel. requestVipStatus treats a null status as a failed request.
 */
package com.evtanix.ifind.android.vip

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class PersonalAuthResponseModel : NewBaseResponseModel<PersonalAuthResponseModel.PersonalAuthData>() {
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class PersonalAuthData {
        @Json(name = "enddate")
        @SerializedName("enddate")
        var endDate: String? = null

        @Json(name = "startdate")
        @SerializedName("startdate")
        var startDate: String? = null

        @Json(name = "status")
        @SerializedName("status")
        var status: String? = null
    }
}
