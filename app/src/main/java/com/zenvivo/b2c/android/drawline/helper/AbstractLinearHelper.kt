/*
 * Turns a line defined by its first two key points into a segment that can be drawn, hit-tested
 * and checked for visibility inside `param.clipRect`. Each entry point (`addPoint`, `onMove`,
 * `isLineValid`, `calculateOffset` and the drawing path) first calls `updateLinearEquation` and
 * then `updateKeyPoints`, and that order matters because `updateKeyPoints` reads `linearEquation`.
 * `calculateIntersection` uses the line's `tipText` extension type to choose between the raw
 * endpoints, a full clip to the rectangle, or a one-sided ray. `buildLinePaths` then turns the
 * clipped points into a stroke path and an arrow path. The private `keyPoints` list is overwritten
 * by every call, so it only reflects the most recent call.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.KeyPoint
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.param.LinearEquation
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.setting.LineExtTypeDraw
import com.zenvivo.b2c.android.drawline.util.DrawLineArrowUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineExtLineUtil
import com.zenvivo.b2c.android.drawline.util.isPairVisible

/**
 * 抽象线性绘制辅助类
 * 
 * 继承自DrawLineHelper，为线性绘制工具提供通用功能：
 * - 管理线的关键点和几何属性
 * - 实现线性方程计算
 * - 处理线的扩展属性(带箭头、射线等)
 */
abstract class AbstractLinearHelper : DrawLineHelper() {
    /** 线性方程参数 (Ax + By + C = 0) */
    protected var linearEquation: LinearEquation? = null
    
    /** 线上的关键点列表，最多包含两个点 */
    private val keyPoints = mutableListOf<KeyPoint>()

    /**
     * 更新关键点列表
     * 根据线的方程和可视区域计算出线在可视区域内的端点
     * @param param 绘制参数，包含可视区域信息
     */
    private fun updateKeyPoints(param: DrawLineParam) {
        // The list is cleared first so that any early return below leaves it empty. Callers read
        // an empty list as nothing to draw, not valid, or an offset of `Float.MAX_VALUE`.
        keyPoints.clear()
        currentLine?.let { line ->
            // 点数不足或方程未确定时，不计算关键点
            if (needsMorePoints()) return
            // `linearEquation` is only assigned in `updateLinearEquation`, so that method must run
            // first. The `!!` below depends on this check.
            linearEquation ?: return

            // 计算线与可视区域的交点
            val rectPair = calculateIntersection(
                line.keyPoints[0] as KeyPoint,
                line.keyPoints[1] as KeyPoint,
                linearEquation!!,
                param,
                line
            )

            // The list always holds exactly two entries here, ordered start side then end side.
            // When `getRayKeyPoints` rejects the ray, the entries are default-constructed
            // `KeyPoint` objects, so the list is not empty in that case.
            keyPoints.add(rectPair.first)
            keyPoints.add(rectPair.second)
        }
    }

    /**
     * 绘制线性线
     * 设置画笔样式并绘制线及其箭头(如果有)
     * @param canvas 画布
     * @param param 绘制参数
     * @param line 线对象
     */
    private fun drawLinearLine(
        canvas: Canvas,
        param: DrawLineParam,
        line: BaseLine
    ) {
        // 重置辅助坐标系统
        resetXY(param, line)
        // 计算线的方程
        updateLinearEquation()
        // 更新关键点
        updateKeyPoints(param)
        // Returns before any path is built when there are too few points or no equation.
        if (keyPoints.isEmpty()) return

        linearEquation?.let { linearEquation ->
            // 构建线和箭头的绘制路径
            val (linePath, arrowPath) = buildLinePaths(
                line,
                linearEquation,
                keyPoints.first(),
                keyPoints.last()
            )

            // 获取并设置画笔
            val paint = getStrokePaint(line)
            // The same paint object is used for the stroke and then switched to FILL for the arrow
            // path. The order of these two draws matters.
            paint.style = Paint.Style.STROKE
            // 绘制线
            canvas.drawPath(linePath, paint)

            // 设置填充样式绘制箭头
            paint.style = Paint.Style.FILL
            canvas.drawPath(arrowPath, paint)

            // 如果正在编辑该线，绘制选中边框
            if (isEditingLine()) {
                // The border is drawn over the same clipped line path, so the selection outline
                // matches what is visible.
                canvas.drawPath(linePath, getBorderPaint(line))
            }
        }
    }

    /**
     * 构建线和箭头的绘制路径
     * 根据线的扩展属性(带箭头、射线等)构建相应的路径
     * @param baseLine 线对象
     * @param linearEquation 线性方程
     * @param firstDrawPoint 第一个绘制点
     * @param lastDrawPoint 最后一个绘制点
     * @return 包含线路径和箭头路径的Pair
     */
    private fun buildLinePaths(
        baseLine: BaseLine,
        linearEquation: LinearEquation,
        firstDrawPoint: KeyPoint,
        lastDrawPoint: KeyPoint
    ): Pair<Path, Path> {
        // `startX`/`startY` and `endX`/`endY` start at the clipped draw points. They are replaced
        // by arrow coordinates only in the cases handled below.
        val linePath = Path()

        // 初始化起点和终点坐标
        var startX = firstDrawPoint.pointX
        var startY = firstDrawPoint.pointY
        var endX = lastDrawPoint.pointX
        var endY = lastDrawPoint.pointY

        // 获取原始端点坐标
        val realKeyPoint0 = baseLine.keyPoints[0] as KeyPoint
        // Arrows are built from the line's real key points, not the clipped ones, so an arrow
        // stays at its original endpoint even when the stroke is clipped.
        val realKeyPoint1 = baseLine.keyPoints[1] as KeyPoint
        // 获取线的扩展属性
        val lineExtTypeDraw = DrawLineExtLineUtil.findDrawByNum(baseLine.tipText)

        // 生成箭头路径及指向终点的坐标
        var (endArrowPath, endArrowPathEndX, endArrowPathEndY) = DrawLineArrowUtil.buildArrowPath(
            realKeyPoint0,
            realKeyPoint1,
            linearEquation
        )
        // 生成箭头路径及指向起点的坐标
        var (startArrowPath, startArrowPathEndX, startArrowPathEndY) = DrawLineArrowUtil.buildArrowPath(
            realKeyPoint1,
            realKeyPoint0,
            linearEquation
        )

        // 判断是否显示起点和终点箭头
        val isShowStartPath = lineExtTypeDraw == LineExtTypeDraw.START
        // `isShowStartEndPath` in this method is true for `NONE_NEW` or `NOT_EXIST`. This differs
        // from the `START_END*` set that `isLineValid` and `calculateIntersection` use.
        val isShowEndPath =
            lineExtTypeDraw == LineExtTypeDraw.END_TO_ZERO || lineExtTypeDraw == LineExtTypeDraw.END
        val isShowStartEndPath =
            lineExtTypeDraw == LineExtTypeDraw.NONE_NEW || lineExtTypeDraw == LineExtTypeDraw.NOT_EXIST

        when (baseLine.arrowType) {
            // 两端都有箭头的情况
            LineArrowType.START_END -> {
                // `Path.op` with `UNION` writes the result into `endArrowPath`, so the single
                // returned arrow path carries both heads.
                endArrowPath.op(startArrowPath, Path.Op.UNION)

                // Worked example: with a `START` extension the flags are (false, true). The start
                // keeps its clipped point because the line extends that way, while the end moves
                // to the end arrow's coordinate.
                val showTipArrowPairFrom = computeArrowFlags(
                    isShowStartPath,
                    isShowEndPath,
                    isShowStartEndPath
                )
                if (showTipArrowPairFrom.first) {
                    startX = startArrowPathEndX
                    startY = startArrowPathEndY
                }
                if (showTipArrowPairFrom.second) {
                    endX = endArrowPathEndX
                    endY = endArrowPathEndY
                }
            }

            // 只在终点有箭头
            LineArrowType.END -> {
                // With only an end arrow, the end moves to the arrow coordinate unless the
                // extension is `END` or `END_TO_ZERO`. In those cases the line runs past the arrow
                // to the clipped point.
                if (isShowStartPath || isShowStartEndPath) {
                    endX = endArrowPathEndX
                    endY = endArrowPathEndY
                }
            }

            // 只在起点有箭头
            LineArrowType.START -> {
                // Both branches return the start arrow as the arrow path. The start coordinate
                // moves to the arrow only for the end-side extensions or `NONE_NEW`/`NOT_EXIST`.
                if (isShowEndPath || isShowStartEndPath) {
                    endArrowPath = startArrowPath
                    startX = startArrowPathEndX
                    startY = startArrowPathEndY
                } else {
                    endArrowPath = startArrowPath
                }
            }

            // 没有箭头
            else -> {
                // An empty path makes the FILL draw in `drawLinearLine` draw nothing.
                endArrowPath = Path()
            }
        }

        // 构建基本线条路径
        linePath.moveTo(startX, startY)
        // The line path is always a single straight segment between the chosen start and end.
        linePath.lineTo(endX, endY)

        return Pair(linePath, endArrowPath)
    }

    /**
     * 根据线段扩展属性返回对应的关键点
     * 用于处理射线的显示逻辑
     * @param firstPoint 第一个点
     * @param lastPoint 第二个点
     * @param param 绘制参数，包含可视区域信息
     * @param rectPair 线性与矩形的交点对
     * @return 调整为射线后的关键点对
     */
    private fun getRayKeyPoints(
        firstPoint: KeyPoint,
        lastPoint: KeyPoint,
        param: DrawLineParam,
        rectPair: Pair<KeyPoint, KeyPoint>,
    ): Pair<KeyPoint, KeyPoint> {
        var newKeyPoint0: KeyPoint
        var newKeyPoint1: KeyPoint
        val firstPointX = firstPoint.pointX
        val firstPointY = firstPoint.pointY
        val lastPointX = lastPoint.pointX
        val lastPointY = lastPoint.pointY

        // 判断第一个点是否为较高的点
        val isFirstPointHigher by lazy {
            // Screen y grows downward, so "higher" means the smaller y. When the y values are
            // equal, the first crossing counts as higher. These lazy values are only read in the
            // vertical-line branches.
            rectPair.first.pointY - rectPair.second.pointY <= 0
        }

        // 确定矩形框上的点
        val highPoint by lazy {
            if (isFirstPointHigher) {
                rectPair.first
            } else {
                rectPair.second
            }
        }
        val lowPoint by lazy {
            if (isFirstPointHigher) {
                rectPair.second
            } else {
                rectPair.first
            }
        }

        // 设置起点位置
        if (firstPointX < param.clipRect.left
            || firstPointX > param.clipRect.right
            || firstPointY < param.clipRect.top
            || firstPointY > param.clipRect.bottom
        ) {

            // 起点在窗口外，根据情况确定有效起点
            if (firstPointX < param.clipRect.left
                && lastPointX <= firstPointX
            ) {
                // The ray runs from `firstPoint` through `lastPoint` and beyond. When `firstPoint`
                // lies left of the rectangle and `lastPoint` is at or further left, the ray heads
                // away from the rectangle and never enters it. The next three checks cover the
                // same situation for right, bottom and top.
                return Pair(KeyPoint(), KeyPoint())//第一点在左，且第二点更在左边，有一条没有画出来
            }

            if (firstPointX > param.clipRect.right
                && lastPointX >= firstPointX
            ) {
                return Pair(KeyPoint(), KeyPoint())//第一点在右边，且第二点更在右边，有一条没有画出来
            }

            if (firstPointY > param.clipRect.bottom
                && lastPointY >= firstPointY
            ) {
                return Pair(KeyPoint(), KeyPoint())//第一点在下面，且第二点更在下边，有一条没有画出来
            }

            if (firstPointY < param.clipRect.top
                && lastPointY <= firstPointY
            ) {
                return Pair(KeyPoint(), KeyPoint())//第一点在上面，且第二点更在上边，有一条没有画出来
            }
            // When `firstPoint` lies outside the rectangle but the ray can enter it, the start
            // becomes the rectangle crossing on the `firstPoint` side. For non-vertical lines this
            // depends on the order in which `clipLineToRect` returns its two crossings.
            newKeyPoint0 = when {
                firstPointX == lastPointX -> {
                    // 垂直线，一个点在线段上面，一个点在线段下面
                    if (firstPointY <= lastPointY) {
                        // Worked example: `firstPoint` y=50 and `lastPoint` y=200 with the clip
                        // top at 100. The ray points down, so it starts at the top crossing
                        // (highPoint) and ends at the bottom crossing (lowPoint).
                        highPoint
                    } else {
                        lowPoint
                    }
                }

                firstPointX - lastPointX < 0 -> rectPair.first
                else -> rectPair.second
            }

        } else {
            // A `firstPoint` inside the rectangle is itself the visible start of the ray.
            newKeyPoint0 = firstPoint
        }

        // 设置终点位置
        newKeyPoint1 = when {
            // The end is always the far rectangle crossing in the ray's direction, whether or not
            // `firstPoint` was inside.
            firstPointX == lastPointX -> {
                // 垂直线，一个点在线段上面，一个点在线段下面
                if (firstPointY <= lastPointY) {
                    lowPoint
                } else {
                    highPoint
                }
            }

            firstPointX - lastPointX < 0 -> rectPair.second
            else -> rectPair.first
        }


        return Pair(newKeyPoint0, newKeyPoint1)
    }


    /**
     * 判断关键点是否可见
     * 根据线段的两个端点来判断线是否在可视区域内
     * @param param 绘制参数，包含可视区域信息
     * @return 是否可见
     */
    private fun isKeyPointsVisible(param: DrawLineParam): Boolean {
        if (keyPoints.isEmpty()) return false
        // The first and last entries are passed as a pair, so visibility is judged on the clipped
        // segment and not on the raw points.
        return Pair(keyPoints.first(), keyPoints.last()).isPairVisible(param)
    }

    /**
     * 添加点后的处理逻辑
     * 重写父类方法，添加线性特有的计算步骤
     * @param param 绘制参数
     */
    final override fun addPoint(param: DrawLineParam) {
        // The parent runs first so that the newly added point is part of `currentLine` before the
        // equation is recomputed from key points 0 and 1.
        super.addPoint(param)

        // 计算线的方程参数
        updateLinearEquation()
        // 更新关键点
        updateKeyPoints(param)
    }

    /**
     * 判断线是否有效
     * 根据线的扩展属性和可视性判断
     * @param param 绘制参数
     * @param line 线对象
     * @return 是否有效
     */
    override fun isLineValid(
        param: DrawLineParam,
        line: BaseLine,
    ): Boolean {
        // 计算线的方程参数
        updateLinearEquation()
        // 更新关键点
        updateKeyPoints(param)
        // Without key points the line is not valid, so this check skips the extension lookup.
        if (keyPoints.isEmpty()) return false

        val lineExtTypeDraw = DrawLineExtLineUtil.findDrawByNum(line.tipText)

        val isShowStartPath = lineExtTypeDraw == LineExtTypeDraw.START
        val isShowEndPath =
            lineExtTypeDraw == LineExtTypeDraw.END_TO_ZERO || lineExtTypeDraw == LineExtTypeDraw.END
        val isShowStartEndPath =
            lineExtTypeDraw == LineExtTypeDraw.START_END_TO_ZERO ||
                    lineExtTypeDraw == LineExtTypeDraw.START_END_TO_RAY ||
                    lineExtTypeDraw == LineExtTypeDraw.START_END

        // Extended lines are judged on the clipped `keyPoints`. Any other type falls back to
        // `isLineVisible` on the raw line.
        return if (isShowStartPath || isShowEndPath || isShowStartEndPath) {
            // 如果线向起点、终点或两端扩展，使用关键点判断可见性
            isKeyPointsVisible(param)
        } else {
            // 否则使用通用的线可见性判断
            DrawLineCalculateUtil.isLineVisible(param, line)
        }
    }

    /**
     * 移动时的处理逻辑
     * 重写父类方法，添加线性特有的计算步骤
     * @param param 绘制参数
     */
    final override fun onMove(param: DrawLineParam) {
        // The parent handles the move first, and the equation and clipped points are then rebuilt
        // from the updated key points.
        super.onMove(param)

        // 更新线的方程参数
        updateLinearEquation()
        // 更新关键点
        updateKeyPoints(param)
    }

    /**
     * 更新线的方程参数
     * 使用前两个点计算线的一般式方程 Ax + By + C = 0
     */
    protected fun updateLinearEquation() {
        // When more points are needed, `linearEquation` keeps its previous value and is not
        // cleared.
        currentLine?.let { line ->
            // 点数不足时，不计算方程
            if (needsMorePoints()) return

            // 计算线性方程
            linearEquation = DrawLineCalculateUtil.createLinearEquation(
                line.keyPoints[0] as KeyPoint,
                line.keyPoints[1] as KeyPoint
            )
        }
    }

    /**
     * 绘制当前线
     * @param canvas 画布
     * @param param 绘制参数
     */
    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        currentLine?.let { line ->
            if (hasMinXPoint()) return

            // 如果正在编辑该线，绘制控制点
            if (isEditingLine()) {
                // Control points are drawn before `clipRect` is applied, so they are not limited
                // to the clip area.
                onDraw(canvas, param)
            }
            // `save` and `restore` scope the clip to this line, so it does not affect later
            // drawing on the canvas.
            canvas.save()
            // 设置裁剪区域
            canvas.clipRect(
                param.clipRect.left,
                param.clipRect.top,
                param.clipRect.right,
                param.clipRect.bottom
            )
            // 如果线已经画完，绘制线身
            if (isLineFull()) {
                drawLinearLine(canvas, param, line)
            }
            canvas.restore()
        }
    }

    /**
     * 计算线与矩形的交点
     * 根据线的扩展属性(无限延长、射线等)，计算线与可视区域矩形的交点
     * @param startPoint 第一个点
     * @param endPoint 第二个点
     * @param linearEquation 线性方程
     * @param param 绘制参数
     * @param baseLine 线对象
     * @return 调整后的关键点对
     */
    protected fun calculateIntersection(
        startPoint: KeyPoint,
        endPoint: KeyPoint,
        linearEquation: LinearEquation,
        param: DrawLineParam,
        baseLine: BaseLine,
    ): Pair<KeyPoint, KeyPoint> {
        var newKeyPoint0 = startPoint
        var newKeyPoint1 = endPoint
        val lineExtTypeDraw = DrawLineExtLineUtil.findDrawByNum(baseLine.tipText)

        // 计算线与可视区域矩形的交点
        val rectPair = lazy {
            DrawLineCalculateUtil.clipLineToRect(
                linearEquation.a,
                linearEquation.b,
                linearEquation.c,
                RectF(
                    param.clipRect.left.toFloat(),
                    param.clipRect.top.toFloat(),
                    param.clipRect.right.toFloat(),
                    param.clipRect.bottom.toFloat()
                ), startPoint, endPoint
            )
        }
        
        // 判断是否显示起点和终点
        val isShowStartPath = lineExtTypeDraw == LineExtTypeDraw.START
        val isShowEndPath =
            lineExtTypeDraw == LineExtTypeDraw.END_TO_ZERO || lineExtTypeDraw == LineExtTypeDraw.END
        val isShowStartEndPath =
            lineExtTypeDraw == LineExtTypeDraw.START_END_TO_ZERO ||
                    lineExtTypeDraw == LineExtTypeDraw.START_END_TO_RAY ||
                    lineExtTypeDraw == LineExtTypeDraw.START_END
        
        // Branch order matters. `START_END*` wins first. Then the `END` types or a subclass
        // returning true from `reverseEquation` take the forward ray, even when the type is
        // `START`.
        when {
            // 如果是扩展到两端，使用矩形与直线的交点作为关键点
            isShowStartEndPath -> {
                newKeyPoint0 = rectPair.value.first
                newKeyPoint1 = rectPair.value.second
            }

            // 显示终点 或 进行方程反转时，使用特定方法获取交点
            isShowEndPath || reverseEquation() -> {
                val keyPointsPair =
                    getRayKeyPoints(startPoint, endPoint, param, rectPair.value)
                newKeyPoint0 = keyPointsPair.first
                newKeyPoint1 = keyPointsPair.second
            }

            // 显示起点，需要交换并处理
            isShowStartPath -> {
                // The arguments are swapped so the ray runs from `endPoint` back through
                // `startPoint`, and the result is swapped back so `first` stays on the start side.
                // For example, points A and B give (the crossing beyond A, then B or its
                // crossing).
                val keyPointsPair =
                    getRayKeyPoints(endPoint, startPoint, param, rectPair.value)
                newKeyPoint0 = keyPointsPair.second
                newKeyPoint1 = keyPointsPair.first
            }
        }
        return Pair(newKeyPoint0, newKeyPoint1)
    }

    /**
     * 计算指定位置到线的距离
     * @param param 绘制参数
     * @return 距离，无法计算时返回Float.MAX_VALUE
     */
    override fun calculateOffset(param: DrawLineParam): Float {
        // `Float.MAX_VALUE` works as the "no hit" value, so this line never counts as the closest
        // one.
        if (hasMinXPoint()) return Float.MAX_VALUE

        updateLinearEquation()
        updateKeyPoints(param)
        // The distance is measured to the clipped segment, so touches on a drawn extension or ray
        // count as hits.
        if (keyPoints.isEmpty()) return Float.MAX_VALUE

        // 计算点到线段的距离
        return DrawLineCalculateUtil.distanceToSegment(
            param.motionEvent.x,
            param.motionEvent.y,
            keyPoints.first(),
            keyPoints.last()
        )
    }

    /**
     * 是否需要反转方程计算
     * 子类可以重写此方法来改变计算方式
     * @return 是否反转
     */
    protected open fun reverseEquation() = false

    companion object {
        /**
         * The first flag moves the start to its arrow coordinate and the second moves the end. The
         * checks apply in the order `START`, then `END`, then both ends, and anything else moves
         * neither.
         */
        private fun computeArrowFlags(
            isShowStartPath: Boolean,
            isShowEndPath: Boolean,
            isShowStartEndPath: Boolean
        ): Pair<Boolean, Boolean> {
            return when {
                isShowStartPath -> Pair(false, true)
                isShowEndPath -> Pair(true, false)
                isShowStartEndPath -> Pair(true, true)
                else -> Pair(false, false)
            }
        }
    }
}
