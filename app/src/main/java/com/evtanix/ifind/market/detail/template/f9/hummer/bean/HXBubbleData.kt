package com.evtanix.ifind.market.detail.template.f9.hummer.bean

/**
 * 气泡图Item属性
 *
 */
class HXBubbleData {

    var items: MutableList<HXBubbleSingleData> = mutableListOf()

    class HXBubbleSingleData : HXChartBaseSingleData() {

        var width: Int = 0

        var radius: Int = 0

        var values: MutableList<BubbleValueData> = mutableListOf()

        var title: String = ""

        // Defaults to "left", matching the base class position default.
        var alignment: String = "left"

        var subtitle: String = ""

        var tag: String = ""

        class BubbleValueData {

            /**
             * Each value entry carries its own x, y and color lists; nothing here enforces that
             * their lengths match.
             */
            var xValues: MutableList<Float> = mutableListOf()

            var yValues: MutableList<Float> = mutableListOf()

            var color: MutableList<Int> = mutableListOf()
        }

    }


}
