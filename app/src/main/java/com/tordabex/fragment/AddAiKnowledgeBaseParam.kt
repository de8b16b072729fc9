/*
 * Holds three nullable string fields that Gson and Moshi map to the same JSON keys; being
 * Serializable lets it travel in fragment arguments.
 */
package com.tordabex.fragment

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * 添加自己的知识库
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class AddAiKnowledgeBaseParam: Serializable {
    @SerializedName("title")
    @Json(name = "title")
    var title: String? = null

    @SerializedName("type")
    @Json(name = "type")
    var type: String? = null

    @SerializedName("uid")
    @Json(name = "uid")
    var uid: String? = null
}
