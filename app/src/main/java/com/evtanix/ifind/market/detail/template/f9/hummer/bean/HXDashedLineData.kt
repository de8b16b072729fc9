/*
 * Holds dashed-line series, each with width, pattern, axis, colour and one float value, plus its
 * text and an empty flag.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.bean

class HXDashedLineData {

    var dataList: MutableList<HXDashedSingleData> = mutableListOf()

    class HXDashedSingleData : HXChartBaseSingleData() {

        var width: Float = 0.0f

        var dashPattern: String = ""

        var yAxis: String = "left"

        var title: String = ""

        var label: String = ""

        var unit: String = ""

        var color: Int = 0

        /**
         * NaN when the series has no value.
         */
        var value: Float = Float.NaN

        // Alias of value: reads and writes go to the same field, so NaN passes through unchanged.
        var floatValue: Float
            get() = value
            set(v) {
                value = v
            }

        var valueText: String = ""

        var isEmpty: Boolean = false
    }


}
