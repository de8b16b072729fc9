/*
 * Holds an AI digest response: summary text, keywords, an error code and message, and an
 * expectation string. Gson and Moshi annotations bind each field to the same JSON name, and Moshi
 * reads the class through AIDigestBeanJsonAdapter.
 */
package com.evtanix.ifind.hxrecord.bean

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class AIDigestBean {

    @SerializedName("abstract")
    @Json(name = "abstract")
    var abstract: String? = null // 摘要
    @SerializedName("keyword")
    @Json(name = "keyword")
    var keyword: String? = null // 关键词
    @SerializedName("errno")
    @Json(name = "errno")
    var errno = 0 // 错误码
    @SerializedName("error")
    @Json(name = "error")
    var error: String? = null // 错误提示
    @SerializedName("expectation")
    @Json(name = "expectation")
    var expectation: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
