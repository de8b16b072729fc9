/*
 * Draws and edits a text tip on a chart: a rounded text box whose top-left corner sits on one key
 * point, with a triangular pointer aimed at a second key point. On each draw pass, updateKeyPoints
 * measures the text through measureTipSize, which also caches a StaticLayout. It then moves the
 * two width handles in keyPoints2 and fills this helper's keyPoints list with the box's
 * bottom-right corner and the two base points of the pointer. drawBody and drawText render from
 * that derived geometry, and calculateOffset and isTouchable build enlarged hit regions from the
 * same points, so they rely on updateKeyPoints having run for the current line. onMove sends a
 * drag to one of four cases: moving the whole box, moving the pointer tip, or resizing from either
 * width handle, and it turns pixel moves back into time and value data.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.DrawLineState
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.TipsLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.rule.DrawLineRules
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.dimenOf
import com.zenvivo.b2c.android.drawline.util.getRealSize
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * Holds the geometry derived for the current line between calls: keyPoints and layout are rebuilt
 * by updateKeyPoints and read by the draw and hit-test methods.
 */
class TipsHelper : AbstractTextHelper() {

    /**
     * Box size used when the tip text is empty; defaultWidth is also the starting width when
     * charCount is 0.
     */
    private val defaultWidth by lazy { dimenOf(R.dimen.dp_80) }

    private val defaultHeight by lazy { dimenOf(R.dimen.dp_36) }

    /**
     * Vertical padding above and below the text; measureTipSize adds it twice to the layout
     * height.
     */
    private val paddingTop by lazy { dimenOf(R.dimen.dp_8) }

    /**
     * Horizontal padding on each side of the text; it is subtracted twice wherever the usable text
     * width is worked out from the handle positions.
     */
    private val paddingStart by lazy { dimenOf(R.dimen.dp_12) }

    private val corner by lazy { dimenOf(R.dimen.dp_2) }

    /**
     * Derived points for drawing, in a fixed order: index 0 is the box's bottom-right corner, and
     * indices 1 and 2 are the pointer's base points on either side of the box centre.
     */
    private val keyPoints = mutableListOf<KeyPoint>()

    /**
     * Text layout from the last measureTipSize call; updateKeyPoints resets it to null first, so
     * empty text leaves nothing for drawText to draw.
     */
    private var layout: StaticLayout? = null

    /**
     * Takes min and max of both corners, so the rectangle comes out the same whatever order the
     * two points are passed in.
     */
    private fun buildRoundRectPath(
        leftTopKeyPoint: KeyPoint,
        rightBottomKeyPoint: KeyPoint,
    ): Path = Path().apply {
        addRoundRect(
            RectF(
                min(leftTopKeyPoint.pointX, rightBottomKeyPoint.pointX),
                min(leftTopKeyPoint.pointY, rightBottomKeyPoint.pointY),
                max(leftTopKeyPoint.pointX, rightBottomKeyPoint.pointX),
                max(leftTopKeyPoint.pointY, rightBottomKeyPoint.pointY),
            ),
            corner.toFloat(),
            corner.toFloat(),
            Path.Direction.CW,
        )
    }

    /**
     * Builds the visible outline: the rounded box between the first two points, joined with an
     * open triangle from leftMiddle through the leadfoot tip to rightMiddle.
     */
    private fun buildArrowPath(
        leftTopKeyPoint: KeyPoint,
        rightBottomKeyPoint: KeyPoint,
        leadfootKeyPoint: KeyPoint,
        leftMiddleKeyPoint: KeyPoint,
        rightMiddleKeyPoint: KeyPoint,
    ): Path {
        val roundRectPath = buildRoundRectPath(leftTopKeyPoint, rightBottomKeyPoint)
        val arrowPath = Path().apply {
            moveTo(leftMiddleKeyPoint.pointX, leftMiddleKeyPoint.pointY)
            lineTo(leadfootKeyPoint.pointX, leadfootKeyPoint.pointY)
            lineTo(rightMiddleKeyPoint.pointX, rightMiddleKeyPoint.pointY)
        }
        return Path().apply {
            // The union closes the triangle and merges it with the box into one outline, so a
            // single fill draws both shapes with no seam between them.
            op(arrowPath, roundRectPath, Path.Op.UNION)
        }
    }

    /**
     * Builds the hit area used by calculateOffset: the rounded box plus a four-sided shape through
     * both leadfoot points and both middle points, in that order around the outline.
     */
    private fun buildTrapezoidPath(
        leftTopKeyPoint: KeyPoint,
        rightBottomKeyPoint: KeyPoint,
        leftLeadfootKeyPoint: KeyPoint,
        rightLeadfootKeyPoint: KeyPoint,
        leftMiddleKeyPoint: KeyPoint,
        rightMiddleKeyPoint: KeyPoint,
    ): Path {
        val roundRectPath = buildRoundRectPath(leftTopKeyPoint, rightBottomKeyPoint)
        val triangularPath = Path().apply {
            moveTo(leftLeadfootKeyPoint.pointX, leftLeadfootKeyPoint.pointY)
            lineTo(rightLeadfootKeyPoint.pointX, rightLeadfootKeyPoint.pointY)
            lineTo(rightMiddleKeyPoint.pointX, rightMiddleKeyPoint.pointY)
            lineTo(leftMiddleKeyPoint.pointX, leftMiddleKeyPoint.pointY)
        }
        return Path().apply {
            op(triangularPath, roundRectPath, Path.Op.UNION)
        }
    }

    /**
     * Returns true when a drag must be dropped. It works out the x the dragged point would reach
     * and asks DrawLineRules.isGestureMoved about it; onMove exits early on true.
     */
    private fun handleDragRule(param: DrawLineParam): Boolean {
        val tipLine = currentLine as? TipsLine ?: return false
        if (!tipLine.enabled) return false
        val isMoveFirstPoint =
            lastPoint?.let { it == tipLine.keyPoints.getOrNull(0) } == true
        val isLeftMoveTextPoint =
            lastPoint?.let { it == tipLine.keyPoints2.getOrNull(0) } == true
        // With no grabbed point, the whole box is being moved, so the projected x is the anchor at
        // keyPoints[1] plus the finger delta. This case is checked before the handle cases.
        if (lastPoint == null && tipLine.keyPoints.size >= 2) {
            val dx = param.motionEvent.x - lastX
            val newKpX = tipLine.keyPoints[1].pointX + dx
            return DrawLineRules.isGestureMoved(param, newKpX, tipLine)
        }
        return when {
            isMoveFirstPoint -> {
                DrawLineRules.isGestureMoved(param, param.motionEvent.x, tipLine)
            }
            isLeftMoveTextPoint -> {
                val baseWidth = tipLine.keyPoints2[0]
                val moveX = param.motionEvent.x - lastX
                // Uses the same clamp as adjustTextPoint, so the x checked here matches where the
                // left handle would actually land.
                val charWidth = preparePaint(tipLine).measureText("字")
                val maxDx =
                    tipLine.keyPoints2[1].pointX - tipLine.keyPoints2[0].pointX - 2 * paddingStart - charWidth
                // 向右移动时不超过最大偏移
                val newDx = if (moveX > 0) moveX.coerceAtMost(maxDx) else moveX
                val newKpX = baseWidth.pointX + newDx
                DrawLineRules.isGestureMoved(param, newKpX, tipLine)
            }
            else -> false
        }
    }

    /**
     * Resizes the box from a width handle and works out how many characters fit. The left handle
     * moving right is limited so the box keeps at least one reference character of text width. The
     * right handle moving left is limited by the same amount.
     */
    private fun adjustTextPoint(
        movedX: Float,
        param: DrawLineParam,
        keyPoint: KeyPoint,
        tipLine: TipsLine,
        isLeftPoint: Boolean,
    ) {
        val text = tipLine.content
        val paint = preparePaint(tipLine)
        val charWidth = paint.measureText("字")
        val textWidth = paint.measureText(text)
        // maxDx is the box's inner width minus one reference character width. Example: handles 200
        // apart, paddingStart 12, character width 20 gives 200 - 24 - 20 = 156.
        val maxDx =
            tipLine.keyPoints2[1].pointX - tipLine.keyPoints2[0].pointX - 2 * paddingStart - charWidth
        val newDx = when {
            isLeftPoint && movedX > 0 -> movedX.coerceAtMost(maxDx)
            !isLeftPoint && movedX < 0 -> movedX.coerceAtLeast(-1 * maxDx)
            else -> movedX
        }
        // keyPoint is one of the keyPoints2 entries, so the handle distance read below already
        // includes this move.
        keyPoint.pointX += newDx
        // 可用宽度
        val totalWidth = tipLine.keyPoints2[1].pointX - tipLine.keyPoints2[0].pointX - 2 * paddingStart
        // Example with spare room: totalWidth 200, text width 120, character width 20 and a
        // 6-character text gives (80 / 20) rounded, which is 4, plus 6, so 10. Otherwise it counts
        // the leading characters whose summed widths stay within totalWidth.
        val maxCount = if (totalWidth > textWidth) {
            ((totalWidth - textWidth) / charWidth).roundToInt() + text.length
        } else {
            var measuredWidth = 0f
            var count = 0
            for (c in text) {
                measuredWidth += paint.measureText(c.toString())
                if (measuredWidth > totalWidth) break
                count++
            }
            count
        }
        tipLine.run {
            // measureTipSize uses a non-zero expandWidth directly as the box width, so the dragged
            // width holds on the next draw.
            expandWidth = totalWidth
            charCount = maxCount
        }
        // Only the left handle moves the box origin, so only it needs new time data and an anchor
        // update.
        if (!isLeftPoint) return
        if (movedX != 0f) {
            // Turns the new pixel x into a bar index, offset by param.status, then looks up that
            // entry in param.prices to store as the point's time.
            val axisIndex = param.status + DrawLineCalculateUtil.getAxisIndex(
                param.lineWidths!!,
                keyPoint.pointX,
                param.clipRect.left,
                param.clipRect.width(),
            )
            val matchedTime = if (axisIndex in param.prices!!.indices) {
                param.prices!![axisIndex]
            } else {
                // An index outside prices falls back to this fixed value instead of throwing.
                101010000.0
            }
            keyPoint.xTime = matchedTime.toLong()
            // distance counts bars from the end of prices. With 100 entries, index 98 gives 0 and
            // index 99 gives 1. With a single entry, index 0 gives 0.
            val value = if (param.prices!!.size == 1) {
                axisIndex - param.prices!!.size + 1
            } else {
                axisIndex - param.prices!!.size + 2
            }
            keyPoint.distance = value
        }
        // 顺带处理锚点数据
        tipLine.keyPoints[1].run {
            // Only x, time and distance are copied, so the anchor keeps its own y while the left
            // edge of the box follows the handle.
            pointX = keyPoint.pointX
            xTime = keyPoint.xTime
            distance = keyPoint.distance
        }
    }

    /**
     * Moves the whole box by shifting only the anchor keyPoints[1]; the pointer tip keyPoints[0]
     * stays put, so the pointer stretches. Time and value data are recomputed only for the axes
     * that actually moved.
     */
    private fun movePoint(
        tipLine: TipsLine,
        movedX: Float,
        movedY: Float,
        param: DrawLineParam,
    ) {
        val keyPoint = tipLine.keyPoints[1]
        keyPoint.run {
            pointX += movedX
            pointY += movedY
        }
        if (movedX != 0f) {
            val axisIndex = param.status + DrawLineCalculateUtil.getAxisIndex(
                param.lineWidths!!,
                keyPoint.pointX,
                param.clipRect.left,
                param.clipRect.width(),
            )
            val matchedTime = if (axisIndex in param.prices!!.indices) {
                param.prices!![axisIndex]
            } else {
                101010000.0
            }
            keyPoint.xTime = matchedTime.toLong()
            val value = if (param.prices!!.size == 1) {
                axisIndex - param.prices!!.size + 1
            } else {
                axisIndex - param.prices!!.size + 2
            }
            keyPoint.distance = value
        }
        if (movedY != 0f) {
            // Turns the new pixel y back into a data value using the same clip bounds and scaling
            // that onDraw uses in the other direction.
            keyPoint.yData = DrawLineCalculateUtil.mapPixelToValue(
                keyPoint.pointY,
                param.clipRect.bottom + param.thickness,
                param.clipRect.top + param.count,
                param.offset,
                param.ratio
            )
        }
    }

    /**
     * Wraps content at width pixels, left-aligned, with normal line spacing and no extra font
     * padding.
     */
    private fun createLayout(
        content: String,
        textPaint: TextPaint,
        width: Int,
    ): StaticLayout {
        return StaticLayout(
            content,
            textPaint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false,
        )
    }

    /**
     * Returns two points lying distance away from middleKeyPoint, one on each side, along the
     * perpendicular to the line joining middle and leadFoot. Example: middle (0,0), leadFoot
     * (10,10), distance 30 gives about (21.21,-21.21) and (-21.21,21.21).
     */
    private fun calcPerpendicularPoints(
        middleKeyPoint: KeyPoint,
        leadFootKeyPoint: KeyPoint,
        distance: Float,
    ): List<KeyPoint> {
        val (a, b, c) = calcLineCoefficients(middleKeyPoint, leadFootKeyPoint)
        val kpLeft: KeyPoint
        val kpRight: KeyPoint
        val x1 = middleKeyPoint.pointX
        val y1 = middleKeyPoint.pointY
        // b is 0 when both points share an x, so the line is vertical and its perpendicular is
        // horizontal; the points simply sit at x1 ± distance.
        if (b == 0f) {
            kpLeft = KeyPoint(x1 - distance, y1)
            kpRight = KeyPoint(x1 + distance, y1)
        } else {
            // 原直线斜率
            val k0 = -a / b
            // 原直线截距
            val b0 = -c / b
            // 垂线直线斜率
            val k1 = -1 / k0
            // 垂线截距
            val b1 = y1 - x1 * k1
            // 与原直线平行且相距distance的直线的截距偏移量
            val offset = sqrt((k0 * k0 + 1).toDouble()).toFloat() * distance
            // Each x is where the perpendicular through the middle point crosses one of the two
            // lines parallel to the original, shifted up or down by offset.
            val x = (b1 - (b0 - offset)) / (k0 - k1)
            val x2 = (b1 - (b0 + offset)) / (k0 - k1)
            kpLeft = KeyPoint(x, k1 * x + b1)
            kpRight = KeyPoint(x2, b1 + k1 * x2)
        }
        return mutableListOf(kpLeft, kpRight)
    }

    /**
     * Returns the full box width and height, including padding, and stores the text layout in
     * layout. Width depends on charCount: -1 uses the whole text capped at the clip width, 0 uses
     * defaultWidth for now, a non-zero expandWidth is used as is, a count above the text length
     * pads with reference character widths, and otherwise the width of the first charCount
     * characters is used.
     */
    private fun measureTipSize(tipLine: TipsLine, param: DrawLineParam): FloatArray {
        val text = tipLine.content
        val charCount = tipLine.charCount
        val expandWidth = tipLine.expandWidth
        if (text.isEmpty()) return floatArrayOf(defaultWidth.toFloat(), defaultHeight.toFloat())
        val textWidth = param.clipRect.width() - 2 * paddingStart
        val paint = preparePaint(tipLine)
        val width = when {
            charCount == -1 -> paint.measureText(text).coerceAtMost(textWidth.toFloat())
            charCount == 0 -> defaultWidth.toFloat()
            expandWidth != 0f -> expandWidth
            charCount > text.length -> {
                // Example: a 2-character text with charCount 5 and a character width of 20 gives
                // the text width plus 60.
                val expandCharCount = charCount - text.length
                // 超出文字长度的部分按“字”的宽度补齐
                val charWidth = paint.measureText("字")
                paint.measureText(text) + charWidth * expandCharCount
            }
            else -> paint.measureText(text.substring(0, charCount))
        }
        var contentLayout = createLayout(text, paint, width.toInt())
        var finalWidth = width
        when {
            // First layout with charCount 0: the character count becomes the end of the first
            // wrapped line and is saved. The box then shrinks to that line's measured width so it
            // wraps tightly.
            charCount == 0 -> {
                val value = contentLayout.getLineEnd(0)
                tipLine.charCount = value
                DrawLineBasicManager.saveLine(tipLine, tipLine.text.isEmpty())
                val firstLineMaxWidth = paint.measureText(text.substring(0, value))
                if (firstLineMaxWidth != width) {
                    // 宽度变了重新初始化
                    contentLayout = createLayout(text, paint, firstLineMaxWidth.toInt())
                    finalWidth = firstLineMaxWidth
                }
            }
            // For an invalid line a stored drag width is cleared, so the next measure works from
            // charCount instead.
            expandWidth != 0f && tipLine.isInvalid() -> {
                tipLine.expandWidth = 0f
            }
        }
        // 点选编辑情况下文字不裁剪处理
        if (isEditingLine()) {
            tipLine.clipEnabled = false
        }
        // While clipping is on, text that wraps to more than one line is rebuilt from the clipped
        // content, so the box height follows the clipped text.
        if (tipLine.clipEnabled && contentLayout.lineCount > 1) {
            contentLayout =
                createLayout(
                    tipLine.getContentAfterClip(paint, paddingStart),
                    paint,
                    finalWidth.toInt() + paddingStart
                )
        }
        val height = contentLayout.height
        layout = contentLayout
        // The box is the text width plus paddingStart on each side and the layout height plus
        // paddingTop on each side.
        return floatArrayOf(
            finalWidth + paddingStart * 2,
            (height + paddingTop * 2).toFloat(),
        )
    }

    /**
     * Returns a, b and c for the line a·x + b·y + c = 0 through both points. Plugging in either
     * point gives 0, and b is 0 only when both points share an x.
     */
    private fun calcLineCoefficients(
        firstPoint: KeyPoint,
        secondPoint: KeyPoint,
    ): FloatArray {
        val x1 = firstPoint.pointX
        val y1 = firstPoint.pointY
        val x2 = secondPoint.pointX
        val y2 = secondPoint.pointY
        // 将直线转换为一般式
        val a = y2 - y1
        val b = x1 - x2
        val c = x2 * y1 - x1 * y2
        return floatArrayOf(a, b, c)
    }

    /**
     * Rebuilds all derived geometry for tipLine; it does nothing unless the line has exactly the
     * required number of key points. The anchor keyPoints[1] is the box's top-left corner. The two
     * keyPoints2 handles sit at mid-height on the left and right edges.
     */
    private fun updateKeyPoints(
        tipLine: TipsLine,
        param: DrawLineParam,
    ) {
        if (tipLine.keyPoints.size != getRequiredPointCount()) return
        layout = null
        keyPoints.clear()
        val (width, height) = measureTipSize(tipLine, param).toTypedArray()
        val kpLeadfoot = tipLine.keyPoints[1]
        // Existing keyPoints2 entries are changed in place, so references held elsewhere, such as
        // lastPoint during a drag, still match these handles.
        val kpLeftTop = if (tipLine.keyPoints2.isEmpty()) KeyPoint() else tipLine.keyPoints2[0]
        kpLeftTop.run {
            pointX = kpLeadfoot.pointX
            pointY = kpLeadfoot.pointY + height / 2
        }
        val kpRightBottom = KeyPoint().apply {
            pointX = kpLeadfoot.pointX + width
            pointY = kpLeadfoot.pointY + height
        }
        val kpRightMiddle =
            if (tipLine.keyPoints2.isEmpty()) KeyPoint() else tipLine.keyPoints2[1]
        kpRightMiddle.run {
            pointX = kpRightBottom.pointX
            pointY = kpRightBottom.pointY - height / 2
        }
        val kpMiddle =
            KeyPoint().apply {
                // The box centre: half the width to the right of the left handle, at the handle's
                // mid-height.
                pointX = kpLeftTop.pointX + width / 2
                pointY = kpLeftTop.pointY
            }

        if (tipLine.keyPoints2.isEmpty()) {
            tipLine.keyPoints2.addAll(mutableListOf(kpLeftTop, kpRightMiddle))
        }
        // 箭头两侧的辅助点，箭头高度为30
        val arrowHeight = 30f
        keyPoints.apply {
            add(kpRightBottom)
            // The pointer base is 30 pixels each side of the box centre, across the line from the
            // centre to the tip keyPoints[0], giving a base 60 pixels wide.
            addAll(calcPerpendicularPoints(kpMiddle, tipLine.keyPoints[0], arrowHeight))
        }
    }

    /**
     * Fills the box-and-pointer outline and then draws the text. The rounded box runs from the
     * anchor keyPoints[1] to the derived bottom-right corner, and the triangle runs from one
     * derived base point through the tip keyPoints[0] to the other.
     */
    private fun drawBody(
        canvas: Canvas,
        param: DrawLineParam,
        line: BaseLine,
    ) {
        if (line.keyPoints.size != getRequiredPointCount()) return
        resetXY(param, line)
        val kpLeadFoot = line.keyPoints[1]
        val kpLeftTop = keyPoints[0]
        val kpLeftMiddle = line.keyPoints[0]
        val kpRightMiddle = keyPoints[1]
        val kpRightBottom = keyPoints[2]
        // The fill uses the line's label paint; the text follows through the cached layout.
        val paint = getLabelPaint(line as TipsLine)
        val arrowPath =
            buildArrowPath(
                kpLeadFoot,
                kpLeftTop,
                kpLeftMiddle,
                kpRightMiddle,
                kpRightBottom
            )
        canvas.drawPath(arrowPath, paint)
        drawText(canvas, line)
    }

    private fun drawText(canvas: Canvas, tipLine: TipsLine) {
        // Moves the canvas to the anchor plus padding so the layout draws from its own origin, and
        // restores it afterwards so later drawing is not shifted.
        layout?.let { ly ->
            val kpLeadfoot = tipLine.keyPoints[1]
            canvas.save()
            canvas.translate(
                kpLeadfoot.pointX + paddingStart,
                kpLeadfoot.pointY + paddingTop
            )
            ly.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Builds hit-test points in this order: the anchor and the bottom-right corner each pushed out
     * by 20 pixels, then two points 20 pixels beyond the tip, then two points 50 pixels each side
     * of the box centre.
     */
    private fun buildRegionPoints(
        tipLine: TipsLine,
    ): List<KeyPoint> {
        val margin = 20f
        val kpLeftTop =
            KeyPoint().apply {
                pointX = tipLine.keyPoints[1].pointX - margin
                pointY = tipLine.keyPoints[1].pointY - margin
            }
        val kpRightBottom =
            KeyPoint().apply {
                pointX = keyPoints[0].pointX + margin
                pointY = keyPoints[0].pointY + margin
            }
        val kpMiddle =
            KeyPoint().apply {
                // Averages the two handle x values to get the horizontal centre of the box; the
                // handles share a y, so either one's y serves.
                pointX = tipLine.keyPoints2[0].pointX / 2 + tipLine.keyPoints2[1].pointX / 2
                pointY = tipLine.keyPoints2[0].pointY
            }
        val kpLeadFoot = tipLine.keyPoints[0]
        val kpLeftMiddle = calcPerpendicularPoints(kpMiddle, kpLeadFoot, 50f)
        val kpRightMiddle = calcOffsetPoints(kpLeadFoot, kpMiddle, margin)
        return mutableListOf(kpLeftTop, kpRightBottom).apply {
            addAll(kpRightMiddle)
            addAll(kpLeftMiddle)
        }
    }

    /**
     * Pushes the leadfoot point a further distance along the line, away from the middle point, and
     * returns the two perpendicular points at distance around it. Example: middle (0,0), leadfoot
     * (3,4), distance 5: the slope is 4/3, dx is 3, so the extended point is (6,8).
     */
    private fun calcOffsetPoints(
        oldLeadFootKeyPoint: KeyPoint,
        oldMiddleKeyPoint: KeyPoint,
        distance: Float,
    ): List<KeyPoint> {
        val (a, b, c) = calcLineCoefficients(oldMiddleKeyPoint, oldLeadFootKeyPoint)
        var y: Float
        val x: Float
        // A vertical line has no finite slope, so the extension is applied to y alone, again away
        // from the middle point.
        if (b == 0f) {
            // b为0时直线垂直于x轴，只在y方向上偏移
            y = oldLeadFootKeyPoint.pointY
            y =
                if (oldLeadFootKeyPoint.pointY < oldMiddleKeyPoint.pointY) {
                    y - distance
                } else {
                    y + distance
                }
            x = oldLeadFootKeyPoint.pointX
        } else {
            val newK = -a / b
            // 沿直线偏移distance时在x方向上的分量
            val dx = distance * sqrt(1 / (newK.pow(2) + 1))
            // 向远离中点的方向偏移
            x =
                if (oldLeadFootKeyPoint.pointX < oldMiddleKeyPoint.pointX) {
                    oldLeadFootKeyPoint.pointX - dx
                } else {
                    oldLeadFootKeyPoint.pointX + dx
                }
            // 通过y = -（ax + c）/ b计算一般式直线方程上的点y值即可
            y = (-c - a * x) / b
        }
        // The perpendicular is taken against the line from the extended point back to the middle,
        // so both points straddle the line beyond the tip.
        return calcPerpendicularPoints(KeyPoint(x, y), oldMiddleKeyPoint, distance)
    }

    /**
     * Starts a fresh line with type defaults and the stored text size, so the next tip does not
     * inherit anything from the one just edited.
     */
    override fun onEditFinished() {
        currentLine = TipsLine().apply {
            tag = LineType.TIPS.type
            description = LineType.TIPS.get().name
            applyDefaults()
            textSetting = DrawLineSp.textSize
            fixedWidth = DrawLineSp.defaultTextColor
        }
    }

    override fun getRequiredPointCount(): Int = LineType.TIPS.get().standardPointSize

    /**
     * Draws a handle for each key point of the current line. A point's pixel position is
     * recomputed from its stored time and value when that coordinate is 0 or the line is invalid.
     */
    override fun onDraw(canvas: Canvas, param: DrawLineParam) {
        val tipLine = currentLine as? TipsLine ?: return
        val paint =
            Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                strokeWidth = tipLine.width.getRealSize()
                color = getLineColor(tipLine)
            }
        tipLine.allKeyPoints.forEach { keyPoint ->
            if (keyPoint.pointX == 0f || tipLine.isInvalid()) {
                // Recomputing here brings pixels back in line with the data after the chart
                // scrolls or rescales, which is what marking the line invalid triggers.
                keyPoint.pointX =
                    DrawLineCalculateUtil.getTimePosition(
                        param.prices!!,
                        keyPoint.xTime,
                        param.lineWidths!!,
                        param.status,
                        param.clipRect.left,
                        param.threshold,
                        keyPoint.isMinTime,
                    )
            }
            if (keyPoint.pointY == 0f || tipLine.isInvalid()) {
                keyPoint.pointY =
                    DrawLineCalculateUtil.mapValueToPixel(
                        keyPoint.yData,
                        param.ratio,
                        param.offset,
                        param.clipRect.top + param.count,
                        param.clipRect.bottom + param.thickness
                    )
            }
            // Handles within 10 pixels of any edge of the clip rectangle are skipped.
            if (keyPoint.pointY > param.clipRect.bottom - 10) return@forEach
            if (keyPoint.pointY < param.clipRect.top + 10) return@forEach
            if (keyPoint.pointX < param.clipRect.left + 10) return@forEach
            if (keyPoint.pointX > param.clipRect.right - 10) return@forEach
            // Each handle is a solid dot slightly wider than the line, over a larger translucent
            // disc with alpha 76 out of 255.
            paint.alpha = 255
            canvas.drawCircle(
                keyPoint.pointX,
                keyPoint.pointY,
                tipLine.width.getRealSize() + 5f,
                paint,
            )
            paint.alpha = 76
            canvas.drawCircle(
                keyPoint.pointX,
                keyPoint.pointY,
                DrawLineProxyManager.appContext.resources.getDimension(R.dimen.dp_10),
                paint,
            )
        }
    }

    override fun shouldSkipHit(param: DrawLineParam): Boolean {
        // Skips a hit when findNearestKeyPoint finds a key point at the touch, so handle drags are
        // not treated as hits on the body.
        val line = currentLine ?: return false
        return DrawLineCalculateUtil.findNearestKeyPoint(
            param.motionEvent.x,
            param.motionEvent.y,
            line
        ) != null
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        // updateKeyPoints must run before drawBody, because drawBody reads the derived keyPoints
        // and the cached layout built there.
        super.onDrawFinished(canvas, param)
        currentLine?.let { line ->
            if (hasMinXPoint()) return
            updateKeyPoints(line as TipsLine, param)
            // 编辑状态下绘制关键点
            if (isEditingLine()) {
                onDraw(canvas, param)
            }
            // Only the box and pointer are clipped to the chart area; the handles drawn by onDraw
            // are not.
            canvas.save()
            canvas.clipRect(
                param.clipRect.left,
                param.clipRect.top,
                param.clipRect.right,
                param.clipRect.bottom,
            )
            drawBody(canvas, param, line)
            canvas.restore()
        }
    }

    /**
     * Reports a touch inside the text box, grown by 20 pixels on each side; the pointer area is
     * left out. It returns false until updateKeyPoints has built the derived points and handles.
     */
    override fun isTouchable(drawLineParam: DrawLineParam): Boolean {
        val pointX: Int = drawLineParam.motionEvent.x.toInt()
        val pointY: Int = drawLineParam.motionEvent.y.toInt()
        if (hasMinXPoint()) return false
        if (keyPoints.isEmpty()) return false
        val tipLine = currentLine as? TipsLine ?: return false
        if (tipLine.keyPoints2.isEmpty()) return false
        val points = buildRegionPoints(tipLine)
        val kpLeftTop = points[0]
        val kpRightBottom = points[1]
        val region =
            Region().apply {
                setPath(
                    buildRoundRectPath(kpLeftTop, kpRightBottom),
                    Region(
                        kpLeftTop.pointX.toInt(),
                        (kpLeftTop.pointY.toInt()),
                        (kpRightBottom.pointX.toInt()),
                        (kpRightBottom.pointY.toInt()),
                    ),
                )
            }
        // setPath keeps only the parts of the rounded rectangle inside the clip region, so the
        // region is the grown box itself.
        return region.contains(pointX, pointY)
    }

    /**
     * The line colour is read from the line's style field.
     */
    override fun getLineColor(line: BaseLine): Int {
        return line.style
    }

    /**
     * Creates the current line if needed and stamps it with the chart key and an anchor built from
     * param.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) currentLine = TipsLine()
        currentLine!!.run {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    /**
     * Returns 0 when the touch falls inside the enlarged box-plus-pointer area and Float.MAX_VALUE
     * otherwise, so it works as a yes-or-no hit test. It refreshes the derived geometry first, so
     * it does not rely on a previous draw.
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        currentLine?.let {
            val x: Int = param.motionEvent.x.toInt()
            val y: Int = param.motionEvent.y.toInt()
            val tipLine = it as TipsLine
            updateKeyPoints(tipLine, param)
            if (keyPoints.isEmpty() || tipLine.keyPoints2.isEmpty()) {
                return Float.MAX_VALUE
            }
            val points = buildRegionPoints(tipLine)
            val kpLeftTop = points[0]
            val kpRightTop = points[1]
            val kpLeftMiddle = points[2]
            val kpRightMiddle = points[3]
            val kpLeftBottom = points[4]
            val kpRightBottom = points[5]
            val path =
                buildTrapezoidPath(
                    kpLeftTop,
                    kpRightTop,
                    kpLeftMiddle,
                    kpRightMiddle,
                    kpLeftBottom,
                    kpRightBottom
                )
            // The clip bounds span the grown box and the two points beyond the tip, so setPath
            // does not cut off the pointer part of the area.
            val minY = min(kpLeftMiddle.pointY.toInt(), kpRightMiddle.pointY.toInt())
            val maxY = max(kpLeftMiddle.pointY.toInt(), kpRightMiddle.pointY.toInt())
            val region =
                Region().apply {
                    setPath(
                        path,
                        Region(
                            min(kpLeftMiddle.pointX.toInt(), kpLeftTop.pointX.toInt()),
                            min(minY, kpLeftTop.pointY.toInt()),
                            max(kpRightMiddle.pointX.toInt(), kpRightTop.pointX.toInt()),
                            max(maxY, kpRightTop.pointY.toInt()),
                        ),
                    )
                }
            if (region.contains(x, y)) return 0f
        }
        return Float.MAX_VALUE
    }

    /**
     * Finishes only once the line has exactly the required number of key points. It then ends
     * drawing mode and asks the basic proxy to attach and redraw.
     */
    override fun finishLine() {
        val tipLine = currentLine ?: return
        // 关键点数量不足时不处理
        if (tipLine.keyPoints.size != getRequiredPointCount()) return
        // The tip manager stays enabled only in continuous drawing mode, so each new tip can start
        // right away.
        DrawLineBasicManager.tipManager.isEnabled = DrawLineBasicManager.isContinuous()
        DrawLineState.finishDrawing()
        DrawLineProxyManager.basicProxy.onAttach()
        DrawLineProxyManager.basicProxy.notifyDraw()
    }

    override fun cacheLine(param: DrawLineParam, line: BaseLine) {
        // Detaches the basic proxy, the counterpart to the attach call in finishLine.
        super.cacheLine(param, line)
        DrawLineProxyManager.basicProxy.onDetach()
    }

    /**
     * Handles one drag event. The grabbed point decides the case: none moves the box, the tip
     * keyPoints[0] moves the pointer, and either keyPoints2 handle resizes the box.
     */
    override fun onMove(param: DrawLineParam) {
        if (!enabled) return
        // An event dropped here leaves lastX and lastY unchanged, so its movement is counted again
        // in the next event's delta.
        if (handleDragRule(param)) return
        val tipLine = currentLine as? TipsLine ?: return

        val isMoveFirstPoint =
            lastPoint?.let { it == tipLine.keyPoints.getOrNull(0) } == true
        val isLeftMoveTextPoint =
            lastPoint?.let { it == tipLine.keyPoints2.getOrNull(0) } == true
        val isRightMoveTextPoint = lastPoint?.let { it == tipLine.keyPoints2.getOrNull(1) } == true
        // A null lastPoint with at least two key points means the touch hit the body rather than a
        // handle.
        val isPointFreeMoved = lastPoint == null && tipLine.keyPoints.size >= 2
        val key = DrawLineUtils.buildParamKey(param)
        val stockKey =
            DrawLineProxyManager.basicProxy.buildKey(param.stock.code, param.stock.market)
        // Clears the cache dirty flag for this chart and stock while the line is being changed.
        DrawLineCache.setDirty(key, stockKey, false)

        tipLine.anchorPoint = createNewKeyPoint(param)
        when {
            isPointFreeMoved -> {
                val movedX = param.motionEvent.x - lastX
                val movedY = param.motionEvent.y - lastY
                movePoint(tipLine, movedX, movedY, param)
            }
            else -> {
                val movedX = param.motionEvent.x - lastX
                when {
                    isMoveFirstPoint -> {
                        moveLastPoint(param)
                    }
                    isLeftMoveTextPoint -> {
                        val point = tipLine.keyPoints2[0]
                        adjustTextPoint(movedX, param, point, tipLine, true)
                    }
                    isRightMoveTextPoint -> {
                        val point = tipLine.keyPoints2[1]
                        adjustTextPoint(movedX, param, point, tipLine, false)
                    }
                }
            }
        }
        // Storing the current touch makes the next event's delta relative to this one.
        lastX = param.motionEvent.x
        lastY = param.motionEvent.y
    }

}
