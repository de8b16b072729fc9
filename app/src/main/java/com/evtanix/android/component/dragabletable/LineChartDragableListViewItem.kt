package com.evtanix.android.component.dragabletable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem

/**
 * Row of QuotationLineChartDragableTable: the text cells of DragableListViewItem, and in the
 * column given by setLineChartIndex (the "持仓趋势" column) the row's trend curve drawn in place of
 * the cell's text.
 */
class LineChartDragableListViewItem : DragableListViewItem {

    /** Column (counted over fixed and scrollable columns) that shows the curve; -1 for none. */
    private var lineChartIndex = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setLineChartIndex(index: Int) {
        lineChartIndex = index
    }

    /**
     * Fills the text cells, then draws lineData in the curve column with that cell's colour. A
     * row without line data keeps the column empty.
     */
    fun setValues(values: Array<String>?, colors: IntArray?, lineData: FloatArray?) {
        setValues(values, colors)
        if (values == null || lineChartIndex < 0 || lineChartIndex >= values.size) {
            return
        }
        val fixed = lineChartIndex < fixCount
        val group: ViewGroup = if (fixed) fixedColumn else scrollableView
        val cell = group.getChildAt(if (fixed) lineChartIndex else lineChartIndex - fixCount) ?: return
        clearText(cell)
        val color = colors?.getOrNull(lineChartIndex) ?: 0
        cell.background = if (lineData == null || lineData.isEmpty()) null else TrendLineDrawable(lineData, color,
                resources.displayMetrics.density)
    }

    private fun clearText(view: View) {
        if (view is TextView) {
            view.text = ""
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                clearText(view.getChildAt(i))
            }
        }
    }

    /**
     * A polyline of the values, scaled so the lowest and highest values span the bounds' height
     * (less a small inset); NaN points are left out of the line.
     */
    private class TrendLineDrawable(private val values: FloatArray, color: Int, density: Float) : Drawable() {
        private val inset = 4 * density
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.STROKE
            strokeWidth = density
        }

        override fun draw(canvas: Canvas) {
            val valid = values.filter { !it.isNaN() }
            if (valid.isEmpty()) {
                return
            }
            val min = valid.minOrNull()!!
            val max = valid.maxOrNull()!!
            val left = bounds.left + inset
            val width = bounds.width() - 2 * inset
            val top = bounds.top + inset
            val height = bounds.height() - 2 * inset
            val stepX = if (values.size > 1) width / (values.size - 1) else 0f
            val path = Path()
            var started = false
            for (i in values.indices) {
                val v = values[i]
                if (v.isNaN()) {
                    continue
                }
                val ratio = if (max > min) (v - min) / (max - min) else 0.5f
                val x = left + i * stepX
                val y = top + height * (1 - ratio)
                if (started) path.lineTo(x, y) else path.moveTo(x, y)
                started = true
            }
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
