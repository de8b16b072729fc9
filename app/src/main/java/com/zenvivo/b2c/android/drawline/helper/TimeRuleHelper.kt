/*
 * Draws the interval-statistics tool: a box between two key points, with vertical edges at each
 * point, a highlighted middle line and a label that gives the number of K-lines spanned and the
 * time between them. onDrawFinished clips to the chart area and calls refreshRange, which
 * recomputes klineCount and timeDifference from param.prices. It then calls drawRuleLines, whose
 * drawTimeLabel reads those two fields, so the refresh must come first. calculateOffset hit-tests
 * the same three lines the drawing uses. The time label relies on timestamps whose digits read as
 * year, month, day, hour, minute and second, parsed by mDateFormat.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.SegmentLine
import com.zenvivo.b2c.android.drawline.data.line.TimeRuleLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.data.type.PeriodType
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineCrossPeriodUtil
import com.zenvivo.b2c.android.drawline.util.DrawLinePeriodHelper
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.minAllFloat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * 区间统计
 */
class TimeRuleHelper : DrawLineHelper() {

    companion object {
        private const val MILLIS_PER_SECOND = 1000

        private const val TEXT_PADDING = 5

        private const val NO_VALUE = -1

        private const val SEPARATOR: String = ","
    }

    /**
     * Parses the Long timestamps via their decimal digits, so a value must have exactly this
     * year-to-second digit layout to parse.
     */
    private val mDateFormat by lazy { SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()) }

    /**
     * Null means no K-line count is shown; it is reset on every refresh.
     */
    private var klineCount: Int? = null

    private val mKlineCountText by lazy {
        DrawLineProxyManager.appContext.resources.getString(R.string.draw_line_kline_count)
    }

    /**
     * Null means no time part is shown; it is also reset on every refresh.
     */
    private var timeDifference: TimeFormat? = null
    override fun getRequiredPointCount(): Int {
        return LineType.TIME_RULE_LINE.get().standardPointSize
    }

    override fun onEditFinished() {
        // Replaces the finished line with a fresh TimeRuleLine carrying the tool's tag, name and
        // defaults, so the next edit starts from an empty line.
        currentLine = (TimeRuleLine().apply {
            tag = LineType.TIME_RULE_LINE.type
            description = LineType.TIME_RULE_LINE.get().name
            applyDefaults()
        })
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        // Drawing stops early when hasMinXPoint() is true. A line still being edited is drawn before
        // the point-count check so its partial state stays visible.
        if (hasMinXPoint()) return

        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        if (needsMorePoints()) return

        // The save/restore pair keeps the clip from leaking into later drawing on the same canvas.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)

        // Must run before drawRuleLines, because the label is built from the values computed here.
        refreshRange(param)
        drawRuleLines(canvas, param)

        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        // Creates a line on demand, then stamps it with the key built from param and a new anchor
        // point on every call.
        if (currentLine == null) {
            currentLine = (TimeRuleLine())
        }
        currentLine!!.let {
            it.name = DrawLineUtils.buildParamKey(param)
            it.anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE stands for no usable distance when the line is missing or still lacks
        // points.
        val line = currentLine ?: return Float.MAX_VALUE
        if (needsMorePoints()) return Float.MAX_VALUE

        val point0 = line.keyPoints[0]
        val point1 = line.keyPoints[1]

        // These three segments mirror the drawn vertical edges and middle line, so a touch near
        // any visible stroke measures close; the box fill itself is not tested.
        val line0 = SegmentLine().apply { keyPoints.apply { add(KeyPoint(point0.pointX, point0.pointY)); add(KeyPoint(point0.pointX, point1.pointY)) } }
        val line1 = SegmentLine().apply { keyPoints.apply { add(KeyPoint(point1.pointX, point0.pointY)); add(KeyPoint(point1.pointX, point1.pointY)) } }
        val line2 = SegmentLine().apply {
            val halfY = point0.pointY + ((point1.pointY - point0.pointY) / 2)
            keyPoints.apply { add(KeyPoint(point0.pointX, halfY)); add(KeyPoint(point1.pointX, halfY)) }
        }

        val calculate0 = DrawLineCalculateUtil.distanceToLine(line2, param)
        val calculate1 = DrawLineCalculateUtil.distanceToLine(line0, param)
        val calculate2 = DrawLineCalculateUtil.distanceToLine(line1, param)

        return minAllFloat(calculate0, calculate1, calculate2)
    }

    /**
     * 更新K线数量与时间差
     */
    private fun refreshRange(param: DrawLineParam) {
        // Clearing first makes any early return below leave the label empty instead of showing
        // values from an earlier frame.
        klineCount = null
        timeDifference = null

        val line = currentLine ?: return
        if (needsMorePoints()) return

        val firstPoint: KeyPoint
        val lastPoint: KeyPoint
        // Orders the points by x so from is the earlier time even when the user drew right to
        // left.
        if (line.keyPoints[0].pointX < line.keyPoints[1].pointX) {
            firstPoint = line.keyPoints[0]
            lastPoint = line.keyPoints[1]
        } else {
            firstPoint = line.keyPoints[1]
            lastPoint = line.keyPoints[0]
        }

        val timestamps = param.prices ?: return

        val from = findTimestamp(firstPoint.xTime, timestamps) ?: return
        val to = findTimestamp(lastPoint.xTime, timestamps) ?: return

        updateKlineCount(from, to, param)
        calculateTimeDifference(from, to, param)
    }

    private fun updateKlineCount(from: Long, to: Long, param: DrawLineParam) {
        val periodValue = DrawLinePeriodHelper.toPeriodCode(param.label)
        // period code 8192 gets no K-line count
        if (periodValue == 8192) {
            return
        }

        val timestamps = param.prices ?: return

        val fromIndex = DrawLineCrossPeriodUtil.findIndex(timestamps, from, false)
        val toIndex = DrawLineCrossPeriodUtil.findIndex(timestamps, to, false)

        if (fromIndex == NO_VALUE || toIndex == NO_VALUE) {
            return
        }
        // The count is inclusive of both ends; indices 3 and 7 give 5 K-lines.
        klineCount = toIndex - fromIndex + 1
    }

    private fun calculateTimeDifference(from: Long, to: Long, param: DrawLineParam) {
        if (!param.isSupportedPeriod()) {
            return
        }

        try {
            // A null parse result or a thrown parse error both leave timeDifference null; errors
            // are only logged, and only if messageProxy is set.
            val fromTime = mDateFormat.parse(from.toString())?.time ?: return
            val endTime = mDateFormat.parse(to.toString())?.time ?: return

            val endTimestamp = endTime
            // Only the start is passed through shiftBackByPeriod with the param's label; the end
            // time is used as parsed.
            val startTimestamp = DrawLinePeriodHelper.shiftBackByPeriod(fromTime, param.label)

            timeDifference = buildTimeFormat(startTimestamp, endTimestamp)
        } catch (e: Throwable) {
            DrawLineProxyManager.messageProxy?.logDebug("TimeRuleHelper", "calculateTimeDifference method executed failed , cause ${e.message}")
        }
    }

    private fun DrawLineParam.isSupportedPeriod(): Boolean {
        val periodType = DrawLinePeriodHelper.parsePeriodType(label)
        return when (periodType) {
            // Among day-type periods only the exact label "day" qualifies, while every minute and
            // second period qualifies and all other types get no time label.
            PeriodType.DAY -> {
                label == "day"
            }
            PeriodType.MINUTE, PeriodType.SECOND -> {
                true
            }
            else -> false
        }
    }

    private fun buildTimeFormat(startTimestamp: Long, endTimestamp: Long): TimeFormat {
        // Whole seconds are peeled into units; for example 90061 s gives 1 day, leaving 3661 s,
        // which gives 1 hour, then 1 minute and 1 second.
        val seconds = (endTimestamp - startTimestamp) / MILLIS_PER_SECOND

        val days = TimeUnit.SECONDS.toDays(seconds)
        val hours = TimeUnit.SECONDS.toHours(seconds - TimeUnit.DAYS.toSeconds(days))
        val minutes = TimeUnit.SECONDS.toMinutes(seconds - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours))
        val second = seconds - TimeUnit.DAYS.toSeconds(days) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

        return TimeFormat(days, hours, minutes, second)
    }

    /**
     * draw label at the top or bottom of the [rect]
     */
    private fun drawTimeLabel(rect: RectF, canvas: Canvas, param: DrawLineParam) {
        if (currentLine == null) {
            return
        }

        val stringBuilder = StringBuilder()

        // The time part is always prefixed with SEPARATOR. If no count is present the leading
        // comma is stripped below, and if format() returns an empty string the trailing comma is
        // stripped.
        klineCount?.let { stringBuilder.append("$it$mKlineCountText") }
        timeDifference?.let { stringBuilder.append("$SEPARATOR${it.format()}") }

        if (stringBuilder.isEmpty()) {
            return
        }

        val text = stringBuilder.toString().removePrefix(SEPARATOR).removeSuffix(SEPARATOR)

        val paint = getTextPaint()

        val textWidth = paint.measureText(text)
        val textHeight = paint.descent() - paint.ascent()

        // max and min are used because the rect is built straight from the two points and may have
        // top below bottom.
        val rectTop = max(rect.top, rect.bottom) + 10f
        // backgroundRect is used only to place the text and to test whether it fits below the box.
        val backgroundRect = RectF(
            rect.centerX() - (textWidth / 2) - TEXT_PADDING,
            rectTop - TEXT_PADDING,
            rect.centerX() + (textWidth / 2) + TEXT_PADDING,
            rectTop + textHeight + TEXT_PADDING
        )
        // The label goes under the box when it fits inside the clip area plus the line thickness;
        // otherwise its baseline is set 10 px above the box's upper edge.
        if (backgroundRect.bottom <= param.clipRect.bottom + param.thickness) {
            canvas.drawText(text, backgroundRect.left + TEXT_PADDING, backgroundRect.bottom - TEXT_PADDING, paint)
        } else {
            val rectY = min(rect.top, rect.bottom) - 10f
            canvas.drawText(text, backgroundRect.left + TEXT_PADDING, rectY, paint)
        }
    }

    private fun drawRuleLines(canvas: Canvas, param: DrawLineParam) {
        if (currentLine == null) {
            return
        }

        val prev = currentLine!!.keyPoints[0]
        val next = currentLine!!.keyPoints[1]

        // The RectF is not sorted, so left may exceed right; centerY is the same either way.
        val rect = RectF(prev.pointX, prev.pointY, next.pointX, next.pointY)

        val prevPath = Path().apply {
            moveTo(prev.pointX, prev.pointY)
            lineTo(prev.pointX, next.pointY)
        }

        val nextPath = Path().apply {
            moveTo(next.pointX, prev.pointY)
            lineTo(next.pointX, next.pointY)
        }

        val centerPath = Path().apply {
            moveTo(prev.pointX, rect.centerY())
            lineTo(next.pointX, rect.centerY())
        }

        val strokePaint = getStrokePaint(currentLine!!)
        val highlightPaint = getHighlightPaint(currentLine!!)
        // The filled box is drawn first so the edge and middle strokes paint over it.
        canvas.drawRect(rect, getLabelPaint(currentLine!!))

        canvas.drawPath(prevPath, strokePaint)
        canvas.drawPath(nextPath, strokePaint)
        canvas.drawPath(centerPath, highlightPaint)
        drawTimeLabel(rect, canvas, param)
    }

    /**
     * find the timestamp of [X coordinate value][time] in [times]
     * @return null if not found the timestamp
     */
    private fun findTimestamp(time: Long, times: DoubleArray): Long? {
        // getOrNull returns null for an out-of-range index such as -1, which is treated as not
        // found; otherwise the stored double is normalized into a Long timestamp.
        val value = times.getOrNull(DrawLineCrossPeriodUtil.findIndex(times, time, false)) ?: return null
        return DrawLineCrossPeriodUtil.normalizeTime(value)
    }
}
