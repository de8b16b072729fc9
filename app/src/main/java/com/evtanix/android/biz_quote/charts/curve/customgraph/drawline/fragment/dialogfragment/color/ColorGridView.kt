/*
 * Draws one color swatch: a rounded square centered horizontally in the view, plus a larger
 * stroked outline in the same color when the view is selected. The color comes from mColor, which
 * the view holder sets during binding.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.dialogfragment.color

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Color swatch cell used by ColorGridViewHolder in the grid picker.
 *
 * Draws a rounded square filled with [mColor]; highlights with an outer stroke when [isSelected].
 */
class ColorGridView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * This is an ARGB color int, and the default 0 is fully transparent.
     */
    var mColor = 0

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 6541, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        canvas ?: return
        val width = measuredWidth
        val height = measuredHeight
        val paddingPx = paddingTop
        val paint = Paint().apply {
            color = mColor
            style = Paint.Style.FILL
        }
        // The side length is the height minus twice paddingTop, which serves as the padding on
        // every side; a height of 60 with padding 8 gives a square from 8 to 52.
        val rectF = RectF(
                paddingPx.toFloat(), paddingPx.toFloat(),
                (height - paddingPx).toFloat(), (height - paddingPx).toFloat()
        )
        canvas.save()
        // This shifts the square to the horizontal center: with width 120 and height 60 it moves
        // by 30, so the square spans x 38 to 82.
        canvas.translate((width / 2 - height / 2).toFloat(), 0f)
        canvas.drawRoundRect(rectF, 5f, 5f, paint)

        if (isSelected) {
            // The outline sits halfway into the padding, from 4 to 56 in the same example, so it
            // rings the fill with a gap.
            val fillInset = paddingPx / 2
            paint.style = Paint.Style.STROKE
            val selectedRectF = RectF(
                    fillInset.toFloat(), fillInset.toFloat(),
                    (height - fillInset).toFloat(), (height - fillInset).toFloat()
            )
            paint.strokeWidth = context.resources
                    .getDimensionPixelSize(R.dimen.dp_1_5).toFloat()
            canvas.drawRoundRect(selectedRectF, 10f, 10f, paint)
        }
        canvas.restore()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
