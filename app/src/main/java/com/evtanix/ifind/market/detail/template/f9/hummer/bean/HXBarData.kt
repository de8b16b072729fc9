package com.evtanix.ifind.market.detail.template.f9.hummer.bean

class HXBarData {
    var index: Int = 0

    var items: MutableList<HXBarSingleData> = mutableListOf()

    /**
     * Defaults to the string "0" rather than empty, while value stays null until set.
     */
    var text: String = "0"

    var value: Float? = null

    class HXBarSingleData : HXChartBaseSingleData() {

        var title: String = ""

        var subtitle: String = ""

        var values: MutableList<Float> = mutableListOf()

        var labels: MutableList<String> = mutableListOf()

        var ratios: MutableList<Float> = mutableListOf()

        var extras: MutableList<String> = mutableListOf()

        /**
         * Null rather than empty, so callers must handle an absent groups list separately from
         * values, labels and ratios.
         */
        var groups: MutableList<String>? = null

        var colorIndex: Int = 0

    }



}
