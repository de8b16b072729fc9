/*
 * Draws an image span and then paints the spanned text over it, in the span's own colour, size and
 * a normal typeface.
 */
package com.evtanix.android.component.search.fullsite.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.qmuiteam.qmui.span.QMUIMarginImageSpan

class TextImageSpan(
    private val color: Int,
    private val textSize: Int, drawable: Drawable?
) : QMUIMarginImageSpan(drawable, -100, 0, 0) {
    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        paint.color = color
        paint.typeface = Typeface.create("normal", Typeface.NORMAL)
        paint.textSize = textSize.toFloat()
        // The text is drawn 10 px right of x and 5 px above baseline y. The passed paint's colour,
        // typeface and size are changed in place.
        canvas.drawText(text.subSequence(start, end).toString(), x + 10, y.toFloat() - 5, paint)
    }
}
