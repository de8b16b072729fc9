/*
 * Draws a speed line: a two-point ray plus a fan of support lines from the first key point, one
 * per distinct numeric custom scale, each labelled with its scale, plus an integer angle label.
 * buildSupportLines rebuilds the shared supportLines list from currentLine's first two key points
 * and its customConfigs. onDrawFinished, calculateOffset and isLineValid each call
 * createCustomConfigList and then buildSupportLines before reading that list, so it reflects the
 * latest points. Drawing is clipped to the param's clipRect. The zero-scale line is solid and the
 * other scales get a dash effect.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.line.SpeedLine
import com.zenvivo.b2c.android.drawline.data.line.toPath
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.proxy.DrawLineProxyManager
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineFormatRepository
import com.zenvivo.b2c.android.drawline.util.DrawLineNumberUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.isPairVisible
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class SpeedLineHelper : RayHelper() {

    /**
     * Holds only the support lines whose screen segment was visible at the last build. It is
     * cleared at the start of every buildSupportLines call.
     */
    private val supportLines = mutableListOf<SpeedSupportLine>()
    /**
     * Visible support line with the largest positive scale found during a build; a build does not
     * clear it.
     */
    private var maxScaleLine: SpeedSupportLine? = null
    /**
     * Read from the app resources on first use, so DrawLineProxyManager.appContext must be ready
     * before the first angle label is drawn.
     */
    private val angleContent by lazy {
        DrawLineProxyManager.appContext.resources.getString(R.string.draw_line_gann_fan_angle_content)
    }

    /**
     * Maps the ray's slope angle into 0..90 degrees, e.g. -30 becomes 150 and then 30, and 120
     * becomes 60. It returns null when there is no equation, and toInt truncates any fraction.
     */
    private fun calculateAngle(): Int? {
        super.updateLinearEquation()
        var angle = linearEquation?.getAngle() ?: return null
        if (angle < 0.0) {
            angle += 180.0
        }
        if (angle > 90.0) {
            // 归一到 [0, 90] 之间
            angle = 180.0 - angle
        }
        return angle.toInt()
    }

    override fun reverseEquation(): Boolean {
        return true
    }

    /**
     * Replaces currentLine with a fresh SpeedLine tagged with the SPEED_LINE type and name, then
     * applies the default settings.
     */
    override fun onEditFinished() {
        currentLine = SpeedLine().apply {
            tag = LineType.SPEED_LINE.type
            description = LineType.SPEED_LINE.get().name
            applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, drawLineParam: DrawLineParam) {
        val line = currentLine ?: return
        line.run { currentLine ?: return }
        // This class's resetXY override also rebuilds the custom configs, so the line's configs
        // are current before drawing.
        resetXY(drawLineParam, line)
        line.locked = false
        // Nothing further is drawn when hasMinXPoint() reports true, including the support lines.
        if (hasMinXPoint()) return

        // 只有可编辑,才允许更新并绘制
        if (isEditingLine()) {
            this.onDraw(canvas, drawLineParam)
        }

        // 点数不足时不绘制支撑线
        if (needsMorePoints()) {
            return
        }

        createCustomConfigList(line)

        // 计算支撑线
        buildSupportLines(drawLineParam)

        // Pairs with restore below, so the clip applies only to the support lines and their
        // labels.
        canvas.save()
        // 进行裁剪
        canvas.clipRect(
            drawLineParam.clipRect.left,
            drawLineParam.clipRect.top,
            drawLineParam.clipRect.right,
            drawLineParam.clipRect.bottom
        )

        // 绘制所有支撑线
        drawSupportLines(canvas)

        canvas.restore()
    }

    /**
     * Creates a SpeedLine only when none exists, so an existing line keeps its points across
     * calls.
     */
    override fun prepareParam(drawLineParam: DrawLineParam) {
        if (currentLine == null) {
            currentLine = SpeedLine()
        }
        initLine(currentLine, drawLineParam)
    }

    override fun calculateOffset(drawLineParam: DrawLineParam): Float {
        // With no line it returns the largest float, which is larger than any real touch distance.
        val line = currentLine ?: return Float.MAX_VALUE
        createCustomConfigList(line)
        buildSupportLines(drawLineParam)
        // The result is the smaller of the ray's own distance and the nearest visible support
        // segment, so touching a support line counts as touching the speed line.
        val superOffset = super.calculateOffset(drawLineParam)
        val touchX = drawLineParam.motionEvent.x
        val touchY = drawLineParam.motionEvent.y
        var minDistance = Float.MAX_VALUE
        for (supportLine in supportLines) {
            val distance = DrawLineCalculateUtil.distanceToSegment(
                touchX,
                touchY,
                supportLine.pointInScreen.first,
                supportLine.pointInScreen.second
            )
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        return min(superOffset, minDistance)
    }

    override fun getRequiredPointCount(): Int = LineType.SPEED_LINE.get().standardPointSize

    override fun resetXY(drawLineParam: DrawLineParam, line: BaseLine) {
        super.resetXY(drawLineParam, line)
        createCustomConfigList(line)
    }

    /**
     * Returns true when at least one built support line is visible on screen. The zero line is
     * only added when visible, so an empty list gives false.
     */
    override fun isLineValid(par: DrawLineParam, line: BaseLine): Boolean {
        createCustomConfigList(line)
        buildSupportLines(par)
        for (supportLine in supportLines) {
            if (supportLine.pointInScreen.isPairVisible(par)) {
                return true
            }
        }
        return false
    }

    /**
     * 线绘制完成
     */
    override fun finishLine() {
        super.finishLine()
        currentLine?.let { createCustomConfigList(it) }
    }

    /**
     * 创建支撑线
     * @param baseLine 线
     * @param startPoint 开始点
     * @param originEndPoint 结束点或者单位终点
     * @param scale 角度比例
     */
    private fun createSupportLine(
        baseLine: BaseLine,
        startPoint: KeyPoint,
        originEndPoint: KeyPoint,
        scale: Float,
        drawLineParam: DrawLineParam,
        scaleString: String,
        unit:Double? = null
    ): SpeedSupportLine {
        // Both the equation and the visible screen segment come from the start point and this
        // line's own end point. When a unit is given, the label sits that distance along the line
        // toward the end point; otherwise it sits at the end point.
        val equation = DrawLineCalculateUtil.createLinearEquation(startPoint, originEndPoint)
        val intersection =
            calculateIntersection(startPoint, originEndPoint, equation, drawLineParam, baseLine)
        // 刻度文字摆放的点
        val targetPoint =
            unit?.let {
                DrawLineCalculateUtil.pointAlongLine(
                    startPoint,
                    originEndPoint.pointY > startPoint.pointY,
                    originEndPoint.pointX > startPoint.pointX,
                    equation,
                    it
                )
            }
            ?: originEndPoint

        return SpeedSupportLine(
            targetPoint = targetPoint,
            pointInScreen = intersection,
            linearEquation = equation,
            scaleString = scaleString,
            isFullLine = isValidScale(scale)
        )
    }

    /**
     * 是否为有效刻度的角度
     * @param scale 角度
     */
    private fun isValidScale(scale: Float) = DrawLineNumberUtils.floatEquals(scale, 0f)

    /**
     * 添加支撑线
     * @param drawLineParam 当前绘制参数
     */
    private fun buildSupportLines(drawLineParam: DrawLineParam) {
        // Clearing first means an early return below leaves no stale lines from an earlier build.
        supportLines.clear()
        if (needsMorePoints()) {
            return
        }
        val baseLine = currentLine ?: return
        // Indexes 0 and 1 exist here because needsMorePoints returned false.
        val startPoint = baseLine.keyPoints[0]
        val endPoint = baseLine.keyPoints[1]
        // Scale 0 is the base line itself, from the first key point to the second, labelled
        // "0.000" and drawn solid.
        val fullSupportLine = createSupportLine(
            baseLine = baseLine,
            startPoint = startPoint,
            originEndPoint = endPoint,
            scale = 0f,
            drawLineParam = drawLineParam,
            scaleString = "0.000"
        )
        if (fullSupportLine.pointInScreen.isPairVisible(drawLineParam)) {
            // 在屏幕内才添加
            supportLines.add(fullSupportLine)
        }
        // Euclidean length between the two key points, e.g. (0,0) and (30,40) give 50. Each scaled
        // line's label is placed at this same distance from the start.
        val unit = sqrt(
            (endPoint.pointX - startPoint.pointX).toDouble().pow(2.0) +
                (endPoint.pointY - startPoint.pointY).toDouble().pow(2.0)
        )
        // 已处理的刻度
        val scaleSet = mutableSetOf(0f)

        // Float.MIN_VALUE is the smallest positive float, so only positive scales can become
        // maxScaleLine.
        var maxScale = Float.MIN_VALUE
        val customConfigs = baseLine.customConfigs
        for (customConfig in customConfigs) {
            // 跳过非法数据
            val singleScale = customConfig.scale.toFloatOrNull() ?: continue
            if (scaleSet.contains(singleScale)) {
                continue
            }
            // 处理格式
            val scaleStr =
                DrawLineFormatRepository.threeDigitFormat().format(singleScale)
            scaleSet.add(singleScale)
            // The end keeps its x and moves in y by the scale times the height, e.g. start y 100,
            // end y 200 and scale 0.5 give y 150. Scale 1 gives a horizontal line at the start's
            // height.
            val supportLine = createSupportLine(
                baseLine = baseLine,
                startPoint = startPoint,
                originEndPoint = KeyPoint(
                    endPoint.pointX,
                    endPoint.pointY - (endPoint.pointY - startPoint.pointY) * singleScale
                ),
                scale = singleScale,
                drawLineParam = drawLineParam,
                scaleString = scaleStr,
                unit = unit,
            )
            // Lines entirely off screen are neither drawn nor hit-tested.
            if (supportLine.pointInScreen.isPairVisible(drawLineParam)) {
                // 在屏幕内
                if (singleScale > maxScale) {
                    // 记录最大值
                    maxScaleLine = supportLine
                    maxScale = singleScale
                }
                supportLines.add(supportLine)
            }
        }
    }

    /**
     * Strokes every support segment, then draws every scale label at its targetPoint, and finally
     * draws the angle label.
     */
    private fun drawSupportLines(canvas: Canvas) {
        val line = currentLine ?: return
        val paint = getStrokePaint(line)
        // 5-pixel dashes with 5-pixel gaps and a phase of 1, used for lines whose scale is not 0.
        val dashPathEffect = DashPathEffect(floatArrayOf(5f, 5f), 1.0f)
        for (supportLine in supportLines) {
            if (!supportLine.isFullLine) {
                paint.pathEffect = dashPathEffect
            }
            canvas.drawPath(
                supportLine.pointInScreen.first.toPath(supportLine.pointInScreen.second),
                paint
            )
        }

        val textPaint = getTextPaint()
        for (supportLine in supportLines) {
            val pointInScreen = supportLine.targetPoint
            canvas.drawText(
                supportLine.scaleString,
                pointInScreen.pointX,
                pointInScreen.pointY,
                textPaint
            )
        }
        val angle = calculateAngle()
        if (angle != null) {
            drawAngleText(line, textPaint, angle, canvas)
        }
    }

    /**
     * 绘制当前切割角度
     * @param baseLine 当前线
     * @param textPaint 画笔
     * @param angle 角度
     * @param canvas 画板
     */
    private fun drawAngleText(
        baseLine: BaseLine,
        textPaint: Paint,
        angle: Int,
        canvas: Canvas
    ) {
        // RectF does not sort its coordinates here, so left and top are the start point's x and y,
        // and the angle label is anchored at the start point.
        val startPoint = baseLine.keyPoints[0]
        val endPoint = baseLine.keyPoints[1]
        val rectF = RectF(startPoint.pointX, startPoint.pointY, endPoint.pointX, endPoint.pointY)
        // Ascent is negative and descent positive, so this is minus the text height. For example,
        // ascent -20 and descent 5 give -25.
        val textHeight = textPaint.ascent() - textPaint.descent()
        // The label moves away from the line. If the start is below the end, the offset is
        // 25+10=35 downward; otherwise it is 35 upward.
        val offset = if (startPoint.pointY > endPoint.pointY) {
            -textHeight + TEXT_MARGIN
        } else {
            textHeight - TEXT_MARGIN
        }
        canvas.drawText(
            String.format(angleContent, angle),
            rectF.left,
            rectF.top + offset,
            textPaint
        )
    }

    companion object {
        const val TEXT_MARGIN = 10f
    }
}
