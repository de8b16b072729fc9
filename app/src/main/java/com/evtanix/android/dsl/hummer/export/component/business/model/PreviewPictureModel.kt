/*
 * Carries the images to preview and the index to start at, each mapped to the same JSON key for
 * both Gson and Moshi; PreviewPictureModelJsonAdapter reads and writes it for Moshi.
 */
package com.evtanix.android.dsl.hummer.export.component.business.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class PreviewPictureModel {
    /**
     * 图片列表
     */
    @Json(name = "imageList")
    @SerializedName("imageList")
    var imageList: List<String>? = null

    /**
     * 要预览的图片位置索引
     * 默认值为 0
     */
    @Json(name = "imagePosition")
    @SerializedName("imagePosition")
    var imagePosition: Int? = 0
}
