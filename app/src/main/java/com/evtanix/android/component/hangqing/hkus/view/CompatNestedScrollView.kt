/*
 * Draws a nested scroll view clipped to a shape with rounded top corners and square bottom
 * corners. The path is rebuilt whenever the size changes, and each draw clips to it within the
 * visible area.
 */
package com.evtanix.android.component.hangqing.hkus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper

class CompatNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.evtanix.android.component.listview.CompatNestedScrollView(context, attrs, defStyleAttr) {

    var corner = 0F
    private val path by lazy { Path() }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Until inflation finishes, corner is 0 and draw skips clipping entirely.
        corner = DimensHelper.getDimension(R.dimen.dp_12)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    // Clip outline with rounded top corners
    private fun updatePath(w:Int, h:Int) {
        path.reset()
        // Traced from the bottom-right: along the bottom, up the left side, a quarter arc from 180
        // to 270 degrees, across the top, a second arc from 270 to 360 degrees, then down to the
        // start.
        path.moveTo(w.toFloat(), h.toFloat())
        path.lineTo(0F, h.toFloat())
        path.lineTo(0F , corner )
        path.arcTo(0F, 0F, corner * 2, corner * 2, 180F, 90F, false)
        path.lineTo(width - corner , 0F)
        path.arcTo(width - corner * 2, 0F , width.toFloat(), corner * 2, 270F, 90F, false)
        path.lineTo(w.toFloat(), h.toFloat())
    }

    override fun draw(canvas: Canvas) {
        if (corner > 0f) {
            // Shifting by the scroll offset places the clip at the visible top edge, so the
            // corners stay fixed while content scrolls beneath them.
            canvas.translate(scrollX.toFloat(), scrollY.toFloat())
            canvas.clipPath(path)
            canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
        }
        super.draw(canvas)
    }
}
