/*
 * Records a free-hand stroke as an unbounded list of key points, draws it as a polyline and
 * hit-tests it by its nearest segment. finishLine caches the current stroke by its name, saves it
 * through DrawLineBasicManager, then starts a fresh FreeHandLine and publishes it as the editing
 * line. Each added point renames the line, using a market-and-code key when the line is enabled
 * and a parameter key otherwise. The first and last points get markers only while drawing this
 * line.
 */
package com.zenvivo.b2c.android.drawline.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.zenvivo.b2c.android.drawline.DrawLineBasicManager
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.line.FreeHandLine
import com.zenvivo.b2c.android.drawline.data.param.DrawLineParam
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import com.zenvivo.b2c.android.drawline.util.DrawLineCalculateUtil
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.applyDefaults
import kotlin.math.min

/**
 * @desc 自由画线
 */
internal class FreeHandLineHelper : DrawLineHelper() {
    /**
     * No finite point count is ever reached, so the stroke keeps growing until finishLine.
     */
    override fun getRequiredPointCount(): Int = Int.MAX_VALUE

    override fun finishLine() {
        val line = currentLine ?: return
        // Caches and saves the stroke before onEditFinished replaces currentLine with a new, empty
        // line.
        cacheLine(line)
        DrawLineBasicManager.saveLine(line)
        // 开始一条新的自由画线
        onEditFinished()
        // Publishes the new empty line, not the one that was just saved.
        DrawLineCache.mEditingLine.value = currentLine
    }

    override fun addPoint(param: DrawLineParam) {
        super.addPoint(param)
        val paramKey = DrawLineUtils.buildParamKey(param)
        val lineKey = DrawLineUtils.buildLineKey(param.stock.market, param.stock.code)
        val line = currentLine
        // Runs after the base adds the point, so the name reflects the current enabled flag. It
        // does nothing when there is no line.
        line?.name = if (line?.enabled == true) lineKey else paramKey
    }

    override fun onEditFinished() {
        val line = FreeHandLine().apply {
            tag = LineType.FREE_LINE.type
            description = LineType.FREE_LINE.get().name
            applyDefaults()
        }
        currentLine = (line)
    }

    override fun onDrawFinished(canvas: Canvas, param: DrawLineParam) {
        super.onDrawFinished(canvas, param)
        val line = currentLine ?: return
        if (hasMinXPoint()) {
            return
        }
        val keyPoints = line.keyPoints
        if (keyPoints.size < 1) {
            return
        }
        // Markers go only on the two ends of the stroke, and only while this line is being drawn.
        if (DrawLineBasicManager.isDrawing() && isEditingLine()) {
            drawPoints(
                arrayListOf(keyPoints.first(), keyPoints.last()),
                param,
                line,
                canvas
            )
        }
        canvas.save()
        canvas.clipRect(param.clipRect.left, param.clipRect.top, param.clipRect.right, param.clipRect.bottom)
        drawFreeHand(canvas, line)
        canvas.restore()
    }

    override fun prepareParam(param: DrawLineParam) {
        if (currentLine == null) {
            currentLine = (FreeHandLine())
        }
        currentLine?.let {
            it.name = DrawLineUtils.buildParamKey(param)
            it.anchorPoint = createNewKeyPoint(param)
        }
    }

    override fun calculateOffset(param: DrawLineParam): Float {
        var offset = Float.MAX_VALUE
        val line = currentLine ?: return offset
        // At least two points are needed to form one segment.
        if (line.keyPoints.size <= 1) {
            return offset
        }
        // Three points give the segments 0-1 and 1-2, and the smallest distance wins.
        for (index in 0..line.keyPoints.size - 2) {
            val distance = DrawLineCalculateUtil.distanceToSegment(
                param.motionEvent.x,
                param.motionEvent.y,
                line.keyPoints[index],
                line.keyPoints[index + 1],
            )
            offset = min(offset, distance)
        }
        return offset
    }

    private fun cacheLine(line: BaseLine) {
        val paramKey = line.name
        // The first line with a given name creates its list.
        val lineCacheList = DrawLineCache.mCacheMap.getOrPut(paramKey) { mutableListOf() }
        // contains and find match by equality. On a match, the found entry and the line are passed
        // to copyInto; otherwise the line is appended.
        if (lineCacheList.contains(line)) {
            lineCacheList.find { it == line }?.let {
                it.copyInto(line, it)
            }
        } else {
            lineCacheList.add(line)
        }
    }

    private fun drawFreeHand(canvas: Canvas, line: BaseLine) {
        if (line.keyPoints.size < 2) {
            return
        }
        val path = Path()
        line.keyPoints.forEachIndexed { index, point ->
            if (index == 0) {
                path.moveTo(point.pointX, point.pointY)
            } else {
                path.lineTo(point.pointX, point.pointY)
            }
        }
        // Anti-aliasing and round joins smooth the corners between many short segments. Both are
        // set on the paint returned by getStrokePaint.
        val paint = getStrokePaint(line).apply {
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
        }
        canvas.drawPath(path, paint)
    }
}
