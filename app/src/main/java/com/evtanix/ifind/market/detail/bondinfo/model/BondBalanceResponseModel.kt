/*
 * Maps a response whose data holds a list of content blocks. Each block has a subtitle, lists of
 * y-axis titles and units, and chart points that carry one x value and two y values, all as
 * strings. Every field has both a Gson SerializedName and a Moshi Json name with the same key, so
 * either parser fills the same properties. All properties are nullable and start as null, so keys
 * missing from the JSON stay null. Data and ChartData define value equality: a PatchProxy check
 * runs first, then their fields are compared.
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
class BondBalanceResponseModel : NewBaseResponseModel<BondBalanceResponseModel.DataBean>() {

    /**
     * Payload type given to NewBaseResponseModel; both the content list and its elements may be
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
     * One chart block, made of a subtitle, the axis-label lists and the point list.
     */
    @KeepNotProguard
    class Data {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @SerializedName("subTitle")
        @Json(name = "subTitle")
        var subTitle: String? = null
        @SerializedName("chartYValueTitles")
        @Json(name = "chartYValueTitles")
        var chartYValueTitles: MutableList<String?>? = null
        @SerializedName("chartYValueUnits")
        @Json(name = "chartYValueUnits")
        var chartYValueUnits: MutableList<String?>? = null
        /**
         * Points are kept in the order the JSON gives them, and no sorting or numeric parsing
         * happens here.
         */
        @SerializedName("chartValues")
        @Json(name = "chartValues")
        var chartValues: MutableList<ChartData?>? = null

        /**
         * Checks identity first, then requires the exact same runtime class, so a subclass
         * instance is never equal. Strings are compared with Kotlin ==, where null equals null;
         * the three lists go through ListUtils.isEqualList rather than List.equals.
         */
        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 71759, arrayOf(Any::class.java), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Data

            if (subTitle != other.subTitle) return false
            if (!ListUtils.isEqualList(chartYValueTitles, other.chartYValueTitles)) return false
            if (!ListUtils.isEqualList(chartYValueUnits, other.chartYValueUnits)) return false
            if (!ListUtils.isEqualList(chartValues, other.chartValues)) return false

            return true
        }

        /**
         * The usual 31-multiplier chain, in which a null field adds 0. For example, subTitle "a"
         * (hash 97) with all lists null gives 97, then 3007, 93217 and 2889727.
         */
        override fun hashCode(): Int {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71760, emptyArray<Class<*>>(), java.lang.Integer.TYPE)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            var result = subTitle?.hashCode() ?: 0
            // The lists hash through their own hashCode, which in turn hashes each ChartData with
            // the method below.
            result = 31 * result + (chartYValueTitles?.hashCode() ?: 0)
            result = 31 * result + (chartYValueUnits?.hashCode() ?: 0)
            result = 31 * result + (chartValues?.hashCode() ?: 0)
            return result
        }
    }
    @KeepNotProguard
    class ChartData {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Both x and y values stay strings, so any conversion to numbers is left to the caller.
         */
        @SerializedName("xvalue")
        @Json(name = "xvalue")
        var xvalue: String? = null
        @SerializedName("yvalue_1")
        @Json(name = "yvalue_1")
        var yvalue_1: String? = null
        @SerializedName("yvalue_2")
        @Json(name = "yvalue_2")
        var yvalue_2: String? = null

        /**
         * Equal only when xvalue, yvalue_1 and yvalue_2 all match under Kotlin ==, with two nulls
         * counting as a match.
         */
        override fun equals(other: Any?): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 71757, arrayOf(Any::class.java), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ChartData

            if (xvalue != other.xvalue) return false
            if (yvalue_1 != other.yvalue_1) return false
            if (yvalue_2 != other.yvalue_2) return false

            return true
        }

        /**
         * For example, xvalue null, yvalue_1 "a" and yvalue_2 null gives 0, then 31*0+97 = 97,
         * then 31*97+0 = 3007.
         */
        override fun hashCode(): Int {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 71758, emptyArray<Class<*>>(), java.lang.Integer.TYPE)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            var result = xvalue?.hashCode() ?: 0
            result = 31 * result + (yvalue_1?.hashCode() ?: 0)
            result = 31 * result + (yvalue_2?.hashCode() ?: 0)
            return result
        }
    }
}
