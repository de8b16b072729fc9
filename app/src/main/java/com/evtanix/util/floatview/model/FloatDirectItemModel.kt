/*
 * Holds one item's data, for serialization with both Gson and Moshi. Each persisted field carries
 * matching @SerializedName and @Json names, so both libraries use the same keys. @JsonClass makes
 * Moshi use a generated adapter. eqAction is @Transient and stays out of both formats. Only
 * eqActionJson is stored.
 */
package com.evtanix.util.floatview.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.bean.tto.IStockType
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@KeepNotProguard
class FloatDirectItemModel{

    @SerializedName("hexinCode")
    @Json(name = "hexinCode")
    var hexinCode:String? = null

    @SerializedName("isHomePage")
    @Json(name = "isHomePage")
    var isHomePage:Boolean = false

    @SerializedName("isNews")
    @Json(name = "isNews")
    var isNews = false

    @SerializedName("marketId")
    @Json(name = "marketId")
    var marketId:String? = null

    @SerializedName("newsTitle")
    @Json(name = "newsTitle")
    var newsTitle:String? = null

    @SerializedName("newsUrl")
    @Json(name = "newsUrl")
    var newsUrl:String? = null

    @SerializedName("stockCode")
    @Json(name = "stockCode")
    var stockCode:String? = null

    @SerializedName("stockName")
    @Json(name = "stockName")
    var stockName:String? = null

    @SerializedName("stockTemplate")
    @Json(name = "stockTemplate")
    var stockTemplate:String? = null

    @SerializedName("stockTemplateExt")
    @Json(name = "stockTemplateExt")
    var stockTemplateExt:String? = null

    @SerializedName("stockType")
    @Json(name = "stockType")
    var stockType:IStockType.TTOFstockType? = null

    /**
     * pageId starts at -1, and the Moshi adapter keeps this value when the key is absent.
     */
    @SerializedName("pageId")
    @Json(name = "pageId")
    var pageId = -1

    /**
     * name and eqActionJson default to empty strings and are non-null, so JSON null for them fails
     * in the Moshi adapter rather than clearing them.
     */
    @SerializedName("name")
    @Json(name = "name")
    var name = ""

    /**
     * eqaction动作json
     */
    @SerializedName("eqActionJson")
    @Json(name = "eqActionJson")
    var eqActionJson = ""

    /**
     * eqaction对象
     */
    @Transient
    var eqAction: EQAction? = null

    /**
     * eqaction动作类型
     */
    @SerializedName("eqActionType")
    @Json(name = "eqActionType")
    var eqActionType = -1

}
