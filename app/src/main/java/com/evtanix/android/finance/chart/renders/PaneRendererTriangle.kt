/*
 * Fills one triangle per item in the inclusive visible index range. Each triangle has a horizontal
 * base at the edge y, barSpacing wide and centered on the item's x, and its apex at the vertex y
 * over that same x. The single Paint and Path are reused for every triangle, and the path is reset
 * before each one. Items with any NaN coordinate are skipped, and hitTest returns null.
 */
package com.evtanix.android.finance.chart.renders

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.evtanix.android.finance.chart.helpers.color.ChartColorUtils
import com.evtanix.android.finance.chart.model.HoveredObject

class PaneRendererTriangle : IPaneRenderer {

    /**
     * 绘制数据
     */
    var data: PaneRendererTriangleData? = null
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val path = Path()

    override fun render(canvas: Canvas, renderContext: RenderContext) {
        data?.let { data ->
            if (data.items.isEmpty() || data.visibleRange == null || data.visibleRange.first < 0) return

            for (i in data.visibleRange.first..data.visibleRange.last) {
                val bar = data.items[i]
                val baseX = bar.timedValue2.xCoordinate
                val edgeY = bar.edgeValue.value
                val vertexY = bar.vertexValue.value
                if (baseX.isNaN() || edgeY.isNaN() || vertexY.isNaN()) continue

                paint.color = ChartColorUtils.getColorByName(bar.color, renderContext.context,data.upAndDownColor)
                path.reset()
                val center = baseX

                // With barSpacing 8 and x 100, the base runs from 96 to 104.
                val halfSpacing = data.barSpacing / 2
                path.moveTo(center - halfSpacing, edgeY)
                path.lineTo(center + halfSpacing, edgeY)
                path.lineTo(center, vertexY)
                path.close()
                canvas.drawPath(path, paint)
            }
        }
    }

    override fun hitTest(x: Float, y: Float): HoveredObject? {
        return null
    }
}
