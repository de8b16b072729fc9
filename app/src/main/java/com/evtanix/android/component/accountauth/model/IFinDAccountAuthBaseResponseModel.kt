/*
 * Base response shape carrying errmsg and errno strings, both nullable and defaulting to null; the
 * class is open, so subclasses such as GetSuggestOrgResponseModel inherit these two keys.
 */
package com.evtanix.android.component.accountauth.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
open class IFinDAccountAuthBaseResponseModel {

    @SerializedName("errmsg")
    @Json(name = "errmsg")
    var errmsg: String?=null

    @SerializedName("errno")
    @Json(name = "errno")
    var errno: String?=null
}
