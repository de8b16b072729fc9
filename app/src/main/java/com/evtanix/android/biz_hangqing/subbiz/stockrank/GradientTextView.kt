/*
 * TextView whose text is painted with a horizontal linear gradient across the view's width, with
 * start and end colors read from styled attributes; the gradient can be switched off and back on
 * at run time.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView
import com.evtanix.ifind.android.R

class GradientTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    private var gradientDisabled = false
    private var startColor = 0
    private var endColor = 0

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)
        // Index 1 holds the start color and index 0 the end color; missing attributes fall back to
        // the red gradient color resources.
        startColor = array.getColor(1, resources.getColor(R.color.red_gradient_start))
        endColor = array.getColor(0, resources.getColor(R.color.red_gradient_end))
        array.recycle()
    }

    fun disableGradient() {
        gradientDisabled = true
        paint.shader = null
        invalidate()
    }

    fun enableGradient() {
        gradientDisabled = false
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        invalidate()
    }

    @SuppressLint("DrawAllocation")
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader depends on width, so it is rebuilt whenever layout changes, unless
        // disableGradient was called.
        if (changed && !gradientDisabled) {
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        }
    }
}
