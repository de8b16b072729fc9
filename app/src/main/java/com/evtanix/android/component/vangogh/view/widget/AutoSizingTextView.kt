/*
 * A TextView that, when its measured width changes, shrinks its text until the text on one line
 * measures under twice the view width. It then shrinks further if the current line count would
 * overflow the measured height. Sizing starts from the size the view had at construction.
 */
package com.evtanix.android.component.vangogh.view.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * 一个自适应文字大小的textview
 *
 */
class AutoSizingTextView : TextView {

    private var lastWidth = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val paint = Paint()
    private var originalTextSize = textSize.toInt()

    private fun resizeText() {
        // Skips the work until a positive width has been measured; only onMeasure calls this, and
        // only on a width change.
        if (lastWidth <= 0) return
        val text = text ?: return
        paint.textSize = originalTextSize.toFloat()
        // 确保文字宽度不超过TextView宽度的两倍
        val content = text.toString()
        // Example: width 100 and text measuring 300px at the original size. Sizes step down by one
        // pixel until the text measures under 200. If no size fits, the size stays unchanged.
        if (paint.measureText(content) > lastWidth * 2) {
            for (i in originalTextSize downTo 1) {
                paint.textSize = i.toFloat()
                if (paint.measureText(content) < lastWidth * 2) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, i.toFloat())
                    break
                }
            }
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize.toFloat())
        }
        val contentHeight = lineCount * (paint.fontMetrics.bottom - paint.fontMetrics.top)
        if (contentHeight > measuredHeight) {
            for (i in textSize.toInt() downTo 1) {
                paint.textSize = i.toFloat()
                val contentHeight = lineCount * (paint.fontMetrics.bottom - paint.fontMetrics.top)
                if (contentHeight < measuredHeight) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, i.toFloat())
                    break
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // setTextSize triggers another layout pass, and this width check stops that pass from
        // resizing again at the same width.
        if (measuredWidth != lastWidth) {
            lastWidth = measuredWidth
            resizeText()
        }
    }
}
