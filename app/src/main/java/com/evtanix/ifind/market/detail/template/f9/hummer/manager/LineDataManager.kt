/*
 * Turns keyed string series into line-chart series, widens y-axis bounds over a visible window,
 * and builds the point models the combined chart draws. fillLineData first copies values, raw
 * text, window text and colors into each HXLineSingleData. updateYAxisRange and buildPopLineData
 * then read a window whose startIndex is 1-based and whose endIndex is inclusive: they cover
 * 0-based indices startIndex-1 until endIndex. In stacked mode one running-sum list is shared
 * across the selected series in list order, so each later series is drawn on the total of the
 * earlier ones. The legend helpers add series and toggle isSelected, which decides what is drawn,
 * counted and ranged.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

import com.evtanix.android.activity.ThemeManager
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData.PopLinePointData
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartData.LineExtendsDataModel
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData.HXLineSingleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import kotlin.math.max
import kotlin.math.min

/**
 * Holds no state of its own; every method reads or mutates the HXLineData, style or axis objects
 * passed in.
 */
object LineDataManager {

    /**
     * 填充折线数据
     */
    fun fillLineData(
        style: LineBarCombinedChartStyle,
        data: LineBarCombinedChartData,
        lineData: HXLineData?,
        size: Int
    ) {
        if (lineData == null) {
            return
        }

        // When data.lineYValue is null, a fresh local map is used and not stored back, so every
        // series then gets createDashes placeholders and is flagged empty.
        val lineValue = data.lineYValue ?: LinkedHashMap()

        lineData.lineDataList.forEachIndexed { index, hxLineSingleData ->
            val key = hxLineSingleData.key
            // A stored list whose length differs from size is replaced too, and the replacement is
            // written into data.lineYValue. For example, size 10 with 8 stored values gives a
            // 10-entry placeholder list and isEmptyData true.
            if (lineValue[key] != null && lineValue[key]!!.size != size) {
                lineValue[key] = BaseDataUtils.createDashes(size)
                hxLineSingleData.isEmptyData = true
            } else if (lineValue[key] == null) {
                lineValue[key] = BaseDataUtils.createDashes(size)
                hxLineSingleData.isEmptyData = true
            }
            // Values are appended, not replaced. Anything not parseable as a float, or null,
            // becomes NaN in yValues, while rawValues keeps the text, with null becoming an empty
            // string, so both lists stay index-aligned.
            lineValue[key]?.forEach {
                hxLineSingleData.yValues.add(it?.toFloatOrNull() ?: Float.NaN)
                hxLineSingleData.rawValues.add(it ?: "")
            }
            // The "<key>_window" list is used only when its length equals size exactly; otherwise
            // windowValues is left as it was and getWindowValues later returns fewer entries.
            val windowKey = "${key}_window"
            if (lineValue[windowKey] != null && lineValue[windowKey]!!.size == size) {
                lineValue[windowKey]!!.forEach {
                    hxLineSingleData.windowValues.add(it ?: "")
                }
            }
            // Colors are matched by position in lineDataList, not by key. A missing index keeps
            // the series' current color, and a null entry falls back to the fixed default string.
            val colorList = style.legendColor?.lineColors
            if (colorList != null && colorList.size > index) {
                hxLineSingleData.color = ColorUtils.parseColor(colorList[index] ?: "#FF3366FF")
            }
        }
        // Kept on lineData because getCircleColors and applyLinePointStyle look up per-key circle
        // colors there.
        lineData.extendsData = data.extends
    }

    /**
     * 更新Y轴范围
     */
    fun updateYAxisRange(yAxisData: HXYAxisModel?, lineData: HXLineData?, startIndex: Int, endIndex: Int) {
        // Both paths only widen the bounds already held in yAxisData, so any earlier bounds stay
        // in effect unless reset beforehand.
        if (yAxisData == null || lineData == null) {
            return
        }
        if (lineData.isStacked) {
            //堆积折线图
            updateStackedYAxisRange(yAxisData, lineData, startIndex, endIndex)
        } else {
            //普通折线
            updatePlainYAxisRange(yAxisData, lineData, startIndex, endIndex)
        }
    }

    fun isAllValuesNaN(lineData: HXLineData?): Boolean {
        // An empty lineDataList also counts as all-NaN.
        return lineData == null || !lineData.lineDataList.any { singleData ->
            singleData.yValues.any { !it.isNaN() }
        }
    }

    fun hasLeftYAxis(lineData: HXLineData?): Boolean {
        // Only the exact string matches; a null lineData gives false.
        return lineData?.lineDataList?.any { it.yDependency == "left" } == true
    }

    fun hasRightYAxis(lineData: HXLineData?): Boolean {
        return lineData?.lineDataList?.any { it.yDependency == "right" } == true
    }

    /**
     * 构建 PopLineData 数据模型
     */
    fun buildPopLineData(
        lineData: HXLineData?,
        popCombinedData: PopCombinedData,
        startIndex: Int,
        endIndex: Int
    ) {
        lineData ?: return
        // The shared sum list is sized from the first series' yValues even when that series is
        // hidden. getLineValues adds each selected series into it, so its floatValues are
        // cumulative totals.
        val lineValueSumArray: MutableList<Float>? = if (lineData.isStacked) ArrayList() else null
        if (lineData.lineDataList.isNotEmpty() && lineValueSumArray != null) {
            val floatValueCount = lineData.lineDataList[0].yValues.size
            if (floatValueCount > 0) {
                (0 until floatValueCount).forEach { lineValueSumArray.add(0f) }
            }
        }

        //按照顺序取出数据源
        lineData.lineDataList.forEachIndexed { index, itemData ->
            if (itemData.isSelected) {
                val hxLinePointData = PopLinePointData()
                hxLinePointData.floatValues = getLineValues(itemData, lineValueSumArray, startIndex, endIndex)
                hxLinePointData.extras = buildLineDataMap(itemData, startIndex, endIndex)
                // index counts hidden series too, so subtitles follow list position rather than
                // draw order.
                hxLinePointData.subtitle = "line$index"
                hxLinePointData.title = itemData.title
                // pointIndex carries the series color here, not an index.
                hxLinePointData.pointIndex = itemData.color

                if (itemData.isCustomLineWidth) {
                    itemData.lineWidth?.let {
                        hxLinePointData.lineWidth = it.toInt()
                    }
                }
                val validValuesCount = countValidValues(itemData, startIndex, endIndex)
                // applyLinePointStyle looks up extends data through description, so the key must
                // be set before that call.
                hxLinePointData.description = itemData.key
                // In stacked mode NaN points take the previous running sum, so this branch is
                // reached by plain lines or by indices beyond the sum list.
                if (hxLinePointData.floatValues.contains(Float.NaN)) {
                    hxLinePointData.colorList = getLineSegmentColors(itemData, lineData, startIndex, endIndex)
                    val pointCount = lineData.pointShowThreshold ?: 13
                    if (validValuesCount <= pointCount) {
                        hxLinePointData.circleColors = getCircleColors(lineData, itemData, startIndex, endIndex)
                    }
                }

                // 设置所属Y轴
                hxLinePointData.fillAlpha = YAxisDataManager.getAxisIndex(itemData.yDependency)

                // Runs after the NaN handling, so an extends entry for this key replaces the
                // circle colors set above; it also decides visibility and radius.
                applyLinePointStyle(lineData, itemData, hxLinePointData, startIndex, endIndex)
                // 最大最小值标签的处理
                setMaxMinLabels(hxLinePointData, itemData)
                // Only selected series are added, in lineDataList order.
                popCombinedData.linePoints.add(hxLinePointData)
            }
        }
    }

    fun getCircleColors(
        lineData: HXLineData,
        singleLineData: HXLineSingleData,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<Int> {
        // Values are read without the sum list, so circle colors follow the series' own NaN gaps
        // even on stacked charts.
        val list: ArrayList<Float> = getLineValues(singleLineData, null, startIndex, endIndex)
        val colors: MutableList<Int> = ArrayList()
        list.forEachIndexed { index, floatValues ->
            if (floatValues.isNaN()) {
                // With isConnectNaN no entry is added for a NaN point, so the color list is then
                // shorter than the value window.
                if (!lineData.isConnectNaN) {
                    // NaN 点位添加透明色
                    colors.add(0)
                }
            } else {
                // Maps the window position back to the 0-based data index: startIndex 3 and index
                // 0 give 2.
                val realIndex = startIndex + index - 1
                val lineExtendsDataModel = lineData.extendsData?.lineExtends?.containsKey(singleLineData.key)
                if (lineExtendsDataModel == true) {
                    val circleColors = lineData.extendsData?.lineExtends?.get(singleLineData.key)?.circleColors
                    // Falls back to the series color when the extends color list is too short for
                    // this index.
                    if (circleColors != null && circleColors.size > realIndex) {
                        addCircleColor(lineData.extendsData?.lineExtends?.get(singleLineData.key), realIndex, colors)
                    } else {
                        colors.add(singleLineData.color)
                    }
                } else {
                    colors.add(singleLineData.color)
                }
            }
        }
        return colors as ArrayList<Int>
    }

    fun getLineValues(
        singleLineData: HXLineSingleData,
        lineValueSumArray: MutableList<Float>?,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<Float> {
        val resultList: MutableList<Float> = ArrayList()
        // Example: startIndex 1 and endIndex 5 read indices 0 to 4. Indices past yValues are
        // skipped, so the result can be shorter than the window.
        for (i in startIndex - 1 until endIndex) {
            accumulateLineValue(i, singleLineData, lineValueSumArray, resultList)
        }
        return resultList as ArrayList<Float>
    }

    /**
     * 获取分段色 遍历数据，将数值为NaN的点两侧的分段色处理为透明色
     */
    fun getLineSegmentColors(
        singleLineData: HXLineSingleData,
        lineData: HXLineData,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<Int> {
        // Values are unstacked, so gaps come from this series' own NaNs.
        val list: ArrayList<Float> = getLineValues(singleLineData, null, startIndex, endIndex)
        val colorList: ArrayList<Int> = ArrayList()
        // Runs one step shorter than the value window, giving one color per segment between
        // neighbouring points. For example, startIndex 1 and endIndex 5 give 5 values and 4
        // segments.
        for (i in startIndex until endIndex) {
            if (i < singleLineData.yValues.size) {
                colorList.add(singleLineData.color)
            }
        }
        list.forEachIndexed { index, value ->
            if (!lineData.isConnectNaN && value.isNaN()) {
                // Segment index-1 leads into the NaN point and segment index leaves it. For values
                // [1, NaN, 3] both segments become 0; a NaN at either end clears only its one
                // neighbouring segment.
                if (index != 0) {
                    colorList[index - 1] = 0
                }
                if (index != list.size - 1) {
                    colorList[index] = 0
                }
            }
        }
        return colorList
    }

    fun getVisibleLineValues(lineData: HXLineData?): List<List<Float>> {
        val list = mutableListOf<List<Float>>()
        if (lineData == null) return list
        // Returns each selected series' full yValues, not a window slice.
        for (hxLineSingleData in lineData.lineDataList) {
            if (hxLineSingleData.isSelected) {
                list.add(hxLineSingleData.yValues)
            }
        }
        return list
    }

    private fun getWindowValues(
        hxLineSingleData: HXLineSingleData, startIndex: Int, endIndex: Int
    ): ArrayList<String> {
        val list = ArrayList<String>()
        // Uses the same window as getLineValues. Missing entries are skipped, so the slice is
        // empty when fillLineData found no matching window list.
        for (j in startIndex - 1 until endIndex) {
            if (j in hxLineSingleData.windowValues.indices) {
                list.add(hxLineSingleData.windowValues[j])
            }
        }
        return list
    }

    fun getRawValues(singleLineData: HXLineSingleData, startIndex: Int, endIndex: Int): ArrayList<String> {
        val rawValues = ArrayList<String>()
        // Returns the original strings for the same window indices as the float values.
        for (i in startIndex - 1 until endIndex) {
            if (i in singleLineData.rawValues.indices) {
                rawValues.add(singleLineData.rawValues[i])
            }
        }
        return rawValues
    }

    fun buildLineDataMap(
        singleLineData: HXLineSingleData, startIndex: Int, endIndex: Int
    ): Map<*, *> {
        // A LinkedHashMap keeps the insertion order windowValues, unit, rawValues; the map becomes
        // the point's extras.
        val dataMap: MutableMap<String, Any?> = LinkedHashMap()
        dataMap["windowValues"] = getWindowValues(singleLineData, startIndex, endIndex)
        dataMap["unit"] = singleLineData.unit
        dataMap["rawValues"] = getRawValues(singleLineData, startIndex, endIndex)
        return dataMap
    }

    /**
     * 计算有效数值数量（排除 NaN 的元素）
     */
    fun countValidValues(singleLineData: HXLineSingleData, startIndex: Int, endIndex: Int): Int {
        var count = 0
        // Indices outside yValues are ignored, so the count never exceeds the window length;
        // callers compare it against pointShowThreshold.
        for (i in startIndex -1 until endIndex) {
            if (i in singleLineData.yValues.indices && !singleLineData.yValues[i].isNaN()) {
                count++
            }
        }
        return count
    }

    /**
     * 检查所有线条是否都被隐藏
     */
    fun isAllLinesHidden(lineData: HXLineData?): Boolean {
        // A null lineData or an empty list counts as all hidden: all() on an empty list is true,
        // and null is unequal to false.
        return lineData?.lineDataList?.all { !it.isSelected } != false
    }

    /**
     * @param lineData 折线图总的数据项
     */

    fun updateLineDataType(
        lineData: HXLineData?
    ) {
        // With a null lineData nothing is written, because the safe calls skip the assignment.
        val visibleLineValues = getVisibleLineValues(lineData)
        if (visibleLineValues.size == 0) {
            lineData?.lineType = 0 // 无可见折线
        } else if (visibleLineValues.size == 1) {
            lineData?.lineType = 1 // 单线
        } else if (visibleLineValues.size > 1) {
            lineData?.lineType = 2 // 多线
        }
    }

    /**
     * 添加图例项的折线数据
     *
     * @param lineData 折线图数据容器
     * @param legendBean 图例定义
     * @param legendDataManager LegendDataManager对象，用于获取单位等信息
     */
    fun addLegendLine(
        lineData: HXLineData?,
        legendBean: LineBarCombinedChartLegend,
        legendDataManager: LegendDataManager
    ) {
        lineData ?: return

        // 获取图例索引（默认为0）
        val legendIndex = legendBean.selectIndex?.toIntOrNull() ?: 0
        // A null filter, title or key, or a selectIndex out of range, throws here and below. An
        // unparseable selectIndex falls back to 0.
        val title = legendBean.filter!![legendIndex].title!!
        // Falls back to the filter title and becomes the series title.
        val floatWindowTitle = legendBean.filter!![legendIndex].floatWindowTitle ?: title

        // 获取颜色
        val color = legendBean.color ?: "#FF3366FF"

        // 获取阴影
        val showShadow = (legendBean.showShadow ?: "") == "1"
        // Picks the shadow color by the current theme, falling back to the line color.
        val shadowColor = if (ThemeManager.isNightTheme()) {
            legendBean.darkShadowColor ?: color
        } else {
            legendBean.shadowColor ?: color
        }

        // Despite its name this holds the legend key, which ties the series to its entry in
        // data.lineYValue in fillLineData.
        val valuesSize = legendBean.key!!
        val yDependency = legendBean.yDependency ?: "left"

        // 创建折线数据单元
        val lineSingleData = HXLineData.HXLineSingleData()
        lineSingleData.title = floatWindowTitle
        // If fillLineData runs afterwards and style.legendColor has an entry at this series'
        // position, that color replaces this one.
        lineSingleData.color = ColorUtils.parseColor(color)
        lineSingleData.showShadow = showShadow
        lineSingleData.shadowColor = ColorUtils.parseColor(shadowColor)
        lineSingleData.key = valuesSize
        // Region legends put the line on regionYDependency, but the unit below is still picked
        // from yDependency.
        if (legendBean.type == "region") { // 类型为region
            val regionYDependency = legendBean.regionYDependency ?: "left"
            lineSingleData.yDependency = regionYDependency
        } else {
            lineSingleData.yDependency = yDependency
        }
        // Any value other than "left" or "right" leaves unit unset.
        if (yDependency == "left") {
            lineSingleData.unit = legendDataManager.leftUnit
        } else if (yDependency == "right") {
            lineSingleData.unit = legendDataManager.rightUnit
        }
        // These flags make setMaxMinLabels write min and max labels for this line.
        lineSingleData.maxValueFlag = legendBean.maxValueFlag
        lineSingleData.minValueFlag = legendBean.minValueFlag

        // 添加到线条数据
        lineData.lineDataList.add(lineSingleData)
    }

    /**
     * 设置图例选中状态
     *
     * @param lineData 折线图数据容器
     * @param legendKey 图例的key（字段名）
     * @param selectState 是否选中
     */
    fun setLegendSelected(lineData: HXLineData?, legendKey: String?, selectState: Boolean) {
        lineData ?: return

        for (hxLineSingleData in lineData.lineDataList) {
            // Only the first series with a matching key changes; a null legendKey matches a series
            // whose key is null.
            if (hxLineSingleData.key == legendKey) {
                hxLineSingleData.isSelected = selectState
                break
            }
        }
    }

    /* ===================== 内部方法 ===================== */
    /**
     * 计算堆叠后的Y轴范围
     * @param yAxisData Y轴数据
     * @param hxLineData 折线图数据
     * @param startIndex 起始索引
     * @param endIndex 结束索引
     */
    private fun updateStackedYAxisRange(
        yAxisData: HXYAxisModel,
        hxLineData: HXLineData,
        startIndex: Int,
        endIndex: Int
    ) {
        // 堆叠折线图需要累加每个点位的总和
        val lineValueSums: MutableList<Float>? = if (hxLineData.isStacked) ArrayList() else null

        // 初始化堆叠总和数组
        if (hxLineData.lineDataList.isNotEmpty() && lineValueSums != null) {
            // Every index starts at 0, including those outside the window, and untouched zeros
            // still take part in the min/max below.
            val valueCount = hxLineData.lineDataList[0].yValues.size
            if (valueCount > 0) {
                repeat(valueCount) {
                    lineValueSums.add(0f)
                }
            }
        }

        hxLineData.lineDataList.forEach { lineData: HXLineSingleData ->
            if (lineData.isSelected) { // 累加选中折线的值
                // The returned list is discarded; only the effect on lineValueSums matters. For
                // example, selected values 2 and 3 at one index leave a sum of 5.
                getLineValues(lineData, lineValueSums, startIndex, endIndex)
            }
        }

        // 更新最大最小值
        lineValueSums?.forEach { sum ->
            if (hxLineData.lineDataList[0].yDependency == "left") {
                // The axis is chosen from the first series' yDependency, whether or not that
                // series is selected.
                yAxisData.leftMaxValue = max(yAxisData.leftMaxValue, sum)
                yAxisData.leftMinValue = min(yAxisData.leftMinValue, sum)
            } else if (hxLineData.lineDataList[0].yDependency == "right") {
                yAxisData.rightMaxValue = max(yAxisData.rightMaxValue, sum)
                yAxisData.rightMinValue = min(yAxisData.rightMinValue, sum)
            }
        }

        // 应用Y轴最大最小值映射
        yAxisData.leftYMaxPercent?.let { dividend ->
            if (dividend > 0) {
                // Only max values are rescaled, and only for a positive percent; min values keep
                // the raw sums.
                yAxisData.leftMaxValue = yAxisData.leftMaxValue / (dividend / 100)
            }
        }
        yAxisData.rightYMaxPercent?.let { divisor ->
            if (divisor > 0) {
                yAxisData.rightMaxValue = yAxisData.rightMaxValue / (divisor / 100)
            }
        }
    }

    /**
     * 计算普通折线的Y轴范围
     * @param yAxisData Y轴数据
     * @param hxLineData 折线图数据
     * @param startIndex 起始索引
     * @param endIndex 结束索引
     */
    private fun updatePlainYAxisRange(
        yAxisData: HXYAxisModel, hxLineData: HXLineData, startIndex: Int, endIndex: Int
    ) {
        hxLineData.lineDataList.forEach { lineData ->
            if (!lineData.isSelected) return@forEach
            // 从startIndex到endIndex，只计算窗口内的值
            for (i in startIndex - 1 until endIndex) {
                // yValues[i] is read without a bounds check, so every selected series must hold at
                // least endIndex values and startIndex must be at least 1, or this throws.
                if (!lineData.yValues[i].isNaN()) {
                    // 检查当前Y轴分组,如果是left，则更新左侧Y轴范围
                    if (lineData.yDependency == "left") {
                        // NaN points are skipped, and series on any other axis name contribute
                        // nothing.
                        yAxisData.leftMaxValue = max(yAxisData.leftMaxValue, lineData.yValues[i])
                        yAxisData.leftMinValue = min(yAxisData.leftMinValue, lineData.yValues[i])
                    } else if (lineData.yDependency == "right") {
                        // 更新右侧Y轴范围
                        yAxisData.rightMaxValue = max(yAxisData.rightMaxValue, lineData.yValues[i])
                        yAxisData.rightMinValue = min(yAxisData.rightMinValue, lineData.yValues[i])
                    }
                }
            }
        }
    }

    private fun applyLinePointStyle(
        hxLineData: HXLineData, hxLineSingleData: HXLineSingleData, hxLinePointData: PopLinePointData, startIndex: Int, endIndex: Int
    ) {
        // 根据size(当前页面点位数) 更新点位状与尺寸
        val validValuesCount = countValidValues(hxLineSingleData, startIndex, endIndex)
        // When extends has an entry for this key, its circle colors replace whatever
        // buildPopLineData set.
        val lineExtendsDataModel = hxLineData.extendsData?.lineExtends?.containsKey(hxLineSingleData.key)
        if (lineExtendsDataModel == true) {
            hxLinePointData.circleColors =
                getCircleColors(hxLineData, hxLineSingleData, startIndex, endIndex)
        }
        val pointCount = hxLineData.pointShowThreshold ?: 13
        // Above the threshold, points stay visible only when the extends entry has a non-empty
        // circleColors. For example, 20 valid points with no entry set visible false and return,
        // leaving radius and highlighted untouched.
        if (validValuesCount > pointCount) {
            val lineExtendsDataModel2 =
                hxLineData.extendsData?.lineExtends?.containsKey(hxLinePointData.description)
            if (lineExtendsDataModel2 == true) {
                val lineExtendsDataModel = hxLineData.extendsData?.lineExtends?.get(hxLinePointData.description)
                val circleColors = lineExtendsDataModel?.circleColors
                if (circleColors == null || circleColors.isEmpty()) {
                    hxLinePointData.visible = false
                    return
                }
            } else {
                hxLinePointData.visible = false
                return
            }
        }
        hxLinePointData.visible = true
        // 有效点位数不超过阈值时使用小圆点，否则存在外部圆点色时使用大圆点
        if (validValuesCount <= pointCount) {
            // Above the threshold, reaching this branch means external circle colors exist, so the
            // larger radius is set.
            hxLinePointData.circleRadius = 3F
        } else {
            val lineExtendsDataModel2 =
                hxLineData.extendsData?.lineExtends?.containsKey(hxLinePointData.description)
            if (lineExtendsDataModel2 == true) {
                val lineExtendsDataModel = hxLineData.extendsData?.lineExtends?.get(hxLinePointData.description)
                val circleColors = lineExtendsDataModel?.circleColors
                if (circleColors != null && circleColors.size > 0) {
                    hxLinePointData.circleRadius = 5F
                }
            }
        }
        // Cleared on every path that reaches the end.
        hxLinePointData.highlighted = false
    }

    /**
     * 单条线数值累加
     */
    private fun accumulateLineValue(
        i: Int, hxLineSingleData: HXLineSingleData, lineValueSumArray: MutableList<Float>?, resultList: MutableList<Float>
    ) {
        // Indices past this series' yValues add nothing to resultList.
        if (i < hxLineSingleData.yValues.size) {
            if (i < (lineValueSumArray?.size ?: 0)) {
                // A NaN keeps the running sum, so stacked output never carries NaN within the sum
                // list. For example, sum 2 plus value 3 stores and returns 5, while NaN returns 2.
                val newValue = if (hxLineSingleData.yValues[i].isNaN()) {
                    lineValueSumArray!![i]
                } else {
                    hxLineSingleData.yValues[i] + lineValueSumArray!![i]
                }
                lineValueSumArray[i] = newValue
                resultList.add(newValue)
            } else {
                // With no sum list, or past its end, the raw value, NaN included, passes through
                // unchanged.
                resultList.add(hxLineSingleData.yValues[i])
            }
        }
    }

    /**
     * 添加外部色
     */
    private fun addCircleColor(
        lineExtendsDataModel: LineExtendsDataModel?, realIndex: Int, colors: MutableList<Int>
    ) {
        // The caller has already checked that realIndex is within circleColors.
        val hexColor = lineExtendsDataModel?.circleColors?.get(realIndex)
        // Both "--" and null give 0, a fully transparent color int.
        if (hexColor != null && hexColor != "--") {
            colors.add(ColorUtils.parseColor(hexColor))
        } else {
            // 是占位符时保持透明色
            colors.add(0)
        }
    }

    private fun setMaxMinLabels(linePointData: PopLinePointData, hxLineSingleData: HXLineSingleData) {
        // Nothing happens unless at least one flag is set; an empty floatValues also leaves both
        // labels unset.
        if (hxLineSingleData.maxValueFlag == null && hxLineSingleData.minValueFlag == null){
            return
        }
        if (linePointData.floatValues.isNotEmpty()) {
            // The first non-NaN value seeds both min and max. Only when every value is NaN does
            // NaN stay as both and appear in the labels.
            var minValue = linePointData.floatValues.firstOrNull { !it.isNaN() } ?: linePointData.floatValues[0]
            var maxValue = linePointData.floatValues.firstOrNull { !it.isNaN() } ?: linePointData.floatValues[0]
            linePointData.floatValues.forEach {
                if (!it.isNaN()) {
                    if (minValue > it) {
                        minValue = it
                    }
                    if (maxValue < it) {
                        maxValue = it
                    }
                }
            }
            // The min label goes to labelText and the max to valueText, each as flag name, value
            // and unit. A min of 2.0 prints as the name, then "2.0", then the unit.
            hxLineSingleData.minValueFlag?.let {
                linePointData.labelText =
                    "${it.name}$minValue${hxLineSingleData.unit}"
            }
            hxLineSingleData.maxValueFlag?.let {
                linePointData.valueText =
                    "${it.name}$maxValue${hxLineSingleData.unit}"
            }
        }
    }

}
