/*
 * Generic envelope for ad responses, mapping status_code, data and status_msg for both Moshi and
 * Gson.
 */
package com.evtanix.android.component.adnew

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
open class NewAdBaseResponseModel<T> {

    @Json(name = "status_code")
    @SerializedName("status_code")
    var code = -1

    @Json(name = "data")
    @SerializedName("data")
    var data: T? = null

    @Json(name = "status_msg")
    @SerializedName("status_msg")
    var msg: String? = null


    /**
     * Only status_code 0 counts as success, so the default of -1 reads as failure when the key is
     * missing.
     */
    fun requestSuccess(): Boolean = code == 0

}
