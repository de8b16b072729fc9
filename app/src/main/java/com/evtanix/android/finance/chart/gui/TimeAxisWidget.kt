/*
 * Draws the chart's horizontal time axis. drawAxis sets the label color from the render context,
 * then lays out the time scale's marks on one shared baseline, using the options' custom drawer
 * when one is set and drawMark otherwise. draw is separate: it only renders the crosshair's
 * time-axis views. labelBounds is shared by drawMarks, drawMark and any custom drawer, and holds
 * the horizontal span of the last label drawn so that overlapping labels can be skipped. refresh
 * asks the chart model for a full invalidation.
 */
package com.evtanix.android.finance.chart.gui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.IDataSource
import com.evtanix.android.finance.chart.model.TimeMark
import com.evtanix.android.finance.chart.renders.RenderContext

class TimeAxisWidget(private val chart: ChartWidget) {
    private val textPaint = Paint().apply {
        isAntiAlias = true
        textSize = SizeUtils.dp10
    }
    private val edgeGap: Float = SizeUtils.dp2

    private fun drawSources(sources: List<IDataSource>, canvas: Canvas, renderContext: RenderContext) {
        for (source in sources) {
            for (view in source.getTimeAxisViews()) {
                view.axisRenderer.render(canvas, renderContext)
            }
        }
    }

    private var labelBounds = RectF()
    private fun drawMarks(canvas: Canvas, renderContext: RenderContext) {
        // Reset so the first mark of this pass is not compared against the last label of the
        // previous pass.
        labelBounds.set(0f, 0f, 0f, 0f)
        val options = chart.chartModel.timeScale.options
        val timeScale = chart.chartModel.timeScale
        val height = renderContext.height
        val width = renderContext.width
        val timeMarks = timeScale.getTimeMarks()
        val metrics: Paint.FontMetrics = textPaint.fontMetrics
        // 垂直居中时基线相对中线的偏移
        val fontDefaultHeight = (metrics.descent - metrics.ascent) / 2 + metrics.ascent
        var top = height / 2f - fontDefaultHeight
        // 显示不全时的处理策略
        if (top + metrics.descent > height) top = height - metrics.bottom - edgeGap
        if (top + metrics.ascent < 0) top = -metrics.ascent
        timeMarks?.forEach {
            val drawer = options.customTimeDrawer
            if (drawer != null) drawer(
                it,
                renderContext,
                canvas,
                top,
                textPaint,
                labelBounds
            ) else drawMark(it, width, canvas, top, textPaint)
        }
    }

    /**
     * Centers the label on the mark's coordinate and clamps it into [0, width]. It is skipped when
     * its left edge falls inside the last drawn label's span: with a last label at 40..80, a left
     * of 70 is skipped, while a left of 85 is drawn and becomes the new span.
     */
    private fun drawMark(mark: TimeMark, width: Int, canvas: Canvas, top: Float, textPaint: Paint) {
        val textWidth = textPaint.measureText(mark.label)
        var left = mark.coordinate - textWidth / 2
        // 左右防越界
        if (left < 0) left = 0f
        if (left + textWidth > width) left = width - textWidth
        // 文字重叠不绘制
        if (left >= labelBounds.left && left < labelBounds.right) return
        canvas.drawText(mark.label, left, top, textPaint)
        labelBounds.left = left
        labelBounds.right = left + textWidth
    }

    fun draw(canvas: Canvas, renderContext: RenderContext) {
        val sources = listOf(chart.chartModel.crosshair)
        drawSources(sources, canvas, renderContext)
    }

    fun getChart(): ChartWidget {
        return chart
    }

    fun drawAxis(canvas: Canvas, renderContext: RenderContext) {
        textPaint.color = ChartColorUtils.getTextDescColor(renderContext.context)
        drawMarks(canvas, renderContext)
    }

    fun refresh() {
        chart.chartModel.invalidateFull()
    }

}
