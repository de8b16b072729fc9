/*
 * BarDataManager turns legend settings and string series data into bar series and feeds them to a
 * combined line/bar chart. addLegendBar creates each series, and fillBarValues then parses the
 * values map into each series' raw, float and window lists and sets its colour. setLegendSelected
 * toggles a series, and updateBarType then derives barType from how many series are selected: 0
 * none, 1 single, 2 grouped, 3 stacked. updateAxisRange and fillPopCombinedData both branch on
 * barType, so it must be current before either runs. Both work over the same 1-based, inclusive
 * window from startIndex to endIndex.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBarData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import kotlin.math.max
import kotlin.math.min

object BarDataManager {

    /**
     * Returns true for null, and also when every value in every series, selected or not, is NaN. A
     * list with no series or no values also counts as all NaN.
     */
    fun isAllValuesNaN(barData: HXBarData?): Boolean {
        if (null == barData) return true
        for (barSingleData in barData.singleDataList) {
            for (value in barSingleData.floatValues) {
                if (!value.isNaN()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Checks every series, selected or not. Null gives false, and hasRightAxisBar does the same
     * for "right".
     */
    fun hasLeftAxisBar(barData: HXBarData?): Boolean {
        if (null == barData) return false
        for (barSingleData in barData.singleDataList) {
            if (barSingleData.yDependency == "left") {
                return true
            }
        }
        return false
    }

    fun hasRightAxisBar(barData: HXBarData?): Boolean {
        if (null == barData) return false
        for (barSingleData in barData.singleDataList) {
            if (barSingleData.yDependency == "right") {
                return true
            }
        }
        return false
    }

    /**
     * Only widens the min/max already held in yAxisData, so the caller must seed those values
     * first. For example, startIndex 1 and endIndex 5 read indices 0 to 4.
     */
    fun updateAxisRange(
        yAxisData: HXYAxisModel?,
        barData: HXBarData?,
        startIndex: Int,
        endIndex: Int
    ) {
        if (null == yAxisData || null == barData) return
        if (barData.barType == 3) {
            updateAxisRangeByStackedSums(yAxisData, barData, startIndex, endIndex)
        } else {
            updateAxisRangeByBars(yAxisData, barData, startIndex, endIndex)
        }
    }

// 每个柱子单独判断范围（组合样式取数据范围）
    private fun updateAxisRangeByBars(
        yAxisData: HXYAxisModel,
        barData: HXBarData,
        startIndex: Int,
        endIndex: Int
    ) {
        for (barSingleData in barData.singleDataList) {
            if (!barSingleData.isSelected) {
                continue
            }
            // Same 1-based, inclusive range as the stacked path; only selected series are read
            // here, and no bounds check is made.
            for (i in startIndex - 1 until endIndex) {
                if (barSingleData.floatValues[i].isNaN()) {
                    continue  // 忽略无效数据
                }
                // A series whose yDependency is neither "left" nor "right" leaves both axes
                // untouched.
                if (barSingleData.yDependency == "left") {
                    yAxisData.leftMaxValue = max(yAxisData.leftMaxValue, barSingleData.floatValues[i])
                    yAxisData.leftMinValue = min(yAxisData.leftMinValue, barSingleData.floatValues[i])
                } else if (barSingleData.yDependency == "right") {
                    yAxisData.rightMaxValue = max(yAxisData.rightMaxValue, barSingleData.floatValues[i])
                    yAxisData.rightMinValue = min(yAxisData.rightMinValue, barSingleData.floatValues[i])
                }
            }
        }
    }

    // 所有柱子堆叠求和（叠加样式取和的数据范围）
    private fun updateAxisRangeByStackedSums(
        yAxisData: HXYAxisModel,
        barData: HXBarData,
        startIndex: Int,
        endIndex: Int
    ) {
        // For each point this sums the selected series and skips NaN, so 2, NaN and -1 give 1. A
        // point where every value is NaN still yields 0, which pulls the range toward zero. The
        // axis side comes from the first series in the full list, even when that series is
        // unselected.
        for (i in startIndex - 1 until endIndex) {
            var sum = 0f
            for (list in getValueLists(barData)) {
                if (list[i].isNaN()) {
                    continue  // 跳过无效数据
                }
                sum += list[i]
            }
            if (barData.singleDataList[0].yDependency == "left") {
                yAxisData.leftMaxValue = max(yAxisData.leftMaxValue, sum)
                yAxisData.leftMinValue = min(yAxisData.leftMinValue, sum)
            } else if (barData.singleDataList[0].yDependency == "right") {
                yAxisData.rightMaxValue = max(yAxisData.rightMaxValue, sum)
                yAxisData.rightMinValue = min(yAxisData.rightMinValue, sum)
            }
        }
    }

    fun fillPopCombinedData(
        barData: HXBarData?,
        popCombinedData: PopCombinedData,
        startIndex: Int,
        endIndex: Int
    ) {
        // Null adds nothing. The stacked path adds one combined entry to popCombinedData.bars,
        // while the grouped path adds one entry per selected series.
        if(null == barData) return
      if (barData.barType == 3) {
            // 叠加样式
            fillStackedBars(barData, popCombinedData, startIndex, endIndex)

        } else {
            // 组合样式，需处理baseValue
            fillGroupedBars(barData, popCombinedData, startIndex, endIndex)
        }
    }

    fun fillGroupedBars(
        barData: HXBarData,
        popCombinedData: PopCombinedData,
        startIndex: Int,
        endIndex: Int
    ) {
        // This is the number of points in the window: startIndex 3 and endIndex 10 give 8.
        var barCount = endIndex - (startIndex - 1)
        for ((index, singleData) in barData.singleDataList.withIndex()) {
            if (!singleData.isSelected) {
                continue
            }
            val barPointData = PopBarData.PopBarSingleData()
            barPointData.floatValues = getFloatValues(singleData, startIndex, endIndex)
            barPointData.extraParams = buildBarValueMap(singleData, startIndex, endIndex)
            // The index is the position in the full list, unselected series included, so labels
            // such as "bar0" and "bar2" stay stable while legends are toggled.
            barPointData.label = "bar" + index
            barPointData.name = singleData.floatWindowTitle
            val stackLabel = mutableListOf<String>()
            stackLabel.add(singleData.key)
            barPointData.stackLabels = stackLabel
            // For barType 2, the width set here is replaced just below.
            barPointData.barWidth = computeBarWidth(barCount)
            if (barData.barType == 2) {
                barPointData.groupCount = 1
                // With n selected series, value is 3 + 3n. For n = 2 that gives 9, so barWidth is
                // 2/9, yOffset 3/9 and spacing 1/9.
                val value = 3 * 1.0f + getValueLists(barData).size * 3

                barPointData.barWidth = 2f / value
                barPointData.yOffset = 3f / value
                barPointData.spacing = 1f / value
                barPointData.xOffset = -0.5f
            } else if (barData.barType == 1) {
                barPointData.groupCount = 0

            }
            // stackIndex carries the series' parsed bar colour, and fillBarColors uses it as the
            // fallback colour. stackCount then encodes the axis: 0 for left, 1 for right.
            barPointData.stackIndex = singleData.barColor
            if (singleData.yDependency == "left") {
                barPointData.stackCount = 0
            } else if (singleData.yDependency == "right") {
                barPointData.stackCount = 1
            }

            fillBarColors(singleData, barPointData, startIndex, endIndex)
            barPointData.baseValue = 0.5f
            popCombinedData.bars.add(barPointData)
        }
    }

    fun fillStackedBars(
        barData: HXBarData,
        popCombinedData: PopCombinedData,
        startIndex: Int,
        endIndex: Int
    ) {
        // Packs all selected series into one entry. values is point-major: row k holds each
        // selected series' floatValues at window point k, and stackedValues is built the same way
        // from windowFloatValues.
        val barCount = endIndex - (startIndex - 1)
        // 合并成一个 PopBarSingleData
        val barPointData = PopBarData.PopBarSingleData()
        barPointData.groupCount = 2
        val names = mutableListOf<String>()
        val values = mutableListOf<MutableList<Float>>()
        val stackValues = mutableListOf<MutableList<Float>>()
        val labels = mutableListOf<String>()
        val stackLabel = mutableListOf<String>()
        val stackIndexs = ArrayList<Int>()
        val highlightColors = ArrayList<Int>()
        // These five lists run in parallel, with one entry per selected series in list order,
        // matching the order inside each values row.
        for (singleData in barData.singleDataList) {
            if (!singleData.isSelected) {
                continue
            }
            names.add(singleData.title)
            labels.add(singleData.floatWindowTitle)
            stackLabel.add(singleData.key)
            stackIndexs.add(singleData.barColor)
            highlightColors.add(singleData.highlightColors)
        }


        // 遍历区间数据，对每项收集
        for (i in startIndex - 1 until endIndex) {
            val singleValue = mutableListOf<Float>()
            val stackValue = mutableListOf<Float>()
            for (singleData in barData.singleDataList) {
                if (!singleData.isSelected) {
                    continue
                }

                // Past the end of a series' list, getValueAt and getStackValueAt give 0f instead
                // of NaN.
                singleValue.add(getValueAt(singleData, i))
                stackValue.add(getStackValueAt(singleData, i))
            }

            values.add(singleValue)
            stackValues.add(stackValue)
        }
        barPointData.label = "bar"
        barPointData.names = names
        // Unit and axis side are both taken from the first series in the full list, whether or not
        // it is selected.
        barPointData.extraParams = buildUnitMap(barData.singleDataList[0])
        barPointData.values = values
        barPointData.stackedValues = stackValues
        barPointData.labels = labels
        barPointData.stackLabels = stackLabel
        barPointData.barWidth = computeBarWidth(barCount)
        // Each selected series' bar colour goes into the colors list, one per series.
        barPointData.colors = stackIndexs
        barPointData.highlightColors = highlightColors
        if (barData.singleDataList[0].yDependency == "left") {
            barPointData.stackCount = 0
        } else if (barData.singleDataList[0].yDependency == "right") {
            barPointData.stackCount = 1
        }

        popCombinedData.bars.add(barPointData)
    }

    /**
     * An index at or past the end of windowFloatValues returns 0f.
     */
    fun getStackValueAt(singleBarData: HXBarData.HXBarSingleData, index: Int): Float {
        return if (index < singleBarData.windowFloatValues.size) {
            singleBarData.windowFloatValues[index]
        } else {
            0f
        }
    }

    fun getValueAt(singleBarData: HXBarData.HXBarSingleData, index: Int): Float {
        return if (index < singleBarData.floatValues.size) singleBarData.floatValues[index] else 0f
    }

    // 提取 windowValues 数据区间
    fun getWindowValues(
        singleBarData: HXBarData.HXBarSingleData,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<String> {
        val values = ArrayList<String>()

        // windowValues is filled only when fillBarValues read from a key containing "_window".
        // Otherwise it is empty and this returns an empty list.
        if (singleBarData.windowValues.isNotEmpty()) {
            for (j in startIndex - 1 until endIndex) {
                values.add(singleBarData.windowValues[j])
            }
        }
        return values
    }

    // 填充单个柱子的颜色
    private fun fillBarColors(
        singleData: HXBarData.HXBarSingleData,
        barPointData: PopBarData.PopBarSingleData,
        startIndex: Int,
        endIndex: Int
    ) {
        // Builds one colour per window point. A missing or blank entry falls back to stackIndex,
        // and parseColor also receives that value as its fallback. With specialColors ["#FF0000",
        // null] over a 3-point window, the result is red, barColor, barColor. When specialColors
        // is null, colors is left as it was.
        val specialColors = singleData.specialColors
        val validColors = ArrayList<Int>()
        if (specialColors != null) {
            for (j in startIndex - 1 until endIndex) {
                var colorText = ""
                if (specialColors.size > j) {
                    colorText = specialColors[j] ?: ""
                }
                if (colorText.isEmpty()) {
                    validColors.add(barPointData.stackIndex)
                } else {
                    validColors.add(ColorUtils.parseColor(colorText, barPointData.stackIndex))
                }
            }
            barPointData.colors = validColors
        }

    }

    private fun buildBarValueMap(
        singleBarData: HXBarData.HXBarSingleData,
        startIndex: Int,
        endIndex: Int
    ): Map<String, Any?> {
        // This map becomes the grouped bar's extraParams, and each of its lists is cut to the same
        // window as the bar values.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["windowValues"] = getWindowValues(singleBarData, startIndex, endIndex)
        map["unit"] = singleBarData.unit
        map["rawValues"] = getRawValues(singleBarData, startIndex, endIndex)
        return map
    }

    // 构建 unit map
    private fun buildUnitMap(singleBarData: HXBarData.HXBarSingleData): Map<String, Any?> {
        val unitMap: MutableMap<String, Any?> = LinkedHashMap()
        unitMap["unit"] = singleBarData.unit
        return unitMap
    }

    /**
     * Returns one list per selected series, in list order, and an empty list for null.
     * updateBarType counts these lists, and the stacked axis path sums across them.
     */
    fun getValueLists(barData: HXBarData?): MutableList<MutableList<Float>> {
        val valueList = mutableListOf<MutableList<Float>>()
        if (null == barData) return valueList
        for (barSingleData in barData.singleDataList) {
            if(barSingleData.isSelected) {
                valueList.add(barSingleData.floatValues)
            }
        }
        return valueList
    }

    // 提取 rawValues 数据区间
    fun getRawValues(
        singleBarData: HXBarData.HXBarSingleData,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<String> {
        val rawValues = ArrayList<String>()
        // Indices past the end of rawValues are skipped, so the result can be shorter than the
        // window. getFloatValues below behaves the same way.
        for (j in startIndex - 1 until endIndex) {
            if (j < singleBarData.rawValues.size) {
                rawValues.add(singleBarData.rawValues[j])
            }
        }
        return rawValues
    }

    // 提取 floatValues 数据区间
    fun getFloatValues(
        singleBarData: HXBarData.HXBarSingleData,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<Float> {
        val floatValues = ArrayList<Float>()
        for (j in startIndex - 1 until endIndex) {
            if (j < singleBarData.floatValues.size) {
                floatValues.add(singleBarData.floatValues[j])
            }
        }
        return floatValues
    }

    fun isAllBarsHidden(barData: HXBarData?): Boolean {
       if (null == barData) return true
        // Null, an empty list, or no selected series all give true.
        var isAllBarsHidden = true
        for (barSingleData in barData.singleDataList) {
            if(barSingleData.isSelected){
                isAllBarsHidden = false
            }
        }
        return isAllBarsHidden
    }

    fun fillBarValues(
        style: LineBarCombinedChartModel.LineBarCombinedChartStyle,
        data: LineBarCombinedChartModel.LineBarCombinedChartData,
        barData: HXBarData?,
        listSize: Int
    ) {
        // Appends to each series' rawValues, floatValues, windowFloatValues and windowValues
        // rather than replacing them.
        if (null == barData) return

        // When data.barYValue is null, a fresh local map is used, so any dash lists written into
        // it are not seen through data.
        val barYValue = data.barYValue ?: mutableMapOf()
        for ((index, singleData) in barData.singleDataList.withIndex()) {
            val key = singleData.key
            // This guarantees barYValue[key] holds exactly listSize entries before it is read with
            // !!. Text that does not parse, such as dashes, becomes NaN.
            ensureValueList(barYValue, key, singleData, listSize)
            // 填充barYSpecialColor到barData
            singleData.specialColors = data.barYSpecialColorStr?.get(key)
            for (value in barYValue[key]!!) {
                singleData.rawValues.add(value ?: "")
                // 解析并填充浮点数值
                val floatValue: Float =
                    value?.toFloatOrNull() ?: java.lang.Float.NaN
                singleData.floatValues.add(floatValue)
            }

            //  取筛选值，默认取window结尾的数据
            var filterKey = key
            val sublist: List<String>
            // For example, with key "pe" and maxValueKey "pe_window": if "pe_window" has exactly
            // listSize entries, it feeds windowFloatValues and windowValues. Otherwise "pe" itself
            // is used, and windowValues stays empty because that key lacks "_window".
            if (null != barYValue[(singleData.maxValueKey)] && barYValue[(singleData.maxValueKey)]!!.size == listSize) {
                filterKey = singleData.maxValueKey
            }

            if (null == barYValue[(filterKey)] || barYValue[(filterKey)]!!.size != listSize) {
                barYValue[(filterKey)] = BaseDataUtils.createDashes(listSize)
            }
            // The size was just made equal to listSize, so this sublist spans the whole list.
            sublist =
                barYValue[filterKey]!!
                    .subList(0, listSize)

            // 解析并填充浮点数值
            for (value in sublist) {
                val floatValue: Float =
                    value?.toFloatOrNull() ?: java.lang.Float.NaN
                singleData.windowFloatValues.add(floatValue)
                if (filterKey.contains("_window")) {
                    singleData.windowValues.add(value ?: "")
                }
            }


            // 默认颜色
            if (null != style.legendColor?.barColors && style.legendColor?.barColors?.size!! > index) {
                // 设置颜色
                val color = style.legendColor?.barColors?.get(index) ?: "#FF3366FF"
                singleData.barColor = ColorUtils.parseColor(color)
            }

        }
    }

    private fun ensureValueList(
        barYValue: MutableMap<String, MutableList<String>>,
        key: String,
        singleData: HXBarData.HXBarSingleData,
        listSize: Int
    ) {
        // valueChanged is set only when the list was missing or the wrong size and has been
        // replaced with dashes.
        if (null == barYValue[key] || barYValue[key]!!.size != listSize) {
            barYValue[key] = BaseDataUtils.createDashes(listSize)
            singleData.valueChanged = true
        }
    }

    fun addLegendBar(
        barData: HXBarData?,
        legendBean: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend,
        legendDataManager: LegendDataManager
    ) {
       if (null == barData) return
        // A missing or non-numeric selectIndex falls back to filter entry 0. The title, type and
        // key are read with !!, so legend config lacking any of them throws here.
        val selectIndex = legendBean.selectIndex?.toIntOrNull() ?: 0
        val title = legendBean.filter?.get(selectIndex)?.title!!
        val floatWindowTitle = legendBean.filter?.get(selectIndex)?.floatWindowTitle ?: title
        val type = legendBean.type!!
        val barColor = legendBean.color ?: "#FF3366FF"
        val key = legendBean.key!!
        val maxValueKey = legendBean.maxValueKey ?: "${key}_window"
        val yDependency = legendBean.yDependency ?: "left"
        // A "blankBar" gets a fully transparent fill, while borderColor still takes the legend
        // colour.
        val barColorNew = if (type == "blankBar") "#00000000" else barColor
        val singleBarData = HXBarData.HXBarSingleData()
        singleBarData.title = title
        singleBarData.barColor = ColorUtils.parseColor(barColorNew)
        singleBarData.borderColor = ColorUtils.parseColor(barColor)
        singleBarData.floatWindowTitle = floatWindowTitle
        singleBarData.key = key
        singleBarData.maxValueKey = maxValueKey
        singleBarData.yDependency = yDependency
        // Only "left" and "right" copy a unit from legendDataManager. Any other side keeps the
        // series' default unit.
        if (yDependency == "left") {
            singleBarData.unit = legendDataManager.leftUnit
        } else if (yDependency == "right") {
            singleBarData.unit = legendDataManager.rightUnit
        }
        barData.singleDataList.add(singleBarData)
    }

    /**
     * For example, one selected series gives 1, and three give 3 when stackFlag is "1" or 2
     * otherwise. Null barData is left untouched.
     */
    fun updateBarType(barData: HXBarData?){
        val valueLists = getValueLists(barData)
        if (valueLists.size == 0) {
            barData?.barType = 0
        } else if (valueLists.size == 1) {
            barData?.barType = 1
        } else if (valueLists.size > 1) {
            barData?.let {
                it.barType = if (barData.stackFlag == "1") {
                    3
                } else {
                    2
                }
            }

        }
    }

    fun setLegendSelected(barData: HXBarData?, legendKey: String?, selectState: Boolean) {
        if (null == barData) return
        // Only the first series whose key matches is changed. barType is not recomputed here.
        for (singleData in barData.singleDataList) {
           if(singleData.key == legendKey){
               singleData.isSelected = selectState
                return
           }
        }
    }



    /**
     * Width grows linearly up to 12 bars: 1 gives 0.1 and 12 gives about 0.619. At 13 or more bars
     * it is fixed at 2/3, and 0 gives about 0.053.
     */
    fun computeBarWidth(barCount: Int): Float {
        return if (barCount < 13) {
            0.047222223f * barCount + 0.05277778f
        } else {
            2f / 3f
        }
    }






}
