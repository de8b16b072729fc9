/*
 * Holds the reply to following or unfollowing a concept: the shared base response wraps a DataBean
 * whose one boolean comes from the JSON key "collected".
 */
package com.evtanix.android.component.homepage.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 概念关注与取消关注返回数据类
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class ConceptFollowResponseModel: NewBaseResponseModel<ConceptFollowResponseModel.DataBean>() {

    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class DataBean {

        /**
         * The property is called name but holds the boolean "collected" flag, under that key for
         * both Gson and Moshi.
         */
        @SerializedName("collected")
        @Json(name = "collected")
        var name: Boolean = false

    }

}
