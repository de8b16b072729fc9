/*
 * A LinearLayout that clips all of its drawing, children included, to a rectangle with four equal
 * rounded corners. onSizeChanged rebuilds the cached path for the new size, and draw clips the
 * canvas to that path before drawing. Changing cornerRadius does not rebuild the path on its own,
 * so a new radius takes effect at the next size change.
 */
package com.zenvivo.android.b2c.dslrender.components.cardContainer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout

import com.zenvivo.android.b2c.dslRender.R

class RoundCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Shared by onSizeChanged and draw; it stays empty until the first size change.
     */
    private val path: Path by lazy { Path() }

    var cornerRadius = resources.getDimension(R.dimen.dp_6)

    /**
     * 生成圆角矩形的path
     *
     * 依次为左上角、右上角、右下角、左下角
     */
    private fun buildRoundPath(width: Int, height: Int) {
        path.reset()

        // Starts on the left edge just below the top-left arc. Each arcTo uses a 2r square in its
        // corner and passes forceMoveTo false, so it joins the previous line. For example, with
        // width 200 and r 6, the top-right box spans x 188..200 and y 0..12, sweeping 90° from
        // 270°.
        path.moveTo(0f, cornerRadius)
        path.arcTo(
            0f,
            0f,
            cornerRadius * 2,
            cornerRadius * 2,
            180f,
            90f,
            false
        )

        path.lineTo((width - cornerRadius), 0f)
        path.arcTo(
            width - cornerRadius * 2,
            0f,
            width.toFloat(),
            cornerRadius * 2,
            270f,
            90f,
            false
        )

        path.lineTo(width.toFloat(), height - cornerRadius)
        path.arcTo(
            width - cornerRadius * 2,
            height - cornerRadius * 2,
            width.toFloat(),
            height.toFloat(),
            0f,
            90f,
            false
        )

        path.lineTo(cornerRadius, height.toFloat())
        path.arcTo(
            0f,
            height - cornerRadius * 2,
            cornerRadius * 2,
            height.toFloat(),
            90f,
            90f,
            false
        )

        // Returns to the start point to close the outline.
        path.lineTo(0f, cornerRadius)
    }

    override fun draw(canvas: Canvas?) {
        // The clip is applied before super.draw, so the background and the children are both
        // clipped.
        canvas?.clipPath(path)
        super.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildRoundPath(w, h)
    }
}
