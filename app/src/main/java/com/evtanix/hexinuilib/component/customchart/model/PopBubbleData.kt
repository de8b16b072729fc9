/*
 * Describes bubble series: PopBubbleData holds PopBubbleDataSet items, each with display values,
 * BubbleEntry points, axis and drawing flags, and optional per-bubble color and size lists that
 * fall back to single default values.
 */
package com.evtanix.hexinuilib.component.customchart.model

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BubbleEntry

/**
 * 气泡图数据，每个PopBubbleDataSet对应一组气泡
 *
 */
class PopBubbleData {
    var dataSets: ArrayList<PopBubbleDataSet> = arrayListOf()
    class PopBubbleDataSet {
        var label: String = ""// 整个气泡图名称
        var name: String = ""// 所有气泡的名称
        var groupLabel: String = ""// 单组气泡的label名称
        var values: ArrayList<Float> = arrayListOf()//所有气泡显示值
        var entries: ArrayList<BubbleEntry> = arrayListOf()
        var colors: ArrayList<Int>? = null
        var defaultColor = 0
        var defaultSize = 10f
        var sizes: ArrayList<Float>? = null
        var highlightColor = Color.WHITE
        var highlightSize = -1f
        var axisDependency = YAxis.AxisDependency.LEFT
        var drawLabels = true
        var drawBorders = true
        var drawValues = false
        var highlightEnabled = true
        var hasShadow = true
        var visible = false

        // Returns colors[index] when colors is non-null and longer than index, else defaultColor;
        // for example, three colors and index 5 yield defaultColor.
        fun getColor(index: Int): Int {
            return if ((colors?.size ?: 0) > index) {
                colors!![index]
            } else {
                defaultColor
            }
        }
        // Uses the same fallback as getColor, returning defaultSize, 10f unless changed, when
        // sizes is null or too short.
        fun getSize(index: Int): Float {
            return if ((sizes?.size ?: 0) > index) {
                sizes!![index]
            } else {
                defaultSize
            }
        }
    }
}
