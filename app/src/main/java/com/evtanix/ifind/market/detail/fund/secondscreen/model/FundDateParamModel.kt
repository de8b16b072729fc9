/*
 * Describes the data part of a fund date parameter response as plain nullable fields. ResultBean
 * holds a basic list of ParamBean and a more list of MoreParamBean, and each MoreParamBean groups
 * further ParamBean entries under a sectionName. Every field carries both a Gson @SerializedName
 * and a Moshi @Json with the same key, so either library maps the same JSON.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundDateParamModel : NewBaseResponseModel<FundDateParamModel.ResultBean>() {

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    open class ResultBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("basic")
        @Json(name = "basic")
        var basic: List<ParamBean>? = null // 基础模块

        @SerializedName("more")
        @Json(name = "more")
        var more: List<MoreParamBean>? = null // 更多模块
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class MoreParamBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("sectionName")
        @Json(name = "sectionName")
        var sectionName: String? = null

        @SerializedName("subData")
        @Json(name = "subData")
        var subData: List<ParamBean>? = null
    }


    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ParamBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null // 展示项的名称

        @SerializedName("requestVal")
        @Json(name = "requestVal")
        var requestVal: String? = null //用来展示数据的字段

        @SerializedName("requestKey")
        @Json(name = "requestKey")
        var requestKey: String? = null //用来展示数据，请求参数的key

        @SerializedName("behaviour")
        @Json(name = "behaviour")
        var behaviour: String? = null // 操作名称

        @SerializedName("simpleName")
        @Json(name = "simpleName")
        var simpleName: String? = null // 展示在表格最上方的标题行
    }
}
