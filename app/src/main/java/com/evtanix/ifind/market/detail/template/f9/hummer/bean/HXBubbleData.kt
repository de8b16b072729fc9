/*
 * Holds bubble chart data as a list of sub-items. Each sub-item inherits visibility and selection,
 * and keeps its own point sets with separate lists for x values, values, sizes and colours.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.bean

/**
 * 气泡图Item属性
 *
 */
class HXBubbleData {

    var bubbleSingleDatas: MutableList<HXBubbleSingleData> = mutableListOf()

    class HXBubbleSingleData : HXChartBaseSingleData() {

        var width: Int = 0

        var radius: Int = 0

        var valueDatas: MutableList<BubbleValueData> = mutableListOf()

        // Defaults to "left", the same default as the inherited yDependency.
        var yAxisSide: String = "left"

        var yUnit: String = ""

        var sizeUnit: String = ""

        var valueName: String = ""

        var defaultColor: Int = 0

        var currentColor: Int = 0

        /**
         * Set when a value list of this sub-item had to be replaced by placeholders.
         */
        var changed: Boolean = false

        var title: String = ""

        var alignment: String = "left"

        var subtitle: String = ""

        var tag: String = ""

        class BubbleValueData {

            var xValues: MutableList<Float> = mutableListOf()

            var values: List<Float> = listOf()

            var sizes: List<Float> = listOf()

            /**
             * Separate from the sub-item's own changed flag, so each point set can be marked on
             * its own.
             */
            var changed: Boolean = false

            var colors: List<Int> = listOf()
        }

    }


}
