/*
 * Declares the update-check response whose data payload carries a version code and version name,
 * both nullable strings, mapped to the same JSON keys for Gson and Moshi.
 */
package com.evtanix.android.service.update

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class AppStoreUpdateModel : NewBaseResponseModel<AppStoreUpdateModel.Data>() {

    /**
     * Moshi uses the generated AppStoreUpdateModel_DataJsonAdapter for this class.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class Data {
        @SerializedName("versionCode")
        @Json(name = "versionCode")
        var versionCode: String? = null

        @SerializedName("versionName")
        @Json(name = "versionName")
        var versionName: String? = null
    }
}
