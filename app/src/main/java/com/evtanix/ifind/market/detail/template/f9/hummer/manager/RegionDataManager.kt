/*
 * Turns per-line region segments, which are keyed x/y string lists, into full-length y series and
 * then into chart point series. applyRegionData fills each line's yValues and rawValues by placing
 * every segment at the position of its first x value in data.xValue, with "--" everywhere else.
 * addRegionPoints then builds one point series per selected line over a start/end window, using
 * LineDataManager for extras, segment colors and circle colors. applyRegionData has to run first,
 * because buildRegionValues indexes into yValues.
 */
package com.evtanix.ifind.market.detail.template.f9.hummer.manager

import com.evtanix.hexinuilib.component.customchart.model.PopCombinedData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.switchbutton.ColorUtils
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.market.detail.template.f9.hummer.bean.HXLineData

object RegionDataManager {

    // maxValue where the line has a value, NaN elsewhere, for indices startIndex - 1 until endIndex
    private fun buildRegionValues(
        singleLineData: HXLineData.HXLineSingleData,
        maxValue: Float,
        startIndex: Int,
        endIndex: Int,
    ): ArrayList<Float> {
        val list = ArrayList<Float>()
        // startIndex is one-based: startIndex 1 and endIndex 5 read indices 0..4, five values.
        // startIndex must be at least 1 and endIndex at most yValues.size.
        for (i in startIndex - 1 until endIndex) {
            if (!singleLineData.yValues[i].isNaN()) {
                list.add(maxValue)
            } else {
                list.add(Float.NaN)
            }
        }
        return list
    }

    /**
     * Adds one point series per enabled line; "line" plus the index in lineDataList keeps subtitles
     * distinct even when disabled lines are skipped.
     */
    fun addRegionPoints(
        regionData: HXLineData?,
        popCombinedData: PopCombinedData,
        startIndex: Int,
        endIndex: Int,
        maxValue: Float,
    ) {
        if (regionData == null) return
        regionData.lineDataList.forEachIndexed { index, data ->
            if (!data.isSelected) return@forEachIndexed
            val pointData = PopLineData.PopLinePointData()
            pointData.floatValues = buildRegionValues(data, maxValue, startIndex, endIndex)
            pointData.extras = LineDataManager.buildLineDataMap(data, startIndex, endIndex)
            pointData.subtitle = "line$index"
            pointData.title = data.title
            // The line's parsed color int is carried in pointIndex.
            pointData.pointIndex = data.color
            // The width is applied only when the custom flag is set; toInt truncates, so 1.5
            // becomes 1.
            if (data.isCustomLineWidth) {
                data.lineWidth?.toInt()?.let {
                    pointData.lineWidth = it
                }
            }
            val validCount = LineDataManager.countValidValues(data, startIndex, endIndex)
            pointData.description = data.key
            // Segment colors are set only when the window has gaps. Circles are added only if the
            // valid points do not exceed the threshold, which defaults to 13; for example, 10
            // valid points with no threshold get circles.
            if (pointData.floatValues.contains(Float.NaN)) {
                pointData.colorList = LineDataManager.getLineSegmentColors(data, regionData, startIndex, endIndex)
                if (validCount <= (regionData.pointShowThreshold ?: 13)) {
                    pointData.circleColors = LineDataManager.getCircleColors(regionData, data, startIndex, endIndex)
                }
            }
            // fillAlpha carries the axis index for the line's y dependency.
            pointData.fillAlpha = YAxisDataManager.getAxisIndex(data.yDependency)
            popCombinedData.linePoints.add(pointData)
        }
    }

    fun applyRegionData(
        style: LineBarCombinedChartModel.LineBarCombinedChartStyle,
        data: LineBarCombinedChartModel.LineBarCombinedChartData,
        lineData: HXLineData?,
        size: Int,
    ) {
        if (lineData == null) return
        // Missing maps become empty ones, so every line then falls into the empty-data case below.
        val regionXValue = data.regionXValue ?: mutableMapOf()
        val regionYValue = data.regionYValue ?: mutableMapOf()
        val xValue = data.xValue
        // Counts lines filled so far and picks the matching lineColors entry. Processing stops at
        // the first invalid line, so index always equals the line's position in lineDataList.
        var index = 0
        lineData.lineDataList.forEach { data ->
            val key = data.key
            val regionYValues = regionYValue[key]
            val regionXValues = regionXValue[key]
            // The first line without consistent region data is marked empty and ends the processing
            if (regionYValues == null || regionXValues == null || regionYValues.size != regionXValues.size
                || regionXValues.isEmpty() || xValue == null || xValue.isEmpty()
            ) {
                data.isEmptyData = true
                return
            }
            // One slot per x position; slots that no segment overwrites stay "--" and later become
            // NaN.
            val list = BaseDataUtils.createDashes(size)
            regionXValues.forEachIndexed { regionXIndex, subRegionXValues ->
                val subRegionValues = regionYValue[key]?.get(regionXIndex)
                if (subRegionValues == null || subRegionValues.isEmpty() || subRegionXValues.isEmpty()
                    || subRegionValues.size != subRegionXValues.size
                ) {
                    // A segment with empty or mismatched lists is skipped, and the other segments
                    // are still placed.
                    return@forEachIndexed
                }
                val firstRegionValue = subRegionXValues[0]
                // A segment is anchored at its first x value and written contiguously from there.
                // With xValue [a,b,c,d,e], segment x [c,d] and y ["1","2"] set slots 2 and 3. The
                // anchor plus the segment length must not exceed size.
                val firstEffectiveIndex = xValue.indexOf(firstRegionValue)
                if (firstEffectiveIndex < 0) return@forEachIndexed
                subRegionValues.forEachIndexed { ii, value ->
                    list[ii + firstEffectiveIndex] = value
                }
            }
            // Appends to any existing values; a null value gives NaN and "", while "--" gives NaN
            // with raw "--".
            list.forEach { value ->
                data.yValues.add(value?.toFloatOrNull() ?: Float.NaN)
                data.rawValues.add(value ?: "")
            }
            // A legend color at this line's index overrides the line color, and a null entry falls
            // back to the default. Lines beyond the list keep their color.
            if (style.legendColor?.lineColors != null) {
                val lineColorSize = style.legendColor?.lineColors?.size ?: 0
                if (lineColorSize > index) {
                    val colorStr = style.legendColor?.lineColors?.get(index) ?: "#FF3366FF"
                    data.color = ColorUtils.parseColor(colorStr)
                }
            }
            index++
        }
    }
}
