/*
 * Holds capital flow data that can be filled either by Gson, through the SerializedName keys, or
 * by Moshi, through CapitalFlowModelJsonAdapter and its nested NetInflowList adapter. Both paths
 * use the same JSON names. The stored fields are nullable except the NetInflowList amounts, which
 * start at 0.0. recentNetInflowValue is worked out from recent_net_inflow on each read.
 */
package com.evtanix.ifind.market.detail.zijin.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@KeepNotProguard
@JsonClass(generateAdapter = true)
class CapitalFlowModel {
    /**
     * 最近n日净流入金额
     */
    @SerializedName("recent_net_inflow")
    @Json(name = "recent_net_inflow")
    var recent_net_inflow: Double? = null

    /**
     * 最近n日净流入金额乘以10000，为空时为0
     */
    val recentNetInflowValue: Double
        get() {
            // Example: recent_net_inflow 1.25 gives 12500.0 and null gives 0.0; a supported
            // PatchProxy result is returned instead.
            val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 79753, arrayOf<Class<*>>(), Double::class.javaPrimitiveType)
            return if (patchProxyResult.isSupported) {
                patchProxyResult.result as Double
            } else recent_net_inflow?.times(10000.0) ?: 0.0
        }

    @SerializedName("include_date")
    @Json(name = "include_date")
    var include_date: String? = null

    @SerializedName("date")
    @Json(name = "date")
    var date: String? = null

    @SerializedName("updated_at")
    @Json(name = "updated_at")
    var updated_at: String? = null

    @SerializedName("include_type")
    @Json(name = "include_type")
    var include_type: String? = null

    /**
     * Each entry is a String array whose elements may themselves be null.
     */
    @SerializedName("chart")
    @Json(name = "chart")
    var chart: MutableList<Array<String?>>? = null

    @SerializedName("net_inflow_list")
    @Json(name = "net_inflow_list")
    var net_inflow_list: NetInflowList? = null

    @KeepNotProguard
    @JsonClass(generateAdapter = true)
    class NetInflowList {
        /**
         * Stays 0.0 when Moshi finds the key absent; a JSON null for any of these four keys makes
         * the Moshi adapter throw.
         */
        @SerializedName("day_3")
        @Json(name = "day_3")
        var day_3 = 0.0

        @SerializedName("day_5")
        @Json(name = "day_5")
        var day_5 = 0.0

        @SerializedName("day_20")
        @Json(name = "day_20")
        var day_20 = 0.0

        @SerializedName("day_60")
        @Json(name = "day_60")
        var day_60 = 0.0

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
