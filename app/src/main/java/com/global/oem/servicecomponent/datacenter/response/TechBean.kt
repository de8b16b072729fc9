/*
 * Models a technical-indicator response: a top-level list of describes and a list of plot data,
 * read from org.json by fromJson. toIndicatorModels then splits it into one
 * KlineIndicatorDataModel per plot. Each of those models shares the single top-level describes
 * list.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class TechBean(
    @SerializedName("describes")
    var describes: List<Describe>? = null,
    @SerializedName("plot_data")
    var plotData: List<PlotData>? = null
) {

    /**
     * Returns null when plotData is null, and an empty list when plotData is empty. For example, 3
     * plots give 3 models, all referencing the same describes object.
     */
    fun toIndicatorModels(): List<KlineIndicatorDataModel>? {
        val plots = plotData ?: return null
        return plots.map { plot ->
            KlineIndicatorDataModel(
                code = plot.code,
                market = plot.market,
                plotData = plot,
                describes = this.describes  // describes 只在顶层有一份
            )
        }
    }
    companion object {
        fun fromJson(jsonObject: JSONObject?): TechBean? {
            if (jsonObject == null) return null

            // An absent "describes" array keeps this null. A present array gives a list, even when
            // the list is empty.
            var describeList: MutableList<Describe>? = null
            val describesArray = jsonObject.optJSONArray("describes")
            if (describesArray != null) {
                describeList = mutableListOf()
                for (i in 0 until describesArray.length()) {
                    // Null or rejected elements are skipped, so the list can be shorter than the
                    // array.
                    Describe.fromJson(describesArray.optJSONObject(i))?.let { describeList.add(it) }
                }
            }

            var plotDataList: MutableList<PlotData>? = null
            val plotDataArray = jsonObject.optJSONArray("plot_data")
            if (plotDataArray != null) {
                plotDataList = mutableListOf()
                for (i in 0 until plotDataArray.length()) {
                    // Same skipping rule as for describes.
                    PlotData.fromJson(plotDataArray.optJSONObject(i))?.let { plotDataList.add(it) }
                }
            }

            // Either field can be null on its own, and toIndicatorModels returns null when
            // plotData is null.
            return TechBean(
                describes = describeList,
                plotData = plotDataList
            )
        }
    }
}
