/*
 * Converts lists of time-stamped chart data into indexed plot rows per series, and keeps a
 * timestamp-sorted list of time scale points. setSeriesData maps each input item to a PlotRow
 * through toValueArray and createPlotRow, then stores the rows. It rebuilds the time scale points
 * from that series' rows and compares them with the current ones in updateTimeScalePoints.
 * buildUpdateResponse then reports either every series plus the full point list when the time
 * scale changed, or only the updated series when it did not. The rows map, the last-time map and
 * the point list are concurrent collections that every call reads and replaces.
 */
package com.evtanix.android.finance.chart.model

import com.evtanix.android.finance.chart.api.AbstractTimeData
import com.evtanix.android.finance.chart.api.CandlestickData
import com.evtanix.android.finance.chart.api.CircleData
import com.evtanix.android.finance.chart.api.CompositeData
import com.evtanix.android.finance.chart.api.DrawableData
import com.evtanix.android.finance.chart.api.HistogramData
import com.evtanix.android.finance.chart.api.LineData
import com.evtanix.android.finance.chart.api.PartLineData
import com.evtanix.android.finance.chart.api.SingleValueData
import com.evtanix.android.finance.chart.api.StickData
import com.evtanix.android.finance.chart.api.TextData
import com.evtanix.android.finance.chart.api.TriangleData
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.max
import kotlin.math.min

private const val TAG = "DataLayer"

class DataLayer {

    /**
     * Result of one data update; series is filled into a linked map, so entries keep the order in
     * which they were added.
     */
    class DataUpdateResponse(
        val series: MutableMap<Series, SeriesChanges>,
        val timeScale: TimeScaleChanges
    )

    class SeriesChanges(val data: List<PlotRow>)

    /**
     * firstChangedPointIndex and points stay null when the time scale did not change; baseIndex is
     * the highest last-row index across all stored series.
     */
    class TimeScaleChanges(
        var firstChangedPointIndex: Int? = null,
        var points: List<TimeScalePoint>? = null,
        val baseIndex: Int?
    )

    class InternalTimeScalePoint(
        time: TimePoint,
        val pointData: TimePointData
    ) : TimeScalePoint(time)

    /**
     * Links one time point to the row each series has there; index is kept equal to the row
     * indices by updatePointIndex.
     */
    class TimePointData(var index: Int = 0) {
        val rowsBySeries: MutableMap<Series, PlotRow> = mutableMapOf()
    }

    /**
     * Writes the same index into the point data and into every row attached to it, so the rows
     * follow the point's position in the sorted time scale.
     */
    private fun updatePointIndex(pointDate: TimePointData, index: Int) {
        pointDate.index = index
        pointDate.rowsBySeries.forEach { v ->
            v.value.index = index
        }
    }

    /**
     * 将entity的value值转为对应的double类型数组
     * */
    private fun <T : AbstractTimeData> toValueArray(timeData: T): DoubleArray {
        // Packs each type's values in a fixed order: open, high, low, close for candlesticks; the
        // single value four times so it fits the same four-slot layout; edge then vertex for
        // triangles; y2 then y1 for sticks. Composites get one NaN, since their children carry
        // their own values. The first matching branch wins, and unknown types give an empty array.
        return when (timeData) {
            is CandlestickData -> doubleArrayOf(
                timeData.open,
                timeData.high,
                timeData.low,
                timeData.close
            )
            is SingleValueData -> doubleArrayOf(
                timeData.getValue(),
                timeData.getValue(),
                timeData.getValue(),
                timeData.getValue()
            )
            is TextData -> doubleArrayOf(timeData.getPrice())
            is TriangleData -> doubleArrayOf(timeData.getEdgeValue(), timeData.getVertexValue())
            is StickData -> doubleArrayOf(timeData.getY2(), timeData.getY1())
            is CompositeData -> doubleArrayOf(Double.NaN)
            else -> doubleArrayOf()
        }
    }

    private val rowsBySeries = ConcurrentHashMap<Series, List<PlotRow>>()

    /**
     * Time of the last row of each series, kept in step with rowsBySeries by storeSeriesRows.
     */
    private val timePointsBySeries = ConcurrentHashMap<Series, TimePoint>()

    /**
     * Replaced as a whole by updateTimeScalePoints rather than edited in place;
     * buildUpdateResponse hands out a copy.
     */
    private var timeScalePoints = CopyOnWriteArrayList<InternalTimeScalePoint>()

    /**
     * Returns null only when no series is stored; otherwise the largest last-row index, so series
     * whose last indices are 4 and 9 give 9.
     */
    private fun getLastRowIndex(): Int? {
        if (rowsBySeries.isEmpty()) {
            return null
        }
        var result = 0
        rowsBySeries.forEach { (_, rows) ->
            if (rows.isNotEmpty()) {
                result = max(result, rows.last().index)
            }
        }
        return result
    }

    private fun buildUpdateResponse(
        updatedSeries: Series,
        firstChangedPointIndex: Int
    ): DataUpdateResponse {
        // Read after the new rows were stored, so it reflects the state after this update.
        val lastIndex = getLastRowIndex()
        val timeScaleResponse =
            TimeScaleChanges(
                firstChangedPointIndex = null,
                points = null,
                baseIndex = lastIndex
            )
        val result = DataUpdateResponse(
            series = linkedMapOf(),
            timeScale = timeScaleResponse
        )
        // -1 means the time scale is unchanged, so only the updated series is sent; any other
        // value resends every series and a snapshot of all points.
        if (firstChangedPointIndex != -1) {
            rowsBySeries.forEach { (eachSeries, seriesRows) ->
                result.series[eachSeries] = SeriesChanges(seriesRows)
            }
            result.timeScale.points = timeScalePoints.toList()
            result.timeScale.firstChangedPointIndex = firstChangedPointIndex
        } else {
            val seriesDataChanges =
                SeriesChanges(rowsBySeries[updatedSeries] ?: emptyList())
            result.series[updatedSeries] = seriesDataChanges
        }
        return result
    }

    /**
     * 获取首次变化的索引值
     * */
    private fun updateTimeScalePoints(newTimePoints: List<InternalTimeScalePoint>): Int {
        // Compares old and new points position by position and returns the first index whose
        // timestamp differs, or -1 if both lists match; leading points that match get their index
        // rewritten.
        var firstChangedPointIndex = -1
        timeScalePoints.forEachIndexed { index, value ->
            // 只记录第一个变化的位置，其后的点统一在下面重排索引
            if (firstChangedPointIndex != -1) {
                // Acts as a continue: once a change is found, the remaining iterations do nothing.
                return@forEachIndexed
            }
            // The old list is longer than the new one, so the new list's end is taken as the
            // change position; the size check below never runs in this case.
            if (index >= newTimePoints.size) {
                firstChangedPointIndex = newTimePoints.size
                return@forEachIndexed
            }
            if (value.time.timestamp != newTimePoints[index].time.timestamp) {
                firstChangedPointIndex = index
                return@forEachIndexed
            }
            // Points before the first change keep their position, but they are new objects, so
            // their index is set here.
            newTimePoints[index].let { updatePointIndex(it.pointData, index) }
        }
        // Covers a longer new list: old [10, 20] and new [10, 20, 30] match inside the loop, so
        // the change starts at 2.
        if (firstChangedPointIndex == -1 && timeScalePoints.size != newTimePoints.size) {
            firstChangedPointIndex = min(timeScalePoints.size, newTimePoints.size)
        }
        if (firstChangedPointIndex == -1) {
            // Identical timestamps leave the stored points untouched.
            return -1
        }
        // Reindexes every point from the change on; for example, old [10, 20, 30] and new [10, 25,
        // 30, 40] give 1 and reindex 1 to 3. When the new list is shorter, nothing is left to
        // reindex.
        if (firstChangedPointIndex < newTimePoints.size) {
            (firstChangedPointIndex until newTimePoints.size).forEach {
                updatePointIndex(newTimePoints[it].pointData, it)
            }
        }
        timeScalePoints = CopyOnWriteArrayList(newTimePoints)
        return firstChangedPointIndex
    }

    /**
     * Empty rows remove the series from both maps, so getLastRowIndex and later responses no
     * longer see it.
     */
    private fun storeSeriesRows(series: Series, seriesRows: List<PlotRow>) {
        if (seriesRows.isNotEmpty()) {
            rowsBySeries[series] = seriesRows
            timePointsBySeries[series] = seriesRows.last().time
        } else {
            rowsBySeries.remove(series)
            timePointsBySeries.remove(series)
        }
    }

    private fun createPlotRow(
        index: Int,
        timePoint: TimePoint,
        valueArray: DoubleArray,
        timeData: AbstractTimeData
    ): PlotRow {
        // Picks the row type from the data type; line, circle and triangle data share
        // CandlestickPlotRow with only a colour, and unknown types get one with no extras.
        return when (timeData) {
            is LineData -> CandlestickPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.color
            )
            is HistogramData -> CandlestickPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.color,
                isHollow = timeData.isHollow
            )
            is CandlestickData -> CandlestickPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.color,
                timeData.barRenderType,
                isHollow = timeData.isHollow
            )
            is CircleData -> CandlestickPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.color
            )
            is TextData -> TextPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.getText(),
                timeData.getPosition(),
                timeData.getColor(),
                timeData.getSize()
            )
            is TriangleData -> CandlestickPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.getColor()
            )
            is StickData -> StickPlotRow(
                index,
                timePoint,
                valueArray,
                timeData.getBarWidth(),
                timeData.isHollow(),
                timeData.getColor(),
                timeData.getSolidColor()
            )
            is PartLineData -> PartLinePlotRow(
                index,
                timePoint,
                valueArray,
                timeData.color,
                timeData.id
            )
            is DrawableData -> DrawablePlotRow(
                index,
                timePoint,
                valueArray,
                timeData.drawable,
                timeData.horizontalAlign,
                timeData.verticalAlign
            )
            else -> CandlestickPlotRow(index, timePoint, valueArray)
        }
    }

    /**
     * 清空所有Series
     * **/
    fun clear() {
        // Empties all three collections without building a response.
        timePointsBySeries.clear()
        rowsBySeries.clear()
        timeScalePoints.clear()
    }

    /**
     * 清空指定Series，替换成空数据
     * **/
    fun clearSeries(series: Series): DataUpdateResponse {
        var timePoints: List<AbstractTimeData> = emptyList()
        // Empty data skips the time scale update, so the response holds only this series, with no
        // rows.
        return setSeriesData(series, timePoints)
    }

    /**
     * 更新单个系列的数据
     * **/
    fun <T : AbstractTimeData> setSeriesData(series: Series, data: List<T>): DataUpdateResponse {
        var seriesRows = emptyList<PlotRow>()
        // Stays null for empty data, which skips the time scale update and later maps to -1.
        var seriesChangedPointIndex: Int? = null
        rowsBySeries[series]
        if (data.isNotEmpty()) {
            // 这个值表示首次变化的索引，默认-1
            seriesChangedPointIndex = -1
            var seriesOffset = 0
            // Each row's index is the item's position in data; a composite item yields one
            // CompositePlotRow whose children share its index and time.
            seriesRows = data.map { nowData ->
                val time = TimePoint(nowData.timeMills)
                val valueArray = toValueArray(nowData)
                val newPlotRow = if (nowData is CompositeData) {
                    val compositePlotRows = nowData.items.map {
                        val value = toValueArray(it)
                        createPlotRow(seriesOffset, time, value, it)
                    }
                    CompositePlotRow(seriesOffset, time, valueArray, compositePlotRows)
                } else {
                    createPlotRow(seriesOffset, time, valueArray, nowData)
                }
                seriesOffset++
                newPlotRow
            }
        }
        // Stored before the time scale update; the same row objects then get their sorted indices
        // through updatePointIndex.
        storeSeriesRows(series, seriesRows)
        if (seriesChangedPointIndex != null) {
            // Builds the new time scale from this series' rows alone, sorted by timestamp, with
            // each point holding its row under this series.
            val newTimeScalePoints =
                seriesRows.map {
                    InternalTimeScalePoint(
                        it.time, TimePointData(it.index)
                    ).apply {
                        pointData.rowsBySeries[series] = it
                    }
                }.sortedBy { it.time.timestamp }
            seriesChangedPointIndex = updateTimeScalePoints(newTimeScalePoints)
        }
        return buildUpdateResponse(series, seriesChangedPointIndex ?: -1)
    }
}
