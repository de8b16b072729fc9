/*
 * A ConstraintLayout whose whole drawing, background and children included, is clipped to a
 * rounded rectangle and can get a border on top, with the work done by the RoundViewProcess it
 * owns. The attribute constructors load XML values into that helper, onLayout keeps the helper's
 * bounds at the view's size, and draw passes the superclass drawing to it as a callback. Each
 * method first asks Robust's PatchProxy whether a replacement registered through
 * changeQuickRedirect should run, and returns early when it does.
 */
package com.evtanix.hexinuilib.component.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RoundConstraintLayout : ConstraintLayout {
    private var process: RoundViewProcess = RoundViewProcess(this)

    /**
     * Instances made in code read no attributes, so radius and stroke stay 0 and drawing is
     * unclipped until the setters are called.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        process.loadAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        process.loadAttributes(context, attrs)
    }

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 55237, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        // The superclass draw runs inside the helper's mask layers, so background, children and
        // foreground are all clipped; with radius 0 the helper calls it directly.
        process.drawRounded(canvas) {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55241, arrayOf(), Void.TYPE).isSupported) {
                // This returns only from the lambda, so the helper still restores its layers and
                // draws the border.
                return@drawRounded
            }
            super@RoundConstraintLayout.draw(canvas)
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf((if (changed) 1 else 0).toByte(), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)), this, changeQuickRedirect, false, 55236, arrayOf(Boolean::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onLayout(changed, l, t, r, b)
        // Bounds are refreshed on every layout so the mask follows size changes.
        process.updateBounds()
    }

    fun setRadius(radius: Float) {
        if (PatchProxy.proxy(arrayOf(radius), this, changeQuickRedirect, false, 55238, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        process.setRadius(radius)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        if (PatchProxy.proxy(arrayOf(strokeWidth), this, changeQuickRedirect, false, 55239, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeWidth(strokeWidth)
    }

    fun setStrokeColor(strokeColor: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(strokeColor)), this, changeQuickRedirect, false, 55240, arrayOf(Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeColor(strokeColor)
    }

    companion object {

        /**
         * Stays null unless Robust assigns it, and while it is null every PatchProxy check here
         * lets the body run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
