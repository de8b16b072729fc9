/*
 * Holds a description made of a data field name, a profile, plot options, horizontal lines and
 * input maps, built from an org.json JSONObject by fromJson. Nested objects are delegated to
 * Profile.fromJson, PlotOption.fromJson and HLine.fromJson, and each input object goes through
 * toAnyMap. The SerializedName keys match the keys fromJson reads.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 描述对象。
 *
 * @property dataField 数据记录字段
 * @property profile 语言类型对象
 * @property plotOptions 走势线类型列表
 * @property hlines 水平线类型列表
 * @property inputs 走势线输入参数列表
 * */
data class Describe(
    @SerializedName("data_field") var dataField: String,
    @SerializedName("profile") var profile: Profile? = null,
    @SerializedName("plot_options") var plotOptions: List<PlotOption>? = null,
    @SerializedName("hlines") var hlines: List<HLine>? = null,
    @SerializedName("inputs") var inputs: List<Map<String, Any>>?
) {

    companion object {
        /**
         * 通过 [jsonObject] 创建 [Describe] 对象，jsonObject 为 null 时返回 null。
         * @param jsonObject 描述对象Json
         * @return [Describe]
         * */
        fun fromJson(jsonObject: JSONObject?): Describe? {
            if (jsonObject == null) {
                return null
            }

            // optString gives an empty string for a missing key, so dataField is never null.
            val dataField: String = jsonObject.optString("data_field")
            val profile: Profile? = Profile.fromJson(jsonObject.optJSONObject("profile"))

            // A missing or non-array plot_options leaves plotOptions null, while an empty array
            // gives an empty list. Entries that are not objects, or for which PlotOption.fromJson
            // returns null, are dropped. For example, three elements with one null become a
            // two-item list.
            var plotOptions = jsonObject.optJSONArray("plot_options")?.run {
                val list = ArrayList<PlotOption>()
                val size = length()
                if (size > 0) {
                    for (i in 0 until size) {
                        PlotOption.fromJson(optJSONObject(i))?.let {
                            list.add(it)
                        }
                    }
                }
                list
            }

            // Same rule as plot options: absent key gives null, and unusable entries are skipped.
            var hlines = jsonObject.optJSONArray("hlines")?.run {
                val list = ArrayList<HLine>()
                val size = length()
                if (size > 0) {
                    for (i in 0 until size) {
                        HLine.fromJson(optJSONObject(i))?.let {
                            list.add(it)
                        }
                    }
                }
                list
            }

            // Each object entry is converted with toAnyMap(this, true). Non-object entries and
            // null results are left out.
            var inputs = jsonObject.optJSONArray("inputs")?.run {
                val list = ArrayList<Map<String, Any>>()
                val size = length()
                if (size > 0) {
                    for (i in 0 until size) {
                        val item: Map<String, Any>? =
                            optJSONObject(i)?.run { toAnyMap(this, true) }
                        item?.let {
                            list.add(it)
                        }
                    }
                }
                list
            }
            // Callers can tell an absent list (null) from an empty one.
            return Describe(dataField, profile, plotOptions, hlines, inputs)
        }
    }
}
