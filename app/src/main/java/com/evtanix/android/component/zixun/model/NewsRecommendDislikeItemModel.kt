/*
 * Holds one dislike option for a recommended news item. Gson maps it to JSON keys through
 * SerializedName, and Moshi maps it to the same keys through the generated adapter.
 */
package com.evtanix.android.component.zixun.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class NewsRecommendDislikeItemModel {

    @Json(name = "androidJump")
    @SerializedName("androidJump")
    var androidJump: String? = null

    @Json(name = "url")
    @SerializedName("url")
    var url: String? = null

    //dislike类型， 默认为 dislike
    var type = DislikeType.DISLIKE

    @Json(name = "content")
    @SerializedName("content")
    var content: String = ""

    @Json(name = "dislikeType")
    @SerializedName("dislikeType")
    var dislikeType: String = ""

    @Json(name = "prefixIcon")
    @SerializedName("prefixIcon")
    var prefixIcon: String = ""

    @Json(name = "dataType")
    @SerializedName("dataType")
    var dataType: String = ""//数据类型

    @Json(name = "dataVal")
    @SerializedName("dataVal")
    var dataVal: String = ""

    /**
     * The generated Moshi adapter reads and writes this under the key "type", and DISLIKE stays in
     * place when that key is absent.
     */
    enum class DislikeType {
        //普通 dislike
        DISLIKE,

        //跳转
        JUMP,
    }
}
