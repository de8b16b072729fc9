/*
 * Describes a chart payload whose DataBean holds a list of Data series. Each series has a
 * subtitle, a y-axis title and unit, and a list of ChartData points that pair an x string with a y
 * string. Fields carry matching Moshi and Gson annotations, so either parser reads the same keys.
 * Data and ChartData override equals and hashCode so that parsed series can be compared by
 * content.
 */
package com.evtanix.ifind.market.detail.bondinfo.model

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.ListUtils
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

@KeepNotProguard
class FutureDeptResponseModel: NewBaseResponseModel<FutureDeptResponseModel.DataBean>() {
    @KeepNotProguard
    class DataBean {
        /**
         * content here is a list, so one response can carry several series, each with its own
         * titles and points.
         */
        @Json(name = "content")
        @SerializedName("content")
        var content: List<Data>? = null
    }
    @KeepNotProguard
    class Data{
        @Json(name = "subTitle")
        @SerializedName("subTitle")
        var subTitle:String?=null
        @Json(name = "chartYTitle")
        @SerializedName("chartYTitle")
        var chartYTitle:String?=null
        @Json(name = "chartYUnit")
        @SerializedName("chartYUnit")
        var chartYUnit:String?=null
        @Json(name = "chartValues")
        @SerializedName("chartValues")
        var chartValues:List<ChartData>?=null

        /**
         * Uses the same exact-class comparison as the credit-spread Data. chartValues goes through
         * ListUtils.isEqualList, while the three strings use ==.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Data
            if (subTitle != other.subTitle) return false
            if (chartYTitle != other.chartYTitle) return false
            if (chartYUnit != other.chartYUnit) return false
            if (!ListUtils.isEqualList(chartValues, other.chartValues)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = subTitle?.hashCode() ?: 0
            result = 31 * result + (chartYTitle?.hashCode() ?: 0)
            result = 31 * result + (chartYUnit?.hashCode() ?: 0)
            result = 31 * result + (chartValues?.hashCode() ?: 0)
            return result
        }
    }
    @KeepNotProguard
   class ChartData{
       @Json(name = "xvalue")
       @SerializedName("xvalue")
       var xvalue:String?=null
       @Json(name = "yvalue")
       @SerializedName("yvalue")
       var yvalue:String?=null

       /**
        * x and y are compared as strings, so "5" and "5.0" make two different points.
        */
       override fun equals(other: Any?): Boolean {
           if (this === other) return true
           if (javaClass != other?.javaClass) return false
           other as ChartData
           if (xvalue != other.xvalue) return false
           if (yvalue != other.yvalue) return false
           return true
       }

       /**
        * For an xvalue whose hash is 7 and a null yvalue, the result is 31 * 7 + 0 = 217.
        */
       override fun hashCode(): Int {
           var result = xvalue?.hashCode() ?: 0
           result = 31 * result + (yvalue?.hashCode() ?: 0)
           return result
       }

   }

}
