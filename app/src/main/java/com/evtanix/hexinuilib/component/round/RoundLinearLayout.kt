/*
 * A LinearLayout that draws itself through a rounded-rectangle mask with an optional border,
 * delegating to a RoundViewProcess created with this view. XML attributes reach the helper from
 * the two attribute constructors, each layout pass resizes the helper's bounds, and draw wraps the
 * superclass drawing in the helper's layers. Every method begins with a Robust PatchProxy check
 * that can run a registered replacement and skip the body. The class is open, so subclasses
 * inherit the rounding.
 */
package com.evtanix.hexinuilib.component.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class RoundLinearLayout : LinearLayout {
    private var process: RoundViewProcess = RoundViewProcess(this)

    /**
     * No attribute set here, so the helper keeps radius and stroke at 0 until a setter changes
     * them.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        process.loadAttributes(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        process.loadAttributes(context, attrs)
    }

    override fun draw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 55243, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        // Everything the superclass draws, including background and children, passes through the
        // helper's mask when radius is positive.
        process.drawRounded(canvas) {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 55247, arrayOf(), Void.TYPE).isSupported) {
                // Leaves only the lambda; drawRounded still restores its saved layers afterwards.
                return@drawRounded
            }
            super@RoundLinearLayout.draw(canvas)
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf((if (changed) 1 else 0).toByte(), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)), this, changeQuickRedirect, false, 55242, arrayOf(Boolean::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType, Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onLayout(changed, l, t, r, b)
        // The helper's bounds are only updated here, so the mask uses the size from the latest
        // layout.
        process.updateBounds()
    }

    fun setRadius(radius: Float) {
        if (PatchProxy.proxy(arrayOf(radius), this, changeQuickRedirect, false, 55244, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // The helper stores the value and invalidates this view, so the new shape shows on the
        // next draw.
        process.setRadius(radius)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        if (PatchProxy.proxy(arrayOf(strokeWidth), this, changeQuickRedirect, false, 55245, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeWidth(strokeWidth)
    }

    fun setStrokeColor(strokeColor: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(strokeColor)), this, changeQuickRedirect, false, 55246, arrayOf(Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        process.setStrokeColor(strokeColor)
    }

    companion object {

        /**
         * Null by default, in which case each PatchProxy check lets the body run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
