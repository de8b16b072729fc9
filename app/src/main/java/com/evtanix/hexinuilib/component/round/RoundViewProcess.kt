/*
 * Draws a host view through a rounded-rectangle mask, then an optional border, keeping the radius,
 * stroke values and paints that the Round layouts share. A host creates it with itself, calls
 * loadAttributes from its attribute constructors, updateBounds from onLayout and drawRounded from
 * draw, passing its superclass draw as the callback. The setters each change one value and
 * invalidate the host unless told not to. bounds is written only by updateBounds, so every draw
 * uses the size from the last layout and it is empty before the first one.
 */
package com.evtanix.hexinuilib.component.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RoundViewProcess(private var view: View) {

    /**
     * Corner radius in pixels; at 0 or below, neither the mask nor the border is drawn.
     */
    private var radius: Float = 0.toFloat()
    private var strokeColor: Int = 0
    private var strokeWidth: Float = 0.toFloat()
    /**
     * Paint for the content layer; its SRC_IN mode keeps content pixels only where the mask layer
     * below has alpha.
     */
    private val fillPaint: Paint
    /**
     * Only the alpha of this mask matters; SRC_IN takes its color from the content, so the white
     * never shows and the anti-aliased edges give soft corners.
     */
    private val maskPaint: Paint
    private val strokePaint: Paint
    private val bounds: RectF

    init {

        this.fillPaint = Paint()
        this.fillPaint.isAntiAlias = true
        this.fillPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        this.fillPaint.style = Paint.Style.FILL


        this.maskPaint = Paint()
        this.maskPaint.isAntiAlias = true
        this.maskPaint.color = Color.WHITE

        this.strokePaint = Paint()
        this.strokePaint.isAntiAlias = true
        // strokeWidth is still 0 at this point; drawRounded sets the real width before each border
        // draw.
        this.strokePaint.strokeWidth = strokeWidth
        this.strokePaint.style = Paint.Style.STROKE

        this.bounds = RectF()
        // Layouts skip draw() when willNotDraw is set, and clearing it makes the host's draw
        // override, and so the rounding, run.
        this.view.setWillNotDraw(false)
    }

    fun drawRounded(canvas: Canvas, superDraw: () -> Unit) {
        if (PatchProxy.proxy(arrayOf(canvas, superDraw), this, changeQuickRedirect, false, 55262, arrayOf(Canvas::class.java, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // A border is only drawn inside this branch, so a stroke with radius 0 is ignored.
        if (radius > 0) {
            // The rounded rectangle drawn into the first layer masks the content drawn with SRC_IN
            canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG)
            canvas.drawRoundRect(bounds, radius, radius, maskPaint)
            // On restore, this layer is merged onto the mask layer with fillPaint's SRC_IN,
            // cutting the content to the rounded shape.
            canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG)
            superDraw()
            // Pops the content layer, then the mask layer saved first.
            canvas.restore()
            canvas.restore()
            // The border is drawn after both restores, so it sits on top of the clipped content
            // and is not masked itself.
            if (strokeWidth > 0) {
                val strokeBounds = RectF()
                // Inset by half the width so the stroke, which is centered on the path, stays
                // inside the view: width 4 on bounds 0,0,100,50 gives 2,2,98,48 and the stroke
                // covers 0 to 4 at the left edge.
                strokeBounds.set(bounds.left + strokeWidth / 2, bounds.top + strokeWidth / 2,
                        bounds.right - strokeWidth / 2, bounds.bottom - strokeWidth / 2)
                strokePaint.color = strokeColor
                strokePaint.strokeWidth = strokeWidth
                canvas.drawRoundRect(
                        strokeBounds,
                        radius,
                        radius,
                        strokePaint
                )
            }
        } else {
            superDraw()
        }
    }

    fun updateBounds() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55261, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Uses local coordinates starting at 0,0, which match the canvas passed to draw.
        bounds.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
    }

    fun loadAttributes(context: Context?, attrs: AttributeSet?) {
        if (PatchProxy.proxy(arrayOf(context, attrs), this, changeQuickRedirect, false, 55260, arrayOf(Context::class.java, AttributeSet::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without a context or attributes, the current values are kept.
        if (context == null || attrs == null) {
            return
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundViewAttr)
        // A missing strokeColor keeps the current value, which is 0 (transparent) at construction,
        // while a missing width or roundRadius becomes 0 and turns that feature off.
        strokeColor = array.getColor(R.styleable.RoundViewAttr_strokeColor, strokeColor)
        strokeWidth = array.getDimensionPixelSize(R.styleable.RoundViewAttr_strokeWidth, 0).toFloat()
        radius = array.getDimensionPixelSize(R.styleable.RoundViewAttr_roundRadius, 0).toFloat()
        // The TypedArray goes back to the framework pool once its values are read.
        array.recycle()
    }

    fun setRadius(radius: Float, invalidate: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(radius, (if (invalidate) 1 else 0).toByte()), this, changeQuickRedirect, false, 55263, arrayOf(java.lang.Float.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Passing invalidate = false lets a caller change several values and invalidate once.
        this.radius = radius
        if (invalidate) {
            view.invalidate()
        }
    }

    fun setStrokeWidth(strokeWidth: Float, invalidate: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(strokeWidth, (if (invalidate) 1 else 0).toByte()), this, changeQuickRedirect, false, 55264, arrayOf(java.lang.Float.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        this.strokeWidth = strokeWidth
        if (invalidate) {
            view.invalidate()
        }
    }

    fun setStrokeColor(strokeColor: Int, invalidate: Boolean = true) {
        if (PatchProxy.proxy(arrayOf(strokeColor, (if (invalidate) 1 else 0).toByte()), this, changeQuickRedirect, false, 55265, arrayOf(Integer::class.javaPrimitiveType, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        this.strokeColor = strokeColor
        if (invalidate) {
            view.invalidate()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
