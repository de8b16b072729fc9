/*
 * Holds the Data payload of a NewBaseResponseModel for a combined chart: rows of chart values as
 * string maps, index values, and a list of Legend entries. Each mapped field carries both Gson and
 * Moshi name annotations with the same key, so either library reads the same JSON.
 */
package com.evtanix.ifind.market.detail.indexresearch

import com.google.gson.annotations.SerializedName
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.Json

@KeepNotProguard
class CombinedChartResponseModel : NewBaseResponseModel<CombinedChartResponseModel.Data>() {
    @KeepNotProguard
    class Legend {
        @SerializedName("id")
        @Json(name = "id")
        var id: String? = null

        @SerializedName("name")
        @Json(name = "name")
        var name: String? = null

        @SerializedName("unit")
        @Json(name = "unit")
        var unit: String? = null

        /**
         * chartType and yAxisPosition start as "line" and "left", and those values hold whenever
         * the JSON omits the keys and the object was built through this constructor.
         */
        @SerializedName("chartType")
        @Json(name = "chartType")
        var chartType: String? = "line"

        @SerializedName("yAxisPosition")
        @Json(name = "yAxisPosition")
        var yAxisPosition: String? = "left"

        var color: Int = 0

        /**
         * Builds a separate Legend with the same field values, including color, so changing the
         * copy leaves this one untouched.
         */
        fun copy(): Legend {
            val legend = Legend()
            legend.id = id
            legend.name = name
            legend.unit = unit
            legend.chartType = chartType
            legend.yAxisPosition = yAxisPosition
            legend.color = color
            return legend
        }
    }

    @KeepNotProguard
    class Data {
        @SerializedName("chartValues")
        @Json(name = "chartValues")
        var chartValues: MutableList<MutableMap<String, String>>? = null

        @SerializedName("indexValues")
        @Json(name = "indexValues")
        var indexValues: List<Map<String, String>>? = null

        @SerializedName("chartLegends")
        @Json(name = "chartLegends")
        var chartLegends: List<Legend>? = null
    }
}
