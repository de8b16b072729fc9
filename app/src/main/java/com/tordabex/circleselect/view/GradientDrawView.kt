/*
 * A touch overlay on which the user draws one freehand stroke with a repeating diagonal gradient,
 * which can then be drawn onto a bitmap. Input is accepted only after ready() and until a stroke
 * finishes. ACTION_DOWN starts the path, ACTION_MOVE extends it and ACTION_UP marks it finished.
 * After that, touches are consumed but ignored until rollback() clears the path. saveDrawing
 * reuses the same Path and Paint, so the stroke lands at the view's own pixel coordinates.
 */
package com.tordabex.circleselect.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.fennevex.R

class GradientDrawView : View {

    companion object {
        // 渐变色
        private const val colorStart = "#CC712CFF"
        private const val colorMiddle = "#CC3E78FF"
        private const val colorEnd = "#CCC42CFF"
    }

    private var ready = false
    private var finished = false

    private var drawing = false
    private val path = Path()
    private val paint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.dp_3).toFloat()
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Built in the first onDraw because the gradient runs from the top-left to the bottom-right
     * corner and needs the measured size; it is not rebuilt afterwards.
     */
    private var gradientShader: Shader? = null

    // 渐变色颜色数组
    private val gradientColors = intArrayOf(
        Color.parseColor(colorStart),
        Color.parseColor(colorMiddle),
        Color.parseColor(colorEnd),
        Color.parseColor(colorStart),
        Color.parseColor(colorMiddle),
        Color.parseColor(colorEnd),
        Color.parseColor(colorStart),
        Color.parseColor(colorMiddle),
        Color.parseColor(colorEnd),
        Color.parseColor(colorStart),
        Color.parseColor(colorMiddle),
    )

    // 渐变色位置数组
    private val gradientPositions = floatArrayOf(0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1f)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    fun  ready() {
        this.ready = true
    }

    private fun isDrawable() : Boolean {
        return ready && !finished
    }

    fun hasFinishCircleSelect(): Boolean {
        return finished
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gradientShader == null) {
            // 创建渐变
            val shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(),
                gradientColors, gradientPositions, Shader.TileMode.CLAMP)
            gradientShader = shader
            paint.shader = shader
        }
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before ready() or after a finished stroke, events are still consumed, so nothing beneath
        // this view receives them.
        if (!isDrawable()) return true

        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(x, y)
                drawing = true
                // Returns without invalidate, since a lone moveTo draws nothing.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (drawing) path.lineTo(x, y)
            }
            MotionEvent.ACTION_UP -> {
                if (ready) {
                    // An UP only finishes the stroke when a DOWN started it.
                    if (drawing) {
                        finished = true
                    }
                }
            }
        }
        invalidate()
        return true
    }

    /**
     * 回退
     */
    fun rollback() {
        // Clearing both flags re-enables drawing, while ready stays set.
        finished = false
        drawing = false
        path.reset()
        invalidate()
    }

    /**
     * 在传入的bitmap上绘制形状
     */
    fun saveDrawing(bitmap: Bitmap) {
        // Draws over the bitmap's existing pixels; before the first onDraw the paint has no shader
        // yet.
        Canvas(bitmap).drawPath(path, paint)
    }
}
