/*
 * Maps a response whose data is a list of content blocks. Each block has a type string, a subtitle
 * and chart points, and each point carries a legend, an x value and a y value, all as strings.
 * Every property has matching Gson and Moshi key names, so both parsers bind the same JSON fields.
 * All properties are nullable and start as null. Data and ChartData run a PatchProxy check before
 * comparing their fields for equality and hashing.
 */
package com.evtanix.ifind.market.detail.bondinfo.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.ListUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.Json

@KeepNotProguard
class CreditRatingResponseModel : NewBaseResponseModel<CreditRatingResponseModel.DataBean>() {

    /**
     * Payload type given to NewBaseResponseModel; its content list and its entries may each be
     * null.
     */
    @KeepNotProguard
    class DataBean {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("content")
        @Json(name = "content")
        var content: MutableList<Data?>? = null
    }
    /**
     * One block of chart data; type and subTitle are plain strings and are not checked against any
     * fixed set here.
     */
    @KeepNotProguard
    class Data {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("type")
        @Json(name = "type")
        var type: String? = null
        @SerializedName("subTitle")
        @Json(name = "subTitle")
        var subTitle: String? = null
        @SerializedName("chartValues")
        @Json(name = "chartValues")
        var chartValues: MutableList<ChartData?>? = null
        /**
         * Passes only for the same runtime class with equal subTitle and type and with chartValues
         * that ListUtils.isEqualList accepts. The order of the checks changes only which check
         * fails first, not the result.
         */
        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 71763, arrayOf(Any::class.java), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Data

            if (subTitle != other.subTitle) return false
            if (type != other.type) return false
            if (!ListUtils.isEqualList(chartValues, other.chartValues)) return false

            return true
        }

        /**
         * Null fields add 0. For example, subTitle null, type "a" (hash 97) and chartValues null
         * gives 0, then 97, then 3007.
         */
        override fun hashCode(): Int {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71764, emptyArray<Class<*>>(), java.lang.Integer.TYPE)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            var result = subTitle?.hashCode() ?: 0
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (chartValues?.hashCode() ?: 0)
            return result
        }
    }
    /**
     * One chart point; legend goes with every point instead of once per series, so points from
     * several legends can share one list.
     */
    @KeepNotProguard
    class ChartData {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("legend")
        @Json(name = "legend")
        var legend: String? = null
        @SerializedName("xvalue")
        @Json(name = "xvalue")
        var xvalue: String? = null
        @SerializedName("yvalue")
        @Json(name = "yvalue")
        var yvalue: String? = null

        /**
         * All three strings must match under Kotlin ==, with two nulls counting as equal, and the
         * exact runtime class must match.
         */
        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 71761, arrayOf(Any::class.java), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ChartData
            if (legend != other.legend) return false
            if (xvalue != other.xvalue) return false
            if (yvalue != other.yvalue) return false

            return true
        }

        /**
         * Hashes the same three fields that equals compares, so equal points get equal hashes. For
         * example, legend "a" with both values null gives 97, then 3007, then 93217.
         */
        override fun hashCode(): Int {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71762, emptyArray<Class<*>>(), java.lang.Integer.TYPE)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            var result = legend?.hashCode() ?: 0
            result = 31 * result + (xvalue?.hashCode() ?: 0)
            result = 31 * result + (yvalue?.hashCode() ?: 0)
            return result
        }
    }
}
