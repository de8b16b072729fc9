/*
 * Title and content of a news broadcast, mapped to the JSON keys title and content for both Gson
 * and Moshi; each stays null when its key is absent.
 */
package com.evtanix.android.component.zixun.radio

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ZixunRadioContentModel {

    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    @SerializedName("content")
    @Json(name = "content")
    var content: String? = null
}
