/*
 * Describes one trading period as its name string and a list of phase time ranges, parsed from an
 * org.json object by handing each array item to PhaseHours.fromJson.
 */
package com.global.oem.servicecomponent.datacenter.response

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class PeriodHours(
    @SerializedName("trade_period")
    var tradePeriod: String?,
    @SerializedName("phase_hours")
    var phaseHours: List<PhaseHours>?
) {
    companion object {
        fun fromJson(jsonObject: JSONObject?): PeriodHours? {
            if (jsonObject == null) return null
            val tradePeriod: String? = getString(jsonObject, "trade_period")
            // A missing phase_hours array leaves the list null; a present array gives a list,
            // empty when no item is an object that parses.
            val phaseHours: MutableList<PhaseHours>? = jsonObject.optJSONArray("phase_hours")?.let { hasList ->
                val newList: MutableList<PhaseHours> = mutableListOf()
                val count: Int = hasList.length()
                if (count > 0) {
                    (0 until count).forEach {
                        PhaseHours.fromJson(hasList.optJSONObject(it))?.let { item ->
                            newList.add(item)
                        }
                    }
                }
                newList
            }
            return PeriodHours(tradePeriod = tradePeriod, phaseHours = phaseHours)
        }
    }
}
