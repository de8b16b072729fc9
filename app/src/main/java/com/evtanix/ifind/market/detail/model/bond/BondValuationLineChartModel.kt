/*
 * Holds data for a line chart: string labels, float series and boolean series stored in maps keyed
 * by string, plus a per-key visibility flag and an enabled switch; each setter only assigns its
 * value.
 */
package com.evtanix.ifind.market.detail.model.bond

import com.google.gson.internal.LinkedTreeMap

class BondValuationLineChartModel {
    var enabled: Boolean = false
    var labels: ArrayList<String> = arrayListOf()
        set(value) {
            field = value
        }
    var valueSeries: LinkedTreeMap<String, ArrayList<Float>> = LinkedTreeMap()
        set(value) {
            field = value
        }
    var flagSeries: LinkedTreeMap<String, ArrayList<Boolean>> = LinkedTreeMap()
        set(value) {
            field = value
        }

    var visibilityMap: LinkedTreeMap<String, Boolean> = LinkedTreeMap()
        set(value) {
            field = value
        }
}
