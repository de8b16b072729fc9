/*
 * Builds an IndicatorInfoModel by hand from an org.json object, reading its "describes" array
 * through Describe.fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 指标列表（指标描述）
 */
data class IndicatorInfoModel(
    @SerializedName("describes")
    var describes: List<Describe>?,
) {
    companion object {
        fun parse(jsonObject: JSONObject?): IndicatorInfoModel? {
            if (jsonObject == null) return null
            val describes = jsonObject.optJSONArray("describes")?.let {
                ArrayList<Describe>().apply {
                    for (i in 0 until it.length()) {
                        // A null JSON object returns null, and a missing "describes" array leaves
                        // describes null. Entries for which Describe.fromJson returns null are
                        // skipped.
                        val reason = Describe.fromJson(it.optJSONObject(i))
                        reason?.let {
                            this.add(it)
                        }
                    }
                }
            }
            return IndicatorInfoModel(describes)
        }
    }
}
