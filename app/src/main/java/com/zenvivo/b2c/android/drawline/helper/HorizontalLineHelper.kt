/*
 * Draws a single horizontal line at the y of its only key point, clipped to param.clipRect. The
 * line's tipText selects the extent: left edge to the anchor, anchor to right edge, or the full
 * width. buildSegmentPoints turns the key point and that choice into two endpoints. isLineValid,
 * calculateOffset and drawHorizontalLine all use those endpoints, so validity, hit distance and
 * drawing agree on the same segment.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.HorizontalLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineExtLineUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import com.zenvivo.b2c.android.drawline.util.isPairVisible

class HorizontalLineHelper : DrawLineHelper() {
    override fun getRequiredPointCount(): Int = LineType.HORIZONTAL_LINE.get().standardPointSize

    override fun isLineValid(param: DrawLineParam, line: BaseLine): Boolean {
        // A line with no segment, or whose two ends fail isPairVisible, is rejected.
        val pointList = buildSegmentPoints(line, param.clipRect.left, param.clipRect.right)
        if (pointList.isEmpty()) {
            return false
        }
        return Pair(pointList.first(), pointList.last()).isPairVisible(param)
    }

    override fun onEditFinished() {
        currentLine = HorizontalLine().apply {
            tag = LineType.HORIZONTAL_LINE.type
            description = LineType.HORIZONTAL_LINE.get().name
            // New lines default to the full-width mode.
            tipText = LineExtTypeDraw.START_END.drawNum
            this.applyDefaults()
        }
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        //获取当前正在绘制的直线信息
        val currentLine = this.currentLine ?: return

        // When hasMinXPoint() is true, nothing is drawn.
        if (hasMinXPoint()) return

        //如果正在编辑直线
        if (isEditingLine()) {
            onDraw(canvas, param)
        }

        //裁剪画布, 超出矩形框的部分不绘制
        canvas.save()
        // Clipping keeps any stroke that spills past the rectangle edges from being drawn.
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)

        //绘制直线
        drawHorizontalLine(canvas, param, currentLine)

        //恢复画布
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        //直线未创建则创建并初始化
        if (currentLine == null) {
            // Reuses the existing line and only creates one when none exists, so a placed point is
            // kept.
            currentLine = HorizontalLine()
        }

        currentLine!!.apply {
            //key名
            name = DrawLineUtils.buildParamKey(param)
            //正在绘制的点
            anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        if (hasMinXPoint()) return Float.MAX_VALUE
        val currentLine = this.currentLine ?: return Float.MAX_VALUE
        val pointList = buildSegmentPoints(currentLine, param.clipRect.left, param.clipRect.right)
        if (pointList.isEmpty()) return Float.MAX_VALUE
        // Distance from the touch to the visible segment rather than to the endless line, so a
        // touch beyond a half-line's end is measured to that end.
        return DrawLineCalculateUtil.distanceToSegment(param.motionEvent.x, param.motionEvent.y, pointList.first(), pointList.last())
    }

    private fun buildSegmentPoints(currentLine: BaseLine, left: Int, right: Int): List<KeyPoint> {
        // Any point count other than exactly one yields no segment, which makes the line invalid
        // and unhittable.
        if (currentLine.keyPoints.size != 1) {
            return emptyList()
        }
        val keyPoint1 = KeyPoint()
        val keyPoint2 = KeyPoint()

        val anchorPointX = currentLine.keyPoints[0].pointX
        val anchorPointY = currentLine.keyPoints[0].pointY

        // START_END and any value not matched here fall into the full-width branch.
        when (DrawLineExtLineUtil.findDrawByNum(currentLine.tipText)) {
            LineExtTypeDraw.START -> {
                // A START segment with the anchor at or left of the left edge would have no
                // length, so none is built.
                if (anchorPointX <= left) {
                    return emptyList()
                }
                with(keyPoint1) {
                    pointX = left.toFloat()
                }
                with(keyPoint2) {
                    pointX = anchorPointX
                }
            }
            LineExtTypeDraw.END -> {
                // Likewise an END segment with the anchor at or right of the right edge is
                // dropped.
                if (anchorPointX >= right) {
                    return emptyList()
                }
                with(keyPoint1) {
                    pointX = anchorPointX
                }
                with(keyPoint2) {
                    pointX = right.toFloat()
                }
            }
            else -> {
                with(keyPoint1) {
                    pointX = left.toFloat()
                }
                with(keyPoint2) {
                    pointX = right.toFloat()
                }
            }
        }

        // Both ends share the anchor's y, which keeps the segment horizontal.
        keyPoint1.pointY = anchorPointY
        keyPoint2.pointY = anchorPointY
        return listOf(keyPoint1, keyPoint2)
    }

    /** 绘制直线 */
    private fun drawHorizontalLine(canvas: Canvas, param: DrawLineParam, currentLine: BaseLine) {
        // resetXY runs before the points are built, so the segment uses the key point as it stands
        // afterwards.
        resetXY(param, currentLine)
        val path = Path()
        var index = 0
        for (keyPoint in buildSegmentPoints(currentLine, param.clipRect.left, param.clipRect.right)) {
            // The first endpoint starts the path and the second extends it; with no endpoints the
            // path stays empty.
            if (index == 0) {
                path.moveTo(keyPoint.pointX, keyPoint.pointY)
            } else {
                path.lineTo(keyPoint.pointX, keyPoint.pointY)
            }
            index++
        }

        //绘制线段
        canvas.drawPath(path, getStrokePaint(currentLine))

        //绘制选中状态的线段边框
        if (isEditingLine()) {
            // The border is drawn over the same path, only while the line is being edited.
            canvas.drawPath(path, getBorderPaint(currentLine))
        }
    }
}
