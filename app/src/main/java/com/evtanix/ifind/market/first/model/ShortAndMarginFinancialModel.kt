/*
 * Response model built on BaseResponseModel, with ResultBean as its result type. ResultBean holds
 * several series as string lists next to their unit strings, plus a count and an update time. Each
 * property carries matching Moshi @Json and Gson @SerializedName names, so either library maps the
 * same JSON keys.
 */
package com.evtanix.ifind.market.first.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.BaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class ShortAndMarginFinancialModel : BaseResponseModel<ShortAndMarginFinancialModel.ResultBean>() {
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class ResultBean {
        /**
         * Every value is kept as a String, so callers must parse numbers themselves, and any list
         * is null when its key is absent.
         */
        @Json(name = "date")
        @SerializedName("date") //日期
        var date: MutableList<String>? = null

        @Json(name = "spzf")
        @SerializedName("spzf")
        var spzf: MutableList<String>? = null

        @Json(name = "spzfUnit")
        @SerializedName("spzfUnit")
        var spzfUnit: String? = null

        @Json(name = "rzye")
        @SerializedName("rzye") //融资余额（元）
        var rzye: MutableList<String>? = null

        @Json(name = "rzyeUnit")
        @SerializedName("rzyeUnit") //融资余额单位
        var rzyeUnit: String? = null

        @Json(name = "spj")
        @SerializedName("spj") //收盘价（元）
        var spj: MutableList<String>? = null

        @Json(name = "rzjlr")
        @SerializedName("rzjlr") //融资净买入（元）
        var rzjlr: MutableList<String>? = null

        @Json(name = "rzjlrUnit")
        @SerializedName("rzjlrUnit") //融资净买入单位
        var rzjlrUnit: String? = null

        /**
         * count is a String as well, and it stays null when the key is missing.
         */
        @Json(name = "count")
        @SerializedName("count") //一页显示条数
        var count: String? = null

        @Json(name = "updateTime")
        @SerializedName("updateTime") //更新时间
        var updateTime: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
