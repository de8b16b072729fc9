/*
 * Clips its children to a rectangle with four separately sized rounded corners. onSizeChanged
 * rebuilds one shared Path from the current corner radii, and draw clips the canvas to that path
 * before drawing. Changing a radius takes effect only at the next size change, because nothing
 * else rebuilds the path.
 */
package com.evtanix.hexinuilib.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout

class RoundCornerLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private val pathLazy = lazy(initializer = { Path() })

    private val path: Path
        get() = pathLazy.value

    /**
     * Corner radii are in canvas pixels, and each arc is drawn in a square box twice the radius,
     * so 8f gives a 16x16 box at that corner.
     */
    var leftTop = 0f

    var rightTop = 0f

    var leftBottom = 0f

    var rightBottom = 0f

    // Traces a rectangle of the given size whose corners each use their own radius.
    private fun buildPath(width: Int, height: Int) {
        path.reset()
        path.moveTo(0f, leftTop)
        path.arcTo(0f, 0f, leftTop * 2, leftTop * 2, 180f, 90f, false)
        path.lineTo(width.toFloat() - rightTop, 0f)
        path.arcTo(width.toFloat() - rightTop * 2, 0f, width.toFloat(), rightTop * 2, 270f, 90f, false)
        path.lineTo(width.toFloat(), height.toFloat() - rightBottom)
        path.arcTo(width.toFloat() - rightBottom * 2, height.toFloat() - rightBottom * 2, width.toFloat(), height.toFloat(), 0f, 90f, false)
        path.lineTo(leftBottom, height.toFloat())
        path.arcTo(0f, height.toFloat() - leftBottom * 2, leftBottom * 2, height.toFloat(), 90f, 90f, false)
        path.lineTo(0f, leftTop)
    }

    override fun draw(canvas: Canvas?) {
        // Clipping comes first so that super.draw, including the background and the children, is
        // cut to the rounded shape.
        canvas?.clipPath(path)
        super.draw(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildPath(w, h)
    }
}
