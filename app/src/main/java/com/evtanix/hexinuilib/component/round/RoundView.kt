/*
 * A final RelativeLayout that behaves like RoundRelativeLayout but cannot be subclassed, rendering
 * through a rounded mask and optional border from its RoundViewProcess. The attribute constructors
 * load XML values into the helper, onLayout keeps its bounds at the current size, and draw runs
 * the superclass drawing inside the helper's layers. Every method opens with a Robust PatchProxy
 * check that may run a registered replacement instead of the body.
 */
package com.evtanix.hexinuilib.component.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RoundView : RelativeLayout {
    private var process: RoundViewProcess = RoundViewProcess(this)

    /**
     * Without attributes the helper keeps radius 0, so drawing stays plain until setRadius is
     * called.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        process.loadAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        process.loadAttributes(context, attrs)
    }

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 55255, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        // The helper runs this callback between its layer saves when radius is positive and
        // directly otherwise.
        process.drawRounded(canvas) {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55259, arrayOf(), Void.TYPE).isSupported) {
                // This exits just the lambda, so the helper still balances its save and restore
                // calls.
                return@drawRounded
            }
            super@RoundView.draw(canvas)
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf((if (changed) 1 else 0).toByte(), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)), this, changeQuickRedirect, false, 55254, arrayOf(Boolean::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onLayout(changed, l, t, r, b)
        // After the superclass lays out the children, the helper's bounds are reset to this view's
        // size.
        process.updateBounds()
    }

    fun setRadius(radius: Float) {
        if (PatchProxy.proxy(arrayOf(radius), this, changeQuickRedirect, false, 55256, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The helper stores the radius and invalidates the view by default.
        process.setRadius(radius)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        if (PatchProxy.proxy(arrayOf(strokeWidth), this, changeQuickRedirect, false, 55257, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeWidth(strokeWidth)
    }

    fun setStrokeColor(strokeColor: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(strokeColor)), this, changeQuickRedirect, false, 55258, arrayOf(Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeColor(strokeColor)
    }

    companion object {

        /**
         * Null unless Robust sets it, in which case every body here runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
