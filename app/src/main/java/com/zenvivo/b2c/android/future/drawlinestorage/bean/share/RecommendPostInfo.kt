/*
 * Models one recommended post read from JSON; Gson binds each snake_case key, such as comment_num,
 * to a property, and since none has a default every value must be supplied.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

class RecommendPostInfo(
    @SerializedName("pid")
    val pid: Long,
    @SerializedName("timestamp")
    val timeStamp: Long,
    @SerializedName("comment_num")
    val commentNumber: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("biz_type")
    val bizType: Int
)
