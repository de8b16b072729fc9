/*
 * An open RelativeLayout that clips its own drawing and its children to a rounded rectangle and
 * can add a border, all through a RoundViewProcess bound to this view. Attribute constructors feed
 * XML values to the helper, onLayout resizes its bounds, and draw hands the superclass drawing to
 * it as a callback. Each method first lets Robust's PatchProxy run a replacement registered via
 * changeQuickRedirect and returns when one runs.
 */
package com.evtanix.hexinuilib.component.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class RoundRelativeLayout : RelativeLayout {
    private var process: RoundViewProcess = RoundViewProcess(this)

    constructor(context: Context?) : super(context)

    /**
     * Reads the radius, stroke width and stroke color attributes into the helper once, at
     * construction.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        process.loadAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        process.loadAttributes(context, attrs)
    }

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 55249, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        // The superclass draw is passed as a callback so the helper can run it between saving and
        // restoring its mask layers.
        process.drawRounded(canvas) {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55253, arrayOf(), Void.TYPE).isSupported) {
                // A return from this lambda only, not from draw, so the helper's layer restores
                // still happen.
                return@drawRounded
            }
            super@RoundRelativeLayout.draw(canvas)
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf((if (changed) 1 else 0).toByte(), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)), this, changeQuickRedirect, false, 55248, arrayOf(Boolean::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onLayout(changed, l, t, r, b)
        // The mask is sized from the view's width and height after each layout.
        process.updateBounds()
    }

    fun setRadius(radius : Float) {
        if (PatchProxy.proxy(arrayOf(radius), this, changeQuickRedirect, false, 55250, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        process.setRadius(radius)
    }

    fun setStrokeWidth(strokeWidth : Float) {
        if (PatchProxy.proxy(arrayOf(strokeWidth), this, changeQuickRedirect, false, 55251, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The helper invalidates this view after storing the width, so no extra call is needed.
        process.setStrokeWidth(strokeWidth)
    }

    fun setStrokeColor(strokeColor : Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(strokeColor)), this, changeQuickRedirect, false, 55252, arrayOf(Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeColor(strokeColor)
    }

    companion object {

        /**
         * While this stays null, the PatchProxy checks in this class let every body run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
