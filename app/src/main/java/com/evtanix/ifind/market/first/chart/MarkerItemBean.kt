/*
 * Holds the data for one SouthNorthChartPopView card. It has a time label and four optional
 * entries, each with a name, a display value and a colour int. A null entry makes that card hide
 * the matching row.
 */
package com.evtanix.ifind.market.first.chart

class MarkerItemBean {
    var time: String = ""
        set(value) {
            field = value
        }
    var northSouth: SubMarkerItemBean? = null
    var hgt: SubMarkerItemBean? = null
    var sgt: SubMarkerItemBean? = null
    var addIndex: SubMarkerItemBean? = null


    class SubMarkerItemBean(name: String, value: String, color: Int) {
        var name: String = name
            set(value) {
                field = value
            }
        var value: String = value
            set(value) {
                field = value
            }
        var color: Int = color
    }
}
