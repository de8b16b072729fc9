/*
 * Holds the filter and tab configuration lists under the same JSON names for Gson and Moshi, with
 * Moshi's adapter generated from this class.
 */
package com.evtanix.ifind.announcement.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class CompanyAnnouncementConfigModel {
    @SerializedName("filters")
    @Json(name = "filters")
    var filters: MutableList<CompanyAnnouncementFilterConfigModel>? = null

    @SerializedName("tabs")
    @Json(name = "tabs")
    var tabs: MutableList<CompanyAnnouncementTabConfigModel>? = null
}
