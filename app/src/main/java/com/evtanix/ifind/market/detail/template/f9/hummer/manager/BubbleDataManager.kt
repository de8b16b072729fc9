/*
 * Turns bubble-series settings and per-x value strings into parsed float and color lists, then
 * uses those lists for chart datasets, bubble radii, axis ranges, popup rows and legend selection.
 * fillChartData has to run first: it splits each item's semicolon-separated y, size and color
 * strings into one BubbleValueData per position. fillPopData, updateAxisRange and buildPopBeans
 * then read those lists over a window that starts at index startIndex - 1 and runs until endIndex.
 * The isSelected flag on each item, written by setSelectState, decides which items are drawn,
 * listed in popups and counted toward axis ranges.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

import com.github.mikephil.charting.components.YAxis
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBubbleData
import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXBubbleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXChartBaseSingleData
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXYAxisModel
import com.evtanix.ifind.market.detail.template.f9.hummer.linechart.legend.manager.LegendDataManager
import java.text.NumberFormat
import kotlin.math.max
import kotlin.math.min

/**
 * Holds no state of its own, so results depend only on the arguments. Most functions change the
 * HXBubbleData, PopCombinedData, HXYAxisModel or result list passed in rather than returning new
 * objects.
 */
object BubbleDataManager {

    /** 根据图表数据中的气泡配置，为每个气泡子项生成值数据 **/
    fun fillChartData(
        data: LineBarCombinedChartModel.LineBarCombinedChartData,
        bubbleData: HXBubbleData?,
        size: Int
    ) {
        if (bubbleData == null) return
        // When data.bubbleValue is null, this map is a new local one, so beans created in it are
        // filled here but are not attached to data.
        val bubbleDataBeanMap = data.bubbleValue ?: LinkedHashMap()
        for (singleData in bubbleData.bubbleSingleDatas) {
            val key = singleData.key
            // Each configured key gets a bean, so the !! reads below never see a missing map
            // entry.
            if (bubbleDataBeanMap[key] == null) {
                bubbleDataBeanMap[key] =
                    LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean()
            }
            val bubbleDataBean = bubbleDataBeanMap[key]!!
            // Must run before the !! reads of yValues, sizeValues and colors, because it replaces
            // a null list, or one whose length is not size, with a placeholder list of that
            // length.
            ensureValueLists(singleData, bubbleDataBean, size)
            singleData.valueName = bubbleDataBean.title ?: "--"
            val yValues = bubbleDataBean.yValues!!
            val sizeValues = bubbleDataBean.sizeValues!!
            singleData.sizeUnit = bubbleDataBean.sizeValueUnit ?: ""
            val colors = bubbleDataBean.colors!!
            var itemSize = 0
            // itemSize is the largest number of ';' parts in any x entry, and one BubbleValueData
            // is built per part. For example, yValues ["1;2", "3", null] gives itemSize 2.
            for (yStr in yValues) {
                val arr = yStr?.split(";")
                itemSize = max(itemSize, if (arr == null) 0 else arr.size)
            }
            // If every y string is null, itemSize stays 0 and no value data is added.
            if (itemSize > 0) {
                for (position in 0 until itemSize) {
                    val valueData = HXBubbleData.HXBubbleSingleData.BubbleValueData()
                    valueData.values = parseYValues(yValues, position)
                    valueData.sizes = parseSizes(yValues, sizeValues, position)
                    valueData.colors = parseColors(yValues, colors, position)
                    // Appends and does not clear singleData.valueDatas first, so calling
                    // fillChartData again on the same item adds more entries.
                    singleData.valueDatas.add(valueData)
                }
            }
        }
    }

    /** 列表为空或长度与 x 轴数量不一致时重新生成，并标记数据已变更 **/
    private fun ensureValueLists(
        singleData: HXBubbleData.HXBubbleSingleData,
        bubbleDataBean: LineBarCombinedChartModel.LineBarCombinedChartData.BubbleDataBean,
        xAxisSize: Int
    ) {
        // Each of the three lists is checked on its own. Any list that is replaced sets
        // singleData.changed to true, and the flag is never reset to false here.
        if (bubbleDataBean.yValues == null || bubbleDataBean.yValues!!.size != xAxisSize) {
            bubbleDataBean.yValues = BaseDataUtils.createDashes(xAxisSize)
            singleData.changed = true
        }
        if (bubbleDataBean.sizeValues == null || bubbleDataBean.sizeValues!!.size != xAxisSize) {
            bubbleDataBean.sizeValues = BaseDataUtils.createDashes(xAxisSize)
            singleData.changed = true
        }
        if (bubbleDataBean.colors == null || bubbleDataBean.colors!!.size != xAxisSize) {
            bubbleDataBean.colors = BaseDataUtils.createDashes(xAxisSize)
            singleData.changed = true
        }
    }

    /**
     * Returns one float per x entry, taken from the ';' part at the given position. A null string,
     * a missing part or an unparsable part gives NaN. For example, "1.5;abc" gives 1.5 at position
     * 0 and NaN at position 1.
     */
    private fun parseYValues(yValues: List<String?>, position: Int): List<Float> {
        val values = ArrayList<Float>()
        for (yValueStr in yValues) {
            val arr = yValueStr?.split(";")
            if (arr == null || arr.isEmpty()) {
                values.add(Float.NaN)
                continue
            }
            var value = arr[0].toFloatOrNull() ?: Float.NaN
            if (position != 0) {
                value = if (position < arr.size) arr[position].toFloatOrNull() ?: Float.NaN else Float.NaN
            }
            values.add(value)
        }
        return values
    }

    /**
     * Uses the same position rule as the y values, but it is gated by the y string. If the y entry
     * has the part but the size entry does not, the first size is reused. For example, y "3;4"
     * with size "10" gives 10 at position 1, while y "3" at position 1 gives NaN. yValues is
     * indexed by the size list's index, so it must be at least as long.
     */
    private fun parseSizes(
        yValues: List<String?>,
        sizeValues: List<String?>,
        position: Int
    ): List<Float> {
        val sizes = ArrayList<Float>()
        for ((index, sizeStr) in sizeValues.withIndex()) {
            val yArr = yValues[index]?.split(";")
            val arr = sizeStr?.split(";")
            if (arr == null || arr.isEmpty()) {
                sizes.add(Float.NaN)
                continue
            }
            var size = arr[0].toFloatOrNull() ?: Float.NaN
            if (position != 0) {
                size = if (position < (yArr?.size ?: 0)) {
                    if (position < arr.size) arr[position].toFloatOrNull() ?: Float.NaN else size
                } else {
                    Float.NaN
                }
            }
            sizes.add(size)
        }
        return sizes
    }

    /**
     * Follows the same rule as parseSizes. The color string is reused when it has fewer parts than
     * y, and "--" is returned when y lacks the position. A null color string or "--" becomes 0,
     * which buildPopBeans later treats as having no color.
     */
    private fun parseColors(
        yValues: List<String?>,
        colors: List<String?>,
        position: Int
    ): List<Int> {
        val colorList = ArrayList<Int>()
        for ((index, colorStr) in colors.withIndex()) {
            val arr = yValues[index]?.split(";")
            val colorArr = colorStr?.split(";")
            if (colorArr == null || colorArr.isEmpty()) {
                colorList.add(0)
                continue
            }
            var color = colorArr[0]
            if (position != 0) {
                color = if (position < (arr?.size ?: 0)) {
                    if (position < colorArr.size) colorArr[position] else color
                } else {
                    "--"
                }
            }
            colorList.add(if (color == "--") 0 else ColorUtils.parseColor(color))
        }
        return colorList
    }

    /**
     * 有效订阅指标为空/无数据时返回 true（全 NaN 或列表空）｜Returns true when subscribed value is empty or all NaN｜有効データなし判定
     */
    fun allValuesNaN(bubbleData: HXBubbleData?): Boolean {
        // Checks only the parsed y values and not the sizes. It returns true when there are no
        // items, no value data, or only NaN values.
        if (bubbleData == null) return true
        bubbleData.bubbleSingleDatas.forEach { single ->
            single.valueDatas.forEach { data ->
                data.values.forEach {
                    if (!it.isNaN()) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * 是否存在订阅轴标为“左”的有效指标｜Checks if subscription axis "left" has valid metric｜左軸が有効か
     */
    fun hasLeftAxisData(bubbleData: HXBubbleData?): Boolean {
        // Matches the exact string "left" without regard to isSelected, so an unselected item
        // still counts.
        if (bubbleData == null) return false
        bubbleData.bubbleSingleDatas.forEach {
            if (it.yDependency == "left") return true
        }
        return false
    }

    /**
     * 是否存在订阅轴标为“右”的有效指标｜Checks if subscription axis "right" has valid metric｜右軸が有効か
     */
    fun hasRightAxisData(bubbleData: HXBubbleData?): Boolean {
        // Matches the exact string "right" without regard to isSelected.
        if (bubbleData == null) return false
        bubbleData.bubbleSingleDatas.forEach {
            if (it.yDependency == "right") return true
        }
        return false
    }

    /**
     * 气泡数据转换为结构数据｜Convert bubble data to structured data｜バブルデータを構造化データに変換
     */
    fun fillPopData(
        bubbleData: HXBubbleData?,
        popCombinedData: PopCombinedData,
        startIndex: Int,
        endIndex: Int,
        maxRadius: Float,
        minRadius: Float
    ) {
        if (bubbleData == null) return
        val singleDatas = bubbleData.bubbleSingleDatas
        // Builds one dataset for each value position of each selected item.
        for ((index, singleData) in singleDatas.withIndex()) {
            //子项数据选中状态为true时，才参与绘制
            if (singleData.isSelected) {
                val valueDatas = singleData.valueDatas
                for ((valueIndex, valueData) in valueDatas.withIndex()) {
                    val bubbleDataSet = PopBubbleData.PopBubbleDataSet()
                    // getSizeList copies the y values, not the sizes, so the dataset's values are
                    // the bubble y positions.
                    val yList = getSizeList(valueData, startIndex, endIndex)  // yList
                    bubbleDataSet.values = yList
                    // The label joins the item index and the value index. For example, item 1 and
                    // value 0 give "bubble10".
                    bubbleDataSet.label = "bubble" + index + valueIndex
                    val colorList = getColorList(valueData, startIndex, endIndex) // colorList
                    bubbleDataSet.colors = colorList
                    // Radii are scaled against the size range of all value positions of this item,
                    // so bubbles from the same item share one scale.
                    val sizeList = computeRadii(singleData, valueData.sizes, startIndex, endIndex, maxRadius, minRadius)
                    bubbleDataSet.sizes = sizeList
                    bubbleDataSet.name = singleData.name
                    bubbleDataSet.drawBorders = false

                    // Any other yDependency value leaves the dataset's axisDependency at its
                    // default.
                    if (singleData.yDependency == "left") {
                        bubbleDataSet.axisDependency = YAxis.AxisDependency.LEFT
                    } else if (singleData.yDependency == "right") {
                        bubbleDataSet.axisDependency = YAxis.AxisDependency.RIGHT
                    }
                    bubbleDataSet.visible = true
                    popCombinedData.bubbleSets.add(bubbleDataSet)
                }
            }
        }
    }

    /**
     * 重新计算气泡大小，使气泡大小范围在传入的最大和最小半径之间
     */

    fun computeRadii(
        bubbleSingleData: HXBubbleData.HXBubbleSingleData?,
        bubbleSizeValues: List<Float>,
        startIndex: Int,
        endIndex: Int,
        maxRadius: Float,
        minRadius: Float,
    ): java.util.ArrayList<Float> {
        // Returns an empty list for a null item. Otherwise it returns one radius per index in the
        // window.
        val sizeList = ArrayList<Float>()
        if (bubbleSingleData == null) {
            return sizeList
        }

        //遍历当前子集的所有大小数据，计算最大值、最小值
        var maxY = -Float.MAX_VALUE
        var minY = Float.MAX_VALUE
        // sizes[i] is read without a length check, so endIndex must not exceed any sizes list of
        // this item.
        bubbleSingleData.valueDatas.forEach { valueData ->
            for (i in startIndex - 1 until endIndex) {
                val value = valueData.sizes[i]
                if (!value.isNaN()) {
                    maxY = kotlin.math.max(maxY, value)
                    minY = kotlin.math.min(minY, value)
                }
            }
        }

        //遍历大小数据，计算修正后的气泡大小，保证值在传入的最大和最小半径之间
        for (i in startIndex - 1 until endIndex) {
            if (bubbleSizeValues[i].isNaN()) {
                sizeList.add(0f)
            } else if (minY == maxY) {
                sizeList.add((maxRadius + minRadius) / 2)
            } else {
                sizeList.add((maxRadius - minRadius) * (bubbleSizeValues[i] - minY) / (maxY - minY) + minRadius)
            }
        }
        return sizeList
    }

    /**
     *  截取区间 [startIndex - 1, endIndex) 内的颜色数据
     */
    fun getColorList(
        bubbleValueData: HXBubbleData.HXBubbleSingleData.BubbleValueData?,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<Int> {
        val colorList = ArrayList<Int>()
        if (bubbleValueData == null) {
            return colorList
        }
        val colors = bubbleValueData.colors
        // Indices past the end of colors are skipped, so the result can be shorter than the window
        // and out of step with the values list.
        for (i in startIndex - 1 until endIndex) {
            if (i < colors.size) {
                colorList.add(colors[i])
            }
        }
        return colorList
    }


    /**
     *  截取区间 [startIndex - 1, endIndex) 内的 y 值数据
     */
    fun getSizeList(
        bubbleValueData: HXBubbleData.HXBubbleSingleData.BubbleValueData?,
        startIndex: Int,
        endIndex: Int
    ): ArrayList<Float> {
        // Despite its name, copies values, the y data, and skips indices past the list end.
        val sizeList = ArrayList<Float>()
        if (bubbleValueData == null) {
            return sizeList
        }
        val values = bubbleValueData.values
        for (i in startIndex - 1 until endIndex) {
            if (i < values.size) {
                sizeList.add(values[i])
            }
        }
        return sizeList
    }


    /**
     *  拼接指定位置上各组气泡大小的有效值（带大小单位）
     */
    fun formatYValues(bubbleSingleData: HXBubbleData.HXBubbleSingleData?, index: Int): String {
        // Collects the non-NaN sizes at index across all value positions and formats them with
        // sizeUnit. Returns "" for a null item or when nothing is valid.
        if (bubbleSingleData == null) {
            return ""
        }
        val tempList = ArrayList<Float>()
        bubbleSingleData.valueDatas.forEach { valueData ->
            val sizes = valueData.sizes
            if (index < sizes.size && !sizes[index].isNaN()) {
                tempList.add(sizes[index])
            }
        }
        return formatValues(tempList, bubbleSingleData.sizeUnit)
    }

    /**
     *  拼接指定位置上各组 y 值的有效值（带 y 轴单位）
     */
    fun formatSizeValues(bubbleSingleData: HXBubbleData.HXBubbleSingleData?, index: Int): String {
        // Collects the non-NaN y values at index and formats them with yUnit. buildPopBeans uses
        // this as the main popup value.
        if (bubbleSingleData == null) {
            return ""
        }
        val tempList = ArrayList<Float>()
        bubbleSingleData.valueDatas.forEach { valueData ->
            val values = valueData.values
            if (index < values.size && !values[index].isNaN()) {
                tempList.add(values[index])
            }
        }
        return formatValues(tempList, bubbleSingleData.yUnit)
    }

    /** 将数值格式化后追加单位，多个值以 ";" 分隔 **/
    private fun formatValues(valueList: List<Float>, unit: String?): String {
        if (valueList.isEmpty()) {
            return ""
        }
        // Uses the default-locale NumberFormat. For example, [1234.5, 2] with unit "%" becomes
        // "1,234.5%;2%" where the locale groups with commas.
        var result = NumberFormat.getInstance().format(valueList[0]) + unit
        for (i in 1 until valueList.size) {
            result = result + ";" + NumberFormat.getInstance().format(valueList[i]) + unit
        }
        return result
    }

    /** 组装气泡 PopBean **/
    fun buildPopBeans(
        bubbleData: HXBubbleData?,
        result: MutableList<ChartDataPopBean.SubChartDataPopBean>,
        pos: Int,
        startIndex: Int
    ) {
        if (bubbleData == null) return
        val singleDatas = bubbleData.bubbleSingleDatas
        singleDatas.forEach { singleItem ->
            //子项数据选中状态为true时，才参与绘制
            if (singleItem.isSelected) {
                // Turns the visible position into an absolute index. For example, pos 0 with
                // startIndex 5 gives realPos 4.
                val realPos = pos + startIndex - 1
                val colorList = ArrayList<Int>()
                val valueDatas = singleItem.valueDatas
                valueDatas.forEach {
                    // Colors equal to 0, which come from "--" or a missing color, are left out of
                    // the marker colors.
                    if (realPos < it.colors.size && it.colors[realPos] != 0) {
                        colorList.add(it.colors[realPos])
                    }
                }
                val formatSizeValues = formatSizeValues(singleItem, realPos)
                // The value row is added only when a formatted y value exists and at least one
                // non-zero color exists. One color gives shape 2 in that color. Several colors
                // give shape 6 with the item's own default and current colors.
                if (formatSizeValues.isNotEmpty() && colorList.isNotEmpty()) {
                    val item = ChartDataPopBean.SubChartDataPopBean()
                    item.name = singleItem.name
                    item.value = formatSizeValues
                    if (colorList.size == 1) {
                        item.resetColors(colorList[0])
                        item.shape = 2
                    } else {
                        item.shape = 6
                        item.resetColors(singleItem.defaultColor)
                        item.currentColor = singleItem.currentColor
                    }
                    result.add(item)
                }
                // The size row uses shape 3. It is added whenever a size is valid, even if the
                // value row above was skipped.
                val formatYValues = formatYValues(singleItem, realPos)
                if (formatYValues.isNotEmpty()) {
                    val item = ChartDataPopBean.SubChartDataPopBean()
                    item.name = singleItem.valueName
                    item.value = formatYValues
                    item.shape = 3
                    result.add(item)
                }
            }
        }
    }

    fun hasNoVisibleData(bubbleData: HXBubbleData?): Boolean {
        // Returns true when bubbleData is null or when no item is selected.
        if (bubbleData == null) return true
        var hasNoVisibleData = true
        bubbleData.bubbleSingleDatas.forEach { singleData ->
            if (singleData.isSelected) {
                hasNoVisibleData = false
            }
        }
        return hasNoVisibleData
    }

    /**
     * 遍历更新坐标轴最值范围 | Update axis min/max range during traversal | 走査中に軸の最小/最大範囲を更新
     */
    fun updateAxisRange(
        yAxisData: HXYAxisModel?,
        bubbleData: HXBubbleData?,
        startIndex: Int,
        endIndex: Int
    ) {
        if (yAxisData == null || bubbleData == null) return
        for (singleData in bubbleData.bubbleSingleDatas) {
            // Unselected items never widen the axis range.
            if (!singleData.isSelected) continue
            updateSingleAxisRange(yAxisData, singleData, startIndex, endIndex)
        }
    }

    /**
     * 使用指定区间遍历更新对应坐标轴最值 | Update relevant axis min/max with given range | 指定範囲で走査し対応軸を更新
     */
    private fun updateSingleAxisRange(
        yAxisData: HXYAxisModel,
        singleData: HXBubbleData.HXBubbleSingleData,
        startXIndex: Int,
        lastIndex: Int
    ) {
        // Only widens the current min and max, so the caller must seed them beforehand, for
        // example by resetting them before the traversal. Items whose yDependency is neither
        // "left" nor "right" are ignored.
        singleData.valueDatas.forEach { valueData ->
            for (i in startXIndex - 1 until lastIndex) {
                if (i < valueData.values.size && !valueData.values[i].isNaN()) {
                    if (singleData.yDependency == "left") {
                        yAxisData.leftMaxValue = max(yAxisData.leftMaxValue, valueData.values[i])
                        yAxisData.leftMinValue = min(yAxisData.leftMinValue, valueData.values[i])
                    } else if (singleData.yDependency == "right") {
                        yAxisData.rightMaxValue = max(yAxisData.rightMaxValue, valueData.values[i])
                        yAxisData.rightMinValue = min(yAxisData.rightMinValue, valueData.values[i])
                    }
                }
            }
        }
    }

    /**
     * 添加图例数据，用于配置图例显示 | Add legend data for chart legend display | 凡例表示用にデータを追加
     */
    fun addLegendData(
        bubbleData: HXBubbleData?,
        legendBean: LineBarCombinedChartModel.LineBarCombinedChartStyle.LineBarCombinedChartLegend,
        legendDataManager: LegendDataManager
    ) {
        if (bubbleData == null) return
        // A missing or non-integer selectIndex falls back to 0. The filter list, the chosen title
        // and the key must be non-null, or the !! calls throw.
        val selectIndex = legendBean.selectIndex?.toIntOrNull() ?: 0
        val title = legendBean.filter!![selectIndex].title!!
        val color = legendBean.color ?: "#FF3366FF"
        val key = legendBean.key!!
        val yDependency = legendBean.yDependency ?: "left"
        val singleValueData = HXBubbleData.HXBubbleSingleData()
        singleValueData.key = key
        singleValueData.name = title
        // A value such as "#FF0000,#00FF00" sets the default color and then the current color. A
        // value without a comma, including the fallback "#FF3366FF", leaves both colors as
        // HXBubbleSingleData initializes them.
        val strArray = color.split(",")
        if (strArray.size > 1) {
            singleValueData.defaultColor = ColorUtils.parseColor(strArray[0])
            singleValueData.currentColor = ColorUtils.parseColor(strArray[1])
        }
        singleValueData.yDependency = yDependency

        if (yDependency == "left") {
            singleValueData.yUnit = legendDataManager.leftUnit
        } else if (yDependency == "right") {
            singleValueData.yUnit = legendDataManager.rightUnit
        }
        // The new item is appended without checking for an existing item with the same key.
        bubbleData.bubbleSingleDatas.add(singleValueData)
    }

    /**
     * 修改 bubbleData 的选中状态 | Modify selection state of bubbleData | バブルデータの選択状態を修正
     */
    fun setSelectState(bubbleData: HXBubbleData?, legendKey: String?, selectState: Boolean) {
        if (bubbleData == null) return
        val singleDatas = bubbleData.bubbleSingleDatas
        // Only the first item whose key equals legendKey is updated, and the loop then stops. A
        // null legendKey matches an item whose key is null.
        for (item in singleDatas) {
            val singleData = item as HXChartBaseSingleData
            if (singleData.key == legendKey) {
                singleData.isSelected = selectState
                return
            }
        }
    }
}
