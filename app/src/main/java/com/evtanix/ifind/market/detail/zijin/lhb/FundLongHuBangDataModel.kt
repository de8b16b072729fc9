/*
 * Holds one payload that Moshi and Gson both fill from the same JSON keys, because each field
 * carries matching @Json and @SerializedName names. The top level carries a date, a net inflow, a
 * status, a record count and a timestamp, plus two YYBDataBean blocks: one for buy_yyb and one for
 * sale_yyb. Each block holds a total and a list of YYBBean rows. Amounts and turnovers are kept as
 * strings, so any arithmetic needs the caller to parse them first.
 */
package com.evtanix.ifind.market.detail.zijin.lhb

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 上榜龙虎榜数据模型
 */
@KeepNotProguard
@JsonClass(generateAdapter = true)
class FundLongHuBangDataModel {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Json(name = "buy_yyb")
    @SerializedName("buy_yyb")
    var buy_yyb: FundLongHuBangDataModel.YYBDataBean? = null

    @Json(name = "date")
    @SerializedName("date")
    var date: String? = null

    @Json(name = "net_inflow")
    @SerializedName("net_inflow")
    var net_inflow: String? = null

    @Json(name = "sale_yyb")
    @SerializedName("sale_yyb")
    var sale_yyb: FundLongHuBangDataModel.YYBDataBean? = null

    @Json(name = "updated_at")
    @SerializedName("updated_at")
    var updated_at: Long? = null // 更新时间(时间戳)
    /**
     * Starts at -1 rather than null, and the Moshi adapter keeps that value when the key is
     * absent. An explicit JSON null still replaces it with null.
     */
    @Json(name = "data_status")
    @SerializedName("data_status")
    var data_status: Int? = -1 // 数据状态

    /**
     * Defaults to 0 when the key is missing, by the same rule as data_status.
     */
    @Json(name = "recent_record_count")
    @SerializedName("recent_record_count")
    var recent_record_count: Int? = 0

    /**
     * Used for both buy_yyb and sale_yyb. Its list may be null or empty, so readers must check
     * both cases.
     */
    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class YYBDataBean {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "top_total")
        @SerializedName("top_total")
        var top_total: String? = null

        @Json(name = "list")
        @SerializedName("list")
        var list: List<YYBBean>? = null
    }

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class YYBBean {

        companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @Json(name = "id")
        @SerializedName("id")
        var id :String?=null//营业部ID

        @Json(name = "name")
        @SerializedName("name")
        var name: String? = null

        @Json(name = "tags")
        @SerializedName("tags")
        var tags: List<String>? = null

        @Json(name = "sale_turnover")
        @SerializedName("sale_turnover")
        var sale_turnover: String? = null

        @Json(name = "buy_turnover")
        @SerializedName("buy_turnover")
        var buy_turnover: String? = null
    }

}
