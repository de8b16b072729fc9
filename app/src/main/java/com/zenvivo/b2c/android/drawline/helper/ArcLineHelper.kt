/*
 * Builds, checks, draws and hit-tests a fan of half-circle arcs centred on the first key point.
 * The base radius is the distance to the second key point, and each arc's radius is that base
 * multiplied by the scale string of one entry in customConfigs. prepareParam and resetXY feed
 * points into currentLine. Once needsMorePoints() is false, resetXY, drawArcs and finishLine each
 * rebuild the configs through createCustomConfigList. onDrawFinished clips to param.clipRect,
 * draws the base segment while editing, then draws the arcs with their scale labels, and
 * calculateOffset reports how close a touch is to the line.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import com.zenvivo.b2c.android.drawline.data.line.ArcLine
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.distanceTo
import com.zenvivo.b2c.android.drawline.util.toRect
import kotlin.math.abs
import kotlin.math.min

/**
 * 弧线
 */
internal class ArcLineHelper : DrawLineHelper() {

    /**
     * Gap in pixels between an arc's bounding-box edge and its scale label.
     */
    private val labelOffset = 10f

    override fun getRequiredPointCount() = LineType.ARC_LINE.get().standardPointSize

    /**
     * Reuses the existing currentLine if there is one, and on each call renames it from the param
     * key and moves its anchor point.
     */
    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = ArcLine()
        }
        currentLine!!.run {
            name = DrawLineUtils.buildParamKey(param)
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun resetXY(param: DrawLineParam, line: BaseLine) {
        super.resetXY(param, line)
        // While points are still being placed, the configs are left alone, because building them
        // needs both key points.
        if (needsMorePoints()) return // 还在连接中，不构造configs

        // 重新生成 configs
        currentLine?.apply { createCustomConfigList(this) }
    }

    /**
     * The line counts as valid when the half circle at the largest scale lies inside or overlaps
     * the clip rect.
     */
    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        val currentLine = line.keyPoints
        val dropKeyPoint = currentLine[0]
        val uplineKeyPoint = currentLine[1]
        val isBottomToTop = dropKeyPoint.pointY < uplineKeyPoint.pointY
        val startAngle = if (isBottomToTop) 0f else 180f
        // The fold starts at 1, so maxRadius is never smaller than the base radius, and a scale
        // that does not parse counts as 1; for example, scales "0.5" and "1.618" give 1.618.
        val lastScale = line.customConfigs.fold(1f) { acc, config ->
            val scale = config.scale.toFloatOrNull() ?: 1F
            if (scale > acc) scale else acc
        }

        val radius = dropKeyPoint.distanceTo(uplineKeyPoint)
        val maxRadius = radius * lastScale

        val maxArc = Path().apply {
            val rect = RectF(
                dropKeyPoint.pointX - maxRadius,
                dropKeyPoint.pointY - maxRadius,
                dropKeyPoint.pointX + maxRadius,
                dropKeyPoint.pointY + maxRadius
            )
            // Android measures angles clockwise with y growing downward, so a start angle of 0
            // sweeping 180° draws the lower half and a start of 180 draws the upper half.
            addArc(rect, startAngle, 180f)
        }

        val rectF = RectF()
        maxArc.computeBounds(rectF, true)
        val arcRect = rectF.toRect()

        // Passes when the arc's bounds lie in or overlap the clip rect; intersects() leaves the
        // shared clipRect as it is.
        return param.clipRect.contains(arcRect) ||
            param.clipRect.intersects(arcRect.left, arcRect.top, arcRect.right, arcRect.bottom)
    }

    /**
     * After editing ends, currentLine is replaced by a fresh ArcLine that carries the arc type
     * tag, its description and the defaults.
     */
    override fun onEditFinished() {
        ArcLine().apply {
            tag = LineType.ARC_LINE.type
            description = LineType.ARC_LINE.get().name
            applyDefaults()
        }.also { currentLine = it }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        if (hasMinXPoint()) return

        // Key points are drawn while editing even before the second point exists.
        if (isEditingLine()) {
            onDraw(canvas, param) // 绘制关键点
        }

        if (needsMorePoints()) return // 还在绘制中，不绘制弧线

        // save/restore limits the clip to the base segment and the arcs, so later drawing on the
        // canvas is not clipped.
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        if (isEditingLine()) {
            drawBaseSegment(currentLine, canvas) // 绘制两个关键点之间的基准线段
        }

        drawArcs(canvas)
        canvas.restore()
    }

    private fun drawArcs(canvas: Canvas) {
        val arcLine = currentLine ?: return
        createCustomConfigList(arcLine)

        val dropKeyPoint = arcLine.keyPoints[0]
        val uplineKeyPoint = arcLine.keyPoints[1]
        val radius = dropKeyPoint.distanceTo(uplineKeyPoint)

        // When the second point is above the first (a smaller y), the arcs take the upper half and
        // their labels go above them.
        val isBottomToTop = dropKeyPoint.pointY > uplineKeyPoint.pointY
        val startAngle = if (dropKeyPoint.pointY < uplineKeyPoint.pointY) 0f else 180f

        val paint = getStrokePaint(arcLine)
        // Finds the first index holding the largest scale; with scales 0.5, 1, 1 the strict
        // comparison gives lastIndex 1.
        var maxScale = Float.MIN_VALUE
        var lastIndex = -1
        arcLine.customConfigs.forEachIndexed { index, configs ->
            val scale = configs.scale.toFloatOrNull() ?: 1F
            if (scale > maxScale) {
                maxScale = scale
                lastIndex = index
            }
        }

        arcLine.customConfigs.forEachIndexed { index, configs ->
            val scale = configs.scale.toFloatOrNull() ?: 1F
            val scaleRadius = radius * scale

            val arcRect = RectF(
                dropKeyPoint.pointX - scaleRadius, // left
                dropKeyPoint.pointY - scaleRadius, // top
                dropKeyPoint.pointX + scaleRadius, // right
                dropKeyPoint.pointY + scaleRadius  // bottom
            )
            val arc = Path().apply {
                addArc(arcRect, startAngle, 180f)
            }
            // The largest arc is drawn first with the label paint, and the normal stroke is then
            // drawn over it.
            if (index == lastIndex) {
                canvas.drawPath(arc, getLabelPaint(arcLine)) // 绘制最大线
            }
            canvas.drawPath(arc, paint)
            drawScaleText(configs.scale, arcRect, isBottomToTop, canvas, getTextPaint())
        }
    }

    private fun drawBaseSegment(line: BaseLine?, canvas: Canvas) {
        line ?: return
        if (needsMorePoints()) return

        val dropKeyPoint = line.keyPoints[0]
        val uplineKeyPoint = line.keyPoints[1]

        val baseSegment = Path().apply {
            moveTo(dropKeyPoint.pointX, dropKeyPoint.pointY)
            lineTo(uplineKeyPoint.pointX, uplineKeyPoint.pointY)
        }
        canvas.drawPath(baseSegment, getHighlightPaint(line))
    }

    private fun drawScaleText(
        scale: String,
        arcRect: RectF,
        isBottomToTop: Boolean,
        canvas: Canvas,
        paint: Paint
    ) {
        // The label sits outside the arc's outer edge, on the side the arc opens toward, and is
        // centred on the drop point's x.
        val textY =
            if (isBottomToTop) {
                // 绘制在弧线上边（弧线视觉上百分比顶部）
                arcRect.top - labelOffset
            } else {
                // 绘制在弧线下边（弧线视觉上百分比底部）
                arcRect.bottom + labelOffset
            }
        val textWidth = paint.measureText(scale)
        canvas.drawText(
            scale,
            arcRect.centerX() - textWidth / 2,
            textY,
            paint
        )
    }

    override fun finishLine() {
        val currentLine = currentLine ?: return
        // Only a line with exactly the required number of points gets its configs built and is
        // handed to the base finishLine.
        if (currentLine.keyPoints.size != getRequiredPointCount()) {
            return
        }

        createCustomConfigList(currentLine) // 最后一个点会在 resetXY() 中重置一次，finishLine() 中生成 configList
        super.finishLine()
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        // Float.MAX_VALUE means "not near", so an incomplete line is never picked by a touch.
        val line = currentLine ?: return Float.MAX_VALUE
        // 还在设置最小坐标点
        if (hasMinXPoint()) {
            return Float.MAX_VALUE
        }

        // 还在连接中
        if (needsMorePoints()) {
            return Float.MAX_VALUE
        }

        val keyPoints = line.keyPoints
        val dropKeyPoint = keyPoints[0]
        val uplineKeyPoint = keyPoints[1]
        val motionPoint = KeyPoint(param.motionEvent.x, param.motionEvent.y)

        val rectMinOffset = DrawLineCalculateUtil.distanceToLine(line, param)

        // 超出上下基线
        val isBottomToTop = dropKeyPoint.pointY > uplineKeyPoint.pointY
        // A touch on the far side of the drop point from the arcs is measured only against the
        // base line.
        if (isBottomToTop && motionPoint.pointY > dropKeyPoint.pointY) {
            return rectMinOffset
        } else if (!isBottomToTop && motionPoint.pointY < dropKeyPoint.pointY) {
            return rectMinOffset
        }

        val radius = dropKeyPoint.distanceTo(uplineKeyPoint)
        val touchRadius = motionPoint.distanceTo(dropKeyPoint)
        var arcOffset = Float.MAX_VALUE
        // Each arc's distance is the radial gap; for example, a radius of 100, a touch 60 from the
        // drop point and scales 0.5 and 1 give 10 and 40, so arcOffset is 10.
        line.customConfigs.forEach { config ->
            val scale = config.scale.toFloatOrNull() ?: 1F
            val offset = abs(touchRadius - radius * scale)
            if (offset < arcOffset) {
                arcOffset = offset
            }
        }

        return min(rectMinOffset, arcOffset)
    }
}
