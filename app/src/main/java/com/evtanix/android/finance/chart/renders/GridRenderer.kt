/*
 * Draws chart grid lines: vertical lines over the full height at each time mark, then horizontal
 * lines over the full width at each price mark, in the grid colour from ChartColorUtils. One Path
 * and one Paint are reused for both groups. Each group gets its own path effect from its line
 * style, so the path is drawn and reset before the style changes for the next group.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path

import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject
import com.zenvivo.b2c.android.wvb_chart.R

/**
 * 绘制网格
 */
class GridRenderer : IPaneRenderer {
    private var data: GridRendererData? = null
    private val path = Path()
    private val paint = Paint()
        .apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Half of one dp, which gives thin grid lines.
            strokeWidth = SizeUtils.getDimension2(R.dimen.dp_1) / 2
        }

    /**
     * Dashed lines use equal on and off segments of 5 dp each.
     */
    private val dashSpacing: Float = SizeUtils.getDimension2(R.dimen.dp_5)
    private val dashEffect: DashPathEffect = // 虚化线段
            DashPathEffect(
                floatArrayOf(
                    dashSpacing,
                    dashSpacing
                ), 0f
            )

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        val data = data
        if (data != null) {

            paint.color = ChartColorUtils.getGridColor(renderContext.context)
            val h = renderContext.height.toFloat()
            val w = renderContext.width.toFloat()

            path.reset()

            if (data.vertLinesVisible) {
                applyLineStyle(data.vertLintStyle)

                // 绘制时间网格线
                data.timeMarks.forEach {
                    val x = it.coordinate
                    path.moveTo(x, 0f) // 起点是 [x, 0]
                    path.lineTo(x, h) // 终点是 [x, h]
                }
            }
            // This is drawn even when vertical lines are hidden; the path is then empty and
            // nothing appears.
            canvas.drawPath(path, paint)

            path.reset()
            if (data.horLinesVisible) {
                applyLineStyle(data.horLintStyle)

                // 绘制价格网格线
                data.priceMarks.forEach {
                    val y = it.coordinateValue
                    path.moveTo(0f, y) // 起点是 [0, y]
                    path.lineTo(w, y)// 至终点 [w, y]
                }
            }
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Passing null stops render from drawing anything.
     */
    fun setData(data: GridRendererData?) {
        this.data = data
    }

    /**
     * 设置线条样式
     */
    fun applyLineStyle(lineStyle: LineStyle?) {
        if (lineStyle == LineStyle.Dashed) {
            paint.pathEffect = dashEffect
        } else {
            paint.pathEffect = null // 恢复防止 PathEffect 残留
        }
    }

    /**
     * The grid never reports a hovered object.
     */
    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }
}
