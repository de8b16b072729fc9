/*
 * Holds a recommended user's profile from JSON; isVip keeps the raw integer from vip_user rather
 * than a Boolean, and every field defaults to an empty string or 0.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

class RecommendUserInfo(
    @SerializedName("userid")
    val userId: String = "",
    @SerializedName("vip_user")
    val isVip: Int = 0,
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("nickname")
    val nickName: String = "",
    @SerializedName("avatar")
    val avatar: String = ""
)
