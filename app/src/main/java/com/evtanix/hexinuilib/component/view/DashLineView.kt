/*
 * Draws one dashed stroke through the middle of the content area (the view minus its padding),
 * recomputing the end points on every draw from the current size and padding. The paint set up in
 * the constructor carries the colour, stroke width and dash pattern for all draws, and
 * setLineColor changes only the colour and then asks for a redraw.
 */
package com.evtanix.hexinuilib.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * Description: 虚线view<br></br>
 * 沿较长的一边居中画一条虚线：高大于宽时画竖线（如时间轴上下两段），否则画横线。
 */
class DashLineView : View {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The other constructors chain here, so every way of building the view sets up the paint. The
     * stroke width is one density unit: at density 2.0 the line is 2 px wide, with 6 px dashes and
     * 6 px gaps.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        paint.style = Paint.Style.STROKE
        paint.color = Color.GRAY
        val density = resources.displayMetrics.density
        paint.strokeWidth = density
        // 3dp 实线，3dp 间隔
        paint.pathEffect = DashPathEffect(floatArrayOf(3 * density, 3 * density), 0f)
    }

    /**
     * 设置虚线颜色
     */
    fun setLineColor(@ColorInt color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val contentWidth = (width - paddingLeft - paddingRight).toFloat()
        val contentHeight = (height - paddingTop - paddingBottom).toFloat()
        // The path is reused across draws, so it is reset first to drop the previous segment.
        path.reset()
        // Equal sides give a horizontal line. For example, 4 x 100 content gives a vertical line
        // at paddingLeft + 2.
        if (contentHeight > contentWidth) {
            val x = paddingLeft + contentWidth / 2f
            path.moveTo(x, paddingTop.toFloat())
            path.lineTo(x, paddingTop + contentHeight)
        } else {
            val y = paddingTop + contentHeight / 2f
            path.moveTo(paddingLeft.toFloat(), y)
            path.lineTo(paddingLeft + contentWidth, y)
        }
        canvas.drawPath(path, paint)
    }
}
