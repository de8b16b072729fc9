package com.evtanix.middleware

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both Gson and Moshi can read this type; each property carries a JSON name for both, so the two
 * names must be changed together.
 */
@JsonClass(generateAdapter = true)
@KeepNotProguard
class SearchStockListModel {
        //Gson 解析注解。
        @SerializedName("thsCode")
        //Moshi 解析注解。
        @Json(name = "thsCode")
        var hexinCode: String? = null

        //市场 ID
        //Gson 解析注解。
        @SerializedName("marketId")
        //Moshi 解析注解。
        @Json(name = "marketId")
        var marketId: String? = null //市场 ID

        //股票代码
        //Gson 解析注解。
        @SerializedName("hqCode")
        //Moshi 解析注解。
        @Json(name = "hqCode")
        var stockCode: String? = null //股票代码

        //模板
        //Gson 解析注解。
        @SerializedName("tpl")
        //Moshi 解析注解。
        @Json(name = "tpl")
        var template: String? = null //模板

        //模板其他数据
        //Gson 解析注解。
        @SerializedName("other")
        //Moshi 解析注解。
        @Json(name = "other")
        var templateExt: String? = null //模板其他数据
}
