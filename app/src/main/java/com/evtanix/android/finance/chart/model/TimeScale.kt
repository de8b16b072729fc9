package com.evtanix.android.finance.chart.model

import android.util.Log
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.lowerBound
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.ceil
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange

/**
 * Log tag for time scale messages.
 */
private const val TAG = "TimeScale"

class TimeScale(private val model: ChartModel, private val localizationOptions: LocalizationOptions) {

    private var dirty: Boolean = true

    var baseIndex: Int? = null

    var rightOffset: Float = 0f
        private set

    var barSpacing: Float = SizeUtils.instance.dp6
        private set

    var options: TimeScaleOptions = TimeScaleOptions()
        private set
    var width: Int = 0
        private set
    var visibleRangeListener: ((ClosedFloatingPointRange<Float>?) -> Unit)? = null
    private var points: List<TimeScalePoint> = emptyList()
    private var visibleRange = TimeScaleVisibleRange.empty()

    fun isNotReady(ignoreWidth: Boolean = false): Boolean {
        return if (ignoreWidth) {
            points.isEmpty() || baseIndex == null
        } else {
            width == 0 || points.isEmpty() || baseIndex == null
        }
    }

    private fun getMaxRightOffset(): Float {
        options.rightOffsetWidth?.let { offset ->
            if (barSpacing != 0f) {
                // Converts the configured pixel gap into bars. Example: 60 px at 6 px per bar
                // allows at most 10 empty bars right of the base point.
                return (offset / barSpacing)
                    .coerceAtLeast(0f)
            }
        }
        return 0f
    }

    private fun getMaxBarSpacing(): Float {
        return options.maxBarSpacing ?: SizeUtils.instance.dp36
    }

    private fun getMinBarSpacing(): Float {
        return options.minBarSpacing ?: SizeUtils.instance.defaultRatio
    }

    private fun getMinRightOffset(): Float? {
        val firstIndex = getFirstIndexOrNull()
        val base = baseIndex
        // 第一个点最多移到图表最左侧
        if (firstIndex != null && base != null) {
            // Offset at which point 0 sits at the left edge. Example: width 600, barSpacing 6,
            // base 99 gives 0 - 99 - 1 + 100 = 0, so a full screen exactly fits 100 points.
            return firstIndex - base - 1 + width / barSpacing
        }
        return null
    }

    private fun xToFloatIndex(x: Float): Float {
        // Inverse of indexToX without its half-bar shift: x = width - 1 is float index 0 from the
        // base; each barSpacing pixel leftward adds one.
        return ((width - 1 - x) / barSpacing)
    }

    private fun updateVisibleRange() {
        if (!dirty) {
            return
        }
        dirty = false
        if (isNotReady()) {
            applyVisibleRange(TimeScaleVisibleRange.empty())
            return
        }
        val base = getBaseIndexOrZero()
        // Number of bars that fit in the width; may be fractional, so the range ends need not be
        // whole indices.
        val floatIndex = width / barSpacing
        var right = base + rightOffset
        var left = right - floatIndex + 1
        // When there are fewer bars than the width holds, the range is pinned to start at 0 and
        // keeps its full width instead of going negative.
        if (left < 0) {
            left = 0f
            right = floatIndex + left - 1
        }

        val newVisibleRange: TimeScaleVisibleRange = TimeScaleVisibleRange(left.toFloat()..right.toFloat())
        applyVisibleRange(newVisibleRange)
    }

    private fun applyVisibleRange(newVisibleRange: TimeScaleVisibleRange) {
        if (visibleRange != newVisibleRange) {
            Log.i("TimeScale", "setVisibleRange: changed newVisibleRange = $newVisibleRange")
        }
        val oldVisibleRange = this.visibleRange
        visibleRange = newVisibleRange
        // The listener fires only when the logical range changes, and also fires whenever the old
        // range had no logical range, even if the new one has none too.
        oldVisibleRange.logicalRange?.run {
            if (this == visibleRange.logicalRange) {
                return@run
            }
            visibleRangeListener?.invoke(visibleRange.logicalRange)
        } ?: visibleRangeListener?.invoke(visibleRange.logicalRange)
    }

    private fun xToFloatIndexClamped(x: Float, isOverIndex: Boolean = true): Float {
        val floatIndex = xToFloatIndex(x)
        val base = getBaseIndexOrZero()
        val offset = rightOffset - floatIndex
        // With isOverIndex false, a position right of the base point is reported as the base index
        // instead of an index past it.
        if (!isOverIndex && offset > 0) {
            return base.toFloat()
        }
        return base + offset
    }

    private fun clampBarSpacing() {
        val min = getMinBarSpacing()
        if (barSpacing < min) {
            barSpacing = min.toFloat()
            dirty = true
        }
        if (width != 0) {
            val maxBarSpacing = getMaxBarSpacing()
            if (barSpacing > maxBarSpacing) {
                barSpacing = maxBarSpacing
                dirty = true
            }
        }
    }

    private fun clampRightOffset() {
        // The maximum is applied first and the minimum second, so when both conflict (few points,
        // wide chart) the minimum wins and the first point stays at the left edge.
        val maxRightOffset = getMaxRightOffset()
        if (rightOffset > maxRightOffset) {
            rightOffset = maxRightOffset.toFloat()
            dirty = true
        }
        val minRightOffset = getMinRightOffset()
        if (minRightOffset != null && rightOffset < minRightOffset) {
            rightOffset = minRightOffset
            dirty = true
        }
    }

    private fun getBaseIndexOrZero() = baseIndex ?: 0

    private fun getFirstIndexOrNull(): Int? {
        return if (points.isEmpty()) {
            null
        } else {
            0
        }
    }

    fun indexToX(i: Int): Float {
        if (isNotReady()) {
            return 0f
        }
        val indexFromRight = getBaseIndexOrZero() + rightOffset - i
        // The 0.5 centres the point in its bar. Example: width 600, barSpacing 6, base 99, offset
        // 0, i 99 gives 600 - 3 - 1 = 596.
        return ((width - (indexFromRight + 0.5) * barSpacing - 1).toFloat())
    }

    fun getTimePointAt(i: Int, isFitOutRange: Boolean = false): TimePoint? {
        return if (i in 0..points.size - 1) {
            points[i].time
        } else if (isFitOutRange) {
            if (i < 0) {
                points.firstOrNull()?.time
            } else {
                points.lastOrNull()?.time
            }

        } else {
            null
        }
    }

    fun getPointAt(i: Int): TimeScalePoint? {
        if (i in 0..points.lastIndex) {
            return points[i]
        } else {
            Log.w("TimeScale", "indexToTimeScalePoint: index out range, index = $i and size = ${points.size}")
            return null
        }
    }

    fun updatePointCoordinates(points: List<ITimedValue>, visibleRange: IntRange? = null) {
        val baseIndex = getBaseIndexOrZero()
        val range = visibleRange ?: points.indices
        for (index in range) {
            val point = points[index].timedValue
            // Uses the timedValue's time as its index, so it must equal the point's position in
            // the scale, not a timestamp.
            val coordinate = baseIndex + rightOffset - point.time + 0.5f
            point.xCoordinate = width - coordinate * barSpacing
        }
    }

    fun setPoints(newPoints: List<TimeScalePoint>) {
        dirty = true
        points = newPoints
        clampRightOffset()
    }

    fun setRightOffset(rightOffset: Float) {
        dirty = true
        this.rightOffset = rightOffset
        clampRightOffset()
        model.updateAllPanes()
        model.invalidateCursorLevel()
    }

    private fun setBarSpacingInternal(value: Float) {
        val oldBarSpacing = barSpacing
        barSpacing = value
        clampBarSpacing()
        // Compares against the requested value, not the clamped one, so a request that clamps back
        // to the old spacing still marks the range dirty.
        if (oldBarSpacing != value) {
            dirty = true
        }
        clampRightOffset()
        model.updateAllPanes()
        model.invalidateCursorLevel()
    }

    fun setWidth(value: Int) {
        if (value <= 0) {
            return
        }
        val lastWidth = width
        if (lastWidth == value) {
            return
        }
        width = value
        dirty = true
        if (options.lockVisibleTimeRangeOnResize == true && lastWidth != 0) {
            // Scales spacing by the width ratio so the same number of bars stays visible; skipped
            // on the first layout when there is no previous width.
            barSpacing = barSpacing * width / lastWidth
        }
        clampBarSpacing()
        clampRightOffset()
    }

    fun xToIndex(x: Float, isOverIndex: Boolean = true): Int {
        val ceil = ceil(xToFloatIndexClamped(x, isOverIndex = isOverIndex))
        return ceil.toInt()
    }

    fun timeToIndex(time: Long, findNearest: Boolean): Int? {
        if (points.isEmpty()) {
            return null
        }
        val lastPoint = points.last().time.timestamp
        if (time > lastPoint) {
            return if (findNearest) {
                points.size - 1
            } else {
                null
            }
        }
        // lowerBound finds the first point whose timestamp is not less than time; since time is at
        // most the last timestamp here, index is in bounds.
        val index = lowerBound(points, time, { value, key ->
            value.time.timestamp < key
        })
        val timePoint = points[index].time
        // A time between two points matches the later one when findNearest is set, otherwise it is
        // not found.
        return if (time < timePoint.timestamp) {
            if (findNearest) {
                index
            } else {
                null
            }
        } else {
            index
        }
    }

    fun zoom(zoomPoint: Float, scale: Float) {
        // Takes the index under the zoom point before and after changing spacing, then shifts the
        // offset by the difference so that index stays under the finger.
        val pointFloatIndex = xToFloatIndexClamped(zoomPoint)

        // Each unit of scale changes spacing by a tenth of its current value, e.g. 6 px with scale
        // 1 becomes 6.6 px.
        setBarSpacingInternal(barSpacing + scale * (barSpacing / 10))

        val newPointFloatIndex = xToFloatIndexClamped(zoomPoint)
        setRightOffset(rightOffset + pointFloatIndex - newPointFloatIndex)
    }

    fun updateOptions(timeScaleOptions: TimeScaleOptions) {
        this.options.merge(timeScaleOptions)

        timeScaleOptions.barSpacing?.let { setBarSpacingInternal(it) }
        timeScaleOptions.rightOffset?.let { setRightOffset(it) }
        model.invalidateCursorLevel()
    }

    fun setVisibleRange(range: ClosedRange<Float>) {
        fitRange(range)
    }

    private fun fitRange(range: ClosedRange<Float>) {
        if (width == 0) {
            Log.e("TimeScale", "setVisibleRange: width is 0")
            return
        }
        val intervalBarCount = (range.endInclusive - range.start + 1)
        // Spacing is derived so the end - start + 1 bars of the inclusive range cover the
        // width.
        setBarSpacingInternal((width / intervalBarCount))

        // Assigns the field directly because setRightOffset would redraw before the dirty flag and
        // clamp are done here.
        rightOffset = (range.endInclusive - getBaseIndexOrZero())
        clampRightOffset()

        dirty = true
        model.updateAllPanes()
        model.invalidateCursorLevel()
    }

    fun updateBaseIndex(baseIndex: Int?) {
        if (this.baseIndex != baseIndex) {
            Log.i("TimeScale", "setBaseIndex: index changed $baseIndex")
        }
        dirty = true
        this.baseIndex = baseIndex
        clampRightOffset()
    }

    fun scrollByPixels(deltaX: Float) {
        val indexDeltaX = deltaX / barSpacing
        // Dragging right (positive delta) moves the view toward older points, so the offset
        // shrinks.
        rightOffset -= indexDeltaX
        dirty = true
        clampRightOffset()
    }

    fun scrollByIndex(indexDelta: Float) {
        rightOffset -= indexDelta
        dirty = true
        clampRightOffset()
    }

    fun getVisibleIndexRange(): IntRange? {
        updateVisibleRange()
        return visibleRange.toIntRange()
    }

    fun getTimeMarks(): List<TimeMark>? {
        // Computing the visible range first also clears the dirty flag; the readiness check
        // follows because the range may be the empty default.
        var range: IntRange = getVisibleIndexRange() ?: return null
        if (isNotReady()) return null
        val list = mutableListOf<TimeMark>()
        val pointLastIndex = points.lastIndex
        val markerUseDataSize = options.markerUseDataSize ?: false
        if (markerUseDataSize) {
            // Keeps markers off the empty bars past the last point when marks follow the data
            // size.
            range = IntRange(range.first, minOf(range.last, pointLastIndex))
        }
        val markers = buildMarkers(range)
        val pointsLastX = indexToX(pointLastIndex)
        // The last point's x is capped at the width so marks never run past the right edge.
        val defaultEndX = if (markerUseDataSize) pointsLastX.coerceAtMost(width.toFloat()) else width.toFloat()
        markers.forEachIndexed { order, marker ->
            val timePoint = getTimePointAt(marker.index, true)
            val label =
                timePoint?.let(::formatTime)
                    .orEmpty()
            val x = options.markXCoordinateBuilder?.invoke(order, defaultEndX, markers.size) ?: indexToX(marker.index)
            if (label.isNotBlank()) {
                val timeMark =
                    TimeMark(
                        coordinate = x,
                        label = label,
                        indexTimeScale = marker.index,
                        timeStamp = timePoint?.timestamp,
                        index = order
                    )
                list.add(timeMark)
            }
        }
        return list
    }

    private fun buildMarkers(range: IntRange): List<TimeScaleMarker> {
        return options.markBuilder?.invoke(range) ?: buildMarkersEvenly(range)
    }

    private fun buildMarkersEvenly(range: IntRange): List<TimeScaleMarker> {
        // Without a marker count only the first and last visible indices are marked.
        val markerCount = options.markerCount ?: return listOf(range.first, range.last).map { TimeScaleMarker(it, true) }
        if (markerCount == 1) {
            return listOf(range.first).map { TimeScaleMarker(it, true) }
        }
        // Example: range 0..100 with 5 markers gives interval 25 and indices 0, 25, 50, 75, 100;
        // the last is taken as range.last to avoid a float rounding shortfall.
        val interval = (range.last - range.first) / (markerCount - 1f)
        val markers = List(markerCount) { index ->
            if (index == markerCount - 1) {
                range.last
            } else {
                (range.first + (index * interval)).toInt()
            }
        }
        return markers.map { TimeScaleMarker(it, true) }
    }

    private fun formatTime(
        time: TimePoint,
        formatter: ((timestamp: Long) -> String)? = null
    ): String {
        val formatterActual = formatter ?: localizationOptions.formatter
        // Uses an explicit formatter first, then the localization one, then the default date-time
        // format of the current locale.
        val time = formatterActual?.invoke(time.timestamp) ?: kotlin.run {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time.timestamp
            SimpleDateFormat.getDateTimeInstance().format(calendar.time)
        }
        return time
    }

    fun getPointCount(): Int {
        return points.size
    }

    fun getIndexRange(): IntRange {
        // The upper bound is points.size itself, one past the last index.
        return IntRange(0, points.size)
    }

    fun getLabeledTimeMarks(): List<TimeMark>? {
        val range: IntRange = getVisibleIndexRange()
            ?: return null
        if (isNotReady()) return null
        return (model.options.grid.getHorzMarkBuilder()
            ?.invoke(range, this@TimeScale, width)
            ?: run {
                buildIntervalMarkers(range)
                    .filter {
                        // 大的分割线都要显示
                        it.isShowGrid
                    }
                    .mapIndexed { order, marker ->
                        val timePoint = getTimePointAt(marker.index)
                        val label =
                            timePoint?.let(::formatTime)
                                .orEmpty()
                        if (label.isNotBlank()) {
                            TimeMark(
                                coordinate = indexToX(marker.index),
                                label = label,
                                indexTimeScale = marker.index,
                                timeStamp = timePoint?.timestamp,
                                index = order
                            )
                        } else {
                            null
                        }
                    }
                    .mapNotNull { it }
            })
    }

    // 均分得到的内部刻度点，不含首尾两点
    private fun buildIntervalMarkers(range: IntRange): List<TimeScaleMarker> {
        val markerCount =
            options.markerCount ?: return buildMarkers(range)

        return (if (markerCount <= 2) {
            emptyList<Int>()
        } else {
            val interval = (range.last - range.first) / (markerCount - 1f)
            // Example: range 0..100 with 5 markers gives the inner indices 25, 50, 75.
            List(markerCount - 2) { index ->
                if (index == markerCount - 1) {
                    range.last
                } else {
                    (range.first + ((index + 1) * interval)).toInt()
                }
            }
        }).map { TimeScaleMarker(it, true) }
    }

    fun formatPointLabel(timeScalePoint: TimeScalePoint): String {
        return formatTime(timeScalePoint.time, options.crosshairFormat)
    }
}
