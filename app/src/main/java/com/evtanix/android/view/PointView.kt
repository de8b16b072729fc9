/*
 * Draws one filled circle, pointRadius in size and pointColor in colour, at the centre of the
 * view.
 */
package com.evtanix.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 *　用于绘制颜色的点
 */
class PointView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG);

    init {
        paint.style = Paint.Style.FILL
    }

    var pointRadius: Int = 0
    var pointColor: Int = 0

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until the radius is positive and the colour is non-zero; neither
        // property setter invalidates, so a change appears on the next redraw.
        if (pointRadius > 0 && pointColor != 0) {
            paint.color = pointColor
            canvas?.drawCircle(width / 2F,
                    height / 2F, pointRadius.toFloat(), paint)
        }
    }
}
