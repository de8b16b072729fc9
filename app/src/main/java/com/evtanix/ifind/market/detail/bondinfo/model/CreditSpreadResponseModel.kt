/*
 * Describes a credit-spread chart payload held inside a response wrapper. DataBean carries a
 * permission string and one Data. Data carries a subtitle, a list of y-axis titles and a list of
 * ChartData points, and each ChartData holds one date-keyed row with three string values. Every
 * field has both a Moshi @Json and a Gson @SerializedName annotation with the same key, so either
 * parser maps the same JSON. Data and ChartData compare by value, so two parsed payloads with the
 * same content are equal.
 */
package com.evtanix.ifind.market.detail.bondinfo.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.ListUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

@KeepNotProguard
class CreditSpreadResponseModel : NewBaseResponseModel<CreditSpreadResponseModel.DataBean>() {

    @KeepNotProguard
    class DataBean {
        /**
         * hasPermission is kept as the raw string from the payload and is not turned into a
         * boolean here.
         */
        @Json(name = "hasPermission")
        @SerializedName("hasPermission")
        var hasPermission: String? = null

        @Json(name = "content")
        @SerializedName("content")
        var content: Data? = null
    }
    @KeepNotProguard
    class Data{
        @Json(name = "subTitle")
        @SerializedName("subTitle")
        var subTitle: String? = null
        @Json(name = "chartYValueTitles")
        @SerializedName("chartYValueTitles")
        var chartYValueTitles: List<String>? = null
        @Json(name = "chartValues")
        @SerializedName("chartValues")
        var chartValues: List<ChartData>? = null

        /**
         * Compares field by field. The javaClass check makes a subclass instance unequal even with
         * identical fields. Both lists go through ListUtils.isEqualList, while subTitle uses ==.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Data
            if (subTitle != other.subTitle) return false
            if (!ListUtils.isEqualList(chartYValueTitles, other.chartYValueTitles)) return false
            if (!ListUtils.isEqualList(chartValues, other.chartValues)) return false
            return true
        }

        /**
         * Combines the three field hashes with the usual 31 multiplier, and each null field adds
         * 0, so a Data with every field null hashes to 0.
         */
        override fun hashCode(): Int {
            var result = subTitle?.hashCode() ?: 0
            result = 31 * result + (chartYValueTitles?.hashCode() ?: 0)
            result = 31 * result + (chartValues?.hashCode() ?: 0)
            return result
        }
    }
    @KeepNotProguard
    class ChartData{
        /**
         * The Kotlin names differ from the JSON keys: xvalue reads "date", and yvalue_1, yvalue_2
         * and yvalue_3 read "gz", "jz" and "lc".
         */
        @Json(name = "date")
        @SerializedName("date")
        var xvalue: String? = null
        @Json(name = "gz")
        @SerializedName("gz")
        var yvalue_1: String? = null
        @Json(name = "jz")
        @SerializedName("jz")
        var yvalue_2: String? = null
        @Json(name = "lc")
        @SerializedName("lc")
        var yvalue_3: String? = null

        /**
         * All four values are strings, so "1.0" and "1.00" count as different points even if they
         * stand for the same number.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as ChartData
            if (xvalue != other.xvalue) return false
            if (yvalue_1 != other.yvalue_1) return false
            if (yvalue_2 != other.yvalue_2) return false
            if (yvalue_3 != other.yvalue_3) return false
            return true
        }

        override fun hashCode(): Int {
            var result = xvalue?.hashCode() ?: 0
            result = 31 * result + (yvalue_1?.hashCode() ?: 0)
            result = 31 * result + (yvalue_2?.hashCode() ?: 0)
            result = 31 * result + (yvalue_3?.hashCode() ?: 0)
            return result
        }

    }
}
