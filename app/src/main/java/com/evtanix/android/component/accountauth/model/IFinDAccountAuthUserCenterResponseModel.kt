/*
 * Plain holder for a user profile response with company, duty, headUrl, username, saler,
 * saler_name and saler_phone. All are nullable strings defaulting to null, and each is bound to
 * the same JSON key for both Gson and Moshi.
 */
package com.evtanix.android.component.accountauth.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class IFinDAccountAuthUserCenterResponseModel {

    @SerializedName("company")
    @Json(name = "company")
    var company:String?=null

    @SerializedName("duty")
    @Json(name = "duty")
    var duty:String?=null

    @SerializedName("headUrl")
    @Json(name = "headUrl")
    var headUrl:String?=null

    @SerializedName("saler")
    @Json(name = "saler")
    var saler:String?=null

    /**
     * saler_name and saler_phone keep snake_case Kotlin names, so the annotation values match the
     * property names exactly.
     */
    @SerializedName("saler_name")
    @Json(name = "saler_name")
    var saler_name:String?=null

    @SerializedName("saler_phone")
    @Json(name = "saler_phone")
    var saler_phone:String?=null

    @SerializedName("username")
    @Json(name = "username")
    var username:String?=null
}
