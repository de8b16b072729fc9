/*
 * Builds and draws a golden-section line from two key points. prepareParam makes sure a line
 * exists and sets its name and anchor point. finishLine accepts the line only with the exact point
 * count and fills in its custom configs, and onEditFinished replaces it with a fresh line that has
 * the defaults applied. levels() turns each numeric scale into a y coordinate, and drawing, the
 * validity check and the touch distance all use it, so they agree on where each level lies.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.GoldenSectionLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.applyParam
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * 黄金分割线：两个关键点之间，按黄金分割比例（自定义配置的 scale）画水平线，并标注比例与价格
 *
 * 比例 0 在第二个关键点，比例 1 在第一个关键点
 */
class GoldenSectionHelper : DrawLineHelper() {

    override fun getRequiredPointCount(): Int = LineType.GOLDEN_SECTION.get().standardPointSize

    override fun onEditFinished() {
        currentLine = GoldenSectionLine().apply {
            tag = LineType.GOLDEN_SECTION.type
            description = LineType.GOLDEN_SECTION.get().name
            applyDefaults()
        }
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = GoldenSectionLine()
        }
        currentLine!!.apply {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun finishLine() {
        val line = currentLine ?: return
        // Any other point count leaves the line unfinished, and nothing is built or passed to
        // super.
        if (line.keyPoints.size != getRequiredPointCount()) return
        // The configs are built before super.finishLine, so the scales exist when the line is
        // finished.
        createCustomConfigList(line)
        super.finishLine()
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        if (hasMinXPoint()) return
        if (isEditingLine()) {
            onDraw(canvas, param)
        }
        // keyPoints[0] and [1] are read below, so this exit has to stay ahead of those reads.
        if (needsMorePoints()) return
        createCustomConfigList(line)

        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        val start = line.keyPoints[0]
        val end = line.keyPoints[1]
        val left = min(start.pointX, end.pointX)
        val right = max(start.pointX, end.pointX)
        val format = DrawLineFormatRepository.twoDigitFormat().applyParam(param)
        val textPaint = getTextPaint()
        levels(line).forEach { (scale, y) ->
            val path = Path().apply {
                moveTo(left, y)
                lineTo(right, y)
            }
            canvas.drawPath(path, getStrokePaint(line))
            if (isEditingLine()) {
                canvas.drawPath(path, getBorderPaint(line))
            }
            val price = DrawLineCalculateUtil.mapPixelToValue(
                axisY = y,
                bottom = param.clipRect.bottom + param.thickness,
                top = param.clipRect.top + param.count,
                minPrice = param.offset,
                maxPrice = param.ratio
            )
            // Draws a label such as 0.618(price) at the left end; raising it by the descent keeps
            // the text above the level line.
            canvas.drawText("$scale(${format.format(price)})", left, y - textPaint.descent(), textPaint)
        }
        canvas.restore()
    }

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        if (line.keyPoints.size < 2) return false
        val left = min(line.keyPoints[0].pointX, line.keyPoints[1].pointX)
        val right = max(line.keyPoints[0].pointX, line.keyPoints[1].pointX)
        // The line is rejected when its whole x span lies left or right of the clip.
        if (right < param.clipRect.left || left > param.clipRect.right) return false
        // The line is valid when any level lies strictly inside the clip vertically; a line whose
        // levels all sit on or outside top and bottom is not.
        return levels(line).any { (_, y) -> y > param.clipRect.top && y < param.clipRect.bottom }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        val line = currentLine ?: return Float.MAX_VALUE
        if (hasMinXPoint() || needsMorePoints()) return Float.MAX_VALUE
        val touchY = param.motionEvent.y
        val touchX = param.motionEvent.x
        val left = min(line.keyPoints[0].pointX, line.keyPoints[1].pointX)
        val right = max(line.keyPoints[0].pointX, line.keyPoints[1].pointX)
        // dx is 0 while touchX lies between the ends, otherwise it is the gap to the nearer end:
        // with left 100, right 200 and a touch at 250 it is 50, and a level 30 px away in y then
        // scores hypot(50, 30) ≈ 58.3.
        val dx = max(0f, max(left - touchX, touchX - right))
        // Every level is a horizontal segment between the two key points.
        return levels(line).minOfOrNull { (_, y) -> hypot(dx, abs(touchY - y)) } ?: Float.MAX_VALUE
    }

    /** 各比例及其所在的 y 坐标 */
    private fun levels(line: BaseLine): List<Pair<String, Float>> {
        val y1 = line.keyPoints[0].pointY
        val y2 = line.keyPoints[1].pointY
        return line.customConfigs.mapNotNull { config ->
            val scale = config.scale.toFloatOrNull() ?: return@mapNotNull null
            // Interpolates from the second point: with y1 = 100, y2 = 300 and scale 0.618, y = 300
            // - 0.618 × 200 = 176.4; scales that are not numbers are skipped.
            config.scale to y2 - scale * (y2 - y1)
        }
    }
}
