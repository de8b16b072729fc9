package com.zenvivo.b2c.android.future.drawlinestorage.bean.share

import com.google.gson.annotations.SerializedName

/**
 * 推荐的方案列表bean
 */
class RecommendPlanBean(
    @SerializedName("user")
    val userInfo: RecommendUserInfo,

    @SerializedName("share")
    val shareInfo: RecommendShareInfo,

    @SerializedName("post")
    val postInfo: RecommendPostInfo
) : BasePlan()
