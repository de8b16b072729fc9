/*
 * Holds one bar layer: layer-wide settings such as the layout code, stack flag and hover mode,
 * plus a list of per-series entries. Whether each entry is drawn comes from the visible and
 * isSelected flags it inherits, through isShown().
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.bean

class HXBarData {
    var index: Int = 0

    var singleDataList: MutableList<HXBarSingleData> = mutableListOf()

    /**
     * Kept as a string with default "0"; nothing in this class reads or checks it.
     */
    var stackFlag: String = "0"

    var value: Float? = null

    /**
     * 0 none selected, 1 one bar, 2 grouped, 3 stacked.
     */
    var barType: Int = 0

    var singleColumnBorderWidth: Float? = null

    /**
     * 2 draws a full-height hover band.
     */
    var highlightMode: Int = 0

    class HXBarSingleData : HXChartBaseSingleData() {

        var title: String = ""

        var subtitle: String = ""

        var floatValues: MutableList<Float> = mutableListOf()

        var windowFloatValues: MutableList<Float> = mutableListOf()

        var rawValues: MutableList<String> = mutableListOf()

        var windowValues: MutableList<String> = mutableListOf()

        var maxValueKey: String = ""

        var floatWindowTitle: String = ""

        var unit: String = ""

        var specialColors: List<String?>? = null

        var barColor: Int = 0

        var borderColor: Int = 0

        var stackIndex: Int = 0

        var highlightColors: Int = 0

        var valueChanged: Boolean = false

        var labels: MutableList<String> = mutableListOf()

        var ratios: MutableList<Float> = mutableListOf()

        var extras: MutableList<String> = mutableListOf()

        /**
         * Null by default, unlike the other lists, which start empty, so readers must allow for no
         * groups.
         */
        var groups: MutableList<String>? = null

        var colorIndex: Int = 0

    }



}
