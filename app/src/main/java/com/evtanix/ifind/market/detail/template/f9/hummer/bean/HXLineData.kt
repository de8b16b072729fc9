/*
 * Holds one line layer: drawing options such as smoothing, fill, stacking and gap handling,
 * optional extended settings from LineBarCombinedChartModel, and the list of series. Each series
 * carries y values with their raw and window text, styling, and optional max and min flags.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.bean

import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel

/**
 * 折线图
 */
class HXLineData {

    var index: Int = 0

    var extendsData: LineBarCombinedChartModel.LineBarCombinedChartData.ExtendsDataModel? = null

    var smooth: Boolean = false

    var filled: Boolean  = false

    /**
     * Nullable with default 13; null leaves no threshold set.
     */
    var pointShowThreshold: Int? = 13
    var lineDataList: MutableList<HXLineSingleData> = mutableListOf()

    var isStacked: Boolean = false

    var isConnectNaN: Boolean = false

    var lineType: Int = 0

    class HXLineSingleData : HXChartBaseSingleData() {


        var title: String = ""

        var dashed: Boolean = false

        /**
         * Null when no palette index is given, unlike color, which defaults to 0.
         */
        var colorIndex: Int? = null

        var maxValueFlag: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag? = null
        var minValueFlag: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend.LineBarCombinedChartLegendMaxMinValueFlag? = null

        ///------------数据
        var yValues: MutableList<Float> = mutableListOf()

        var rawValues: MutableList<String> = mutableListOf()

        var windowValues: MutableList<String> = mutableListOf()

        var isEmptyData: Boolean = false

        var unit: String = ""

        var color: Int = 0

        var showShadow: Boolean = false

        var shadowColor: Int = 0

        var isCustomLineWidth: Boolean = false

        /**
         * Null unless set; isCustomLineWidth is a separate flag, and nothing here ties the two
         * together.
         */
        var lineWidth: Float? = null
        var pointLabels: MutableList<String> = mutableListOf()

        var tooltips: MutableList<String> = mutableListOf()


    }
}
