/*
 * Describes bar series for a chart: PopBarData keeps a list of PopBarSingleData, each one carrying
 * raw grouped values and titles, the converted BarEntry and float lists, group, series and stack
 * indices that place it among other bars, and per-bar styling. The styling lists are nullable and
 * are read by bar index, with getBarStyle supplying a default when no style exists for an index.
 */
package com.evtanix.hexinuilib.component.customchart.model

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.Fill

/**
 * 柱状图数据，每个PopBarSingleData对应一组柱状图
 *
 */
class PopBarData {
    companion object {
        const val BAR_TYPE_0 = 0//普通柱状图

        const val BAR_TYPE_1 = 1//柱状图的背景图

        const val BAR_TYPE_2 = 2//柱状图（分组、堆叠、关联分组）

    }
    var singleDataList: ArrayList<PopBarSingleData> = arrayListOf()

    class PopBarSingleData {
        var values: List<List<Float>> = arrayListOf()// 整体多组算法
        var names: List<String> = arrayListOf()// 整体多组标题
        var stackLabels: List<String> = arrayListOf()// 整体多组堆叠标题
        var entries: ArrayList<BarEntry> = arrayListOf()// 自定义底层转换后的数据
        var floatValues: ArrayList<Float> = arrayListOf()// 自定义底层转换后的数据
        var label: String = ""// 整体标题
        var name: String = ""// 自定义取数据的key
        var groupIndex: Int = 0//第几组柱状图
        var seriesIndex: Int = 0//该柱状图第几组
        var stackIndex: Int = 0//该柱状图堆叠的第几个
        var stackCount: Int = 1//该柱状图堆叠的数量
        var fills: ArrayList<Fill> = arrayListOf()// 堆叠时柱状图渐变
        var colors: ArrayList<Int>? = null
        var highlightColors: ArrayList<Int>? = null
        var borderColors: ArrayList<Int>? = null
        var drawValues = true
        var highlightEnabled = true
        var barWidth = 0f
        var barSpace = 0f
        // Starts at -1, which is the value used when no point is selected.
        var selectedIndex: Int = -1//记录选中坐标点的index
        var barStyles: ArrayList<BarEntry.BarStyle>? = null
        var groupCount: Int = 0//一共有几组
        var xOffset: Float = 0.0f
        var yOffset: Float = 0.0f
        var spacing: Float = 0.0f
        var stackedValues: List<List<Float>>? = null
        var labels: List<String>? = null//是否需要替换label
        var baseValue: Float? = null
        var extraParams: Map<*, *>? = null//预留字段
        /**
         * 根据索引值获取当前柱状图对应的样式
         */
        fun getBarStyle(index: Int): BarEntry.BarStyle =
            if ((barStyles?.size ?: 0) > index) {
                barStyles!![index]
            } else {
                BarEntry.BarStyle.DEFAULT
            }
    }
}
