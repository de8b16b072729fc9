/*
 * Draws a round toggle made of a filled outer circle, a ring-colored circle inside it and a center
 * dot; the outer and dot colors depend on a selected flag. A click flips the flag, informs the
 * SelectStateChangeListener and redraws. setSelectedState does the same only when the value
 * actually changes, while resetState forces selection without informing the listener. All colors
 * are read from SkinManager at construction, and only the selected color can be changed later,
 * through setColor.
 */
package com.evtanix.hexinuilib.component.chart_decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LegendSelectCircleView : View, View.OnClickListener {
    /**
     * dotColor and outerColor are working values that each onDraw overwrites from the selected
     * flag, so setting them anywhere else has no lasting effect.
     */
    private var dotColor = 0
    private var outerColor = 0
    private var ringColor = 0
    private var unselectedOuterColor = 0
    private var selectedColor = 0
    private var unselectedDotColor = 0
    /**
     * Stroke width in pixels, from DP_1; it is the gap between the edge of the outer circle and
     * the edge of the ring.
     */
    private var strokeWidth = 0f
    private var outerRadius = 0f
    private var ringRadius = 0f
    private var dotRadius = 0f
    private val dotPaint = Paint()
    private val outerPaint = Paint()
    private val ringPaint = Paint()
    /**
     * Starts true in both constructors, so a new view draws as selected.
     */
    private var selected = false
    private var selectStateChangeListener: SelectStateChangeListener? = null

    /**
     * Both constructors do the same set-up, and each registers the view as its own click listener.
     */
    constructor(context: Context) : super(context) {
        dotColor = SkinManager.getInstance().getColor(R.color.color_P6)
        outerColor = SkinManager.getInstance().getColor(R.color.color_P6)
        ringColor = SkinManager.getInstance().getColor(R.color.color_B1_fg)
        unselectedOuterColor = SkinManager.getInstance().getColor(R.color.color_T4)
        selectedColor = SkinManager.getInstance().getColor(R.color.color_P6)
        unselectedDotColor = SkinManager.getInstance().getColor(R.color.color_B1_fg)
        selected = true
        setOnClickListener(this)
        strokeWidth = resources.getDimension(R.dimen.DP_1)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        dotColor = SkinManager.getInstance().getColor(R.color.color_P6)
        outerColor = SkinManager.getInstance().getColor(R.color.color_P6)
        ringColor = SkinManager.getInstance().getColor(R.color.color_B1_fg)
        unselectedOuterColor = SkinManager.getInstance().getColor(R.color.color_T4)
        selectedColor = SkinManager.getInstance().getColor(R.color.color_P6)
        unselectedDotColor = SkinManager.getInstance().getColor(R.color.color_B1_fg)
        selected = true
        setOnClickListener(this)
        strokeWidth = resources.getDimension(R.dimen.DP_1)
    }

    fun getSelectState(): Boolean {
        return selected
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 52867, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener is called after the flag flips, with the new value, and before the redraw.
        selected = !selected
        selectStateChangeListener?.onStateChanged(selected)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this, changeQuickRedirect, false, 52864, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        if (selected) {
            dotColor = selectedColor
            outerColor = selectedColor
        } else {
            dotColor = unselectedDotColor
            outerColor = unselectedOuterColor
        }
        outerPaint.color = outerColor
        ringPaint.color = ringColor
        dotPaint.color = dotColor
        // Example: a 24×20 px view with a 2 px stroke gives an outer radius of 10, a ring radius
        // of 8 and a dot radius of 5, all centered at (12, 10); the smaller side limits the size.
        outerRadius = Math.min((this.width / 2.0f), (this.height / 2.0f))
        ringRadius = outerRadius - this.strokeWidth
        dotRadius = outerRadius * 0.5f
        // outer circle, then the inner ring on top of it, then the center dot
        canvas?.drawCircle(this.width / 2.0f, this.height / 2.0f, outerRadius, outerPaint)
        canvas?.drawCircle(this.width / 2.0f, this.height / 2.0f, ringRadius, ringPaint)
        canvas?.drawCircle(this.width / 2.0f, this.height / 2.0f, dotRadius, dotPaint)
    }

    /**
     * Forces selected without calling the listener, so any state the listener keeps is not
     * updated.
     */
    fun resetState() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 52869, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        selected = true
        invalidate()
    }

    /**
     * Only the selected color changes; the unselected colors stay as loaded in the constructor.
     */
    fun setColor(color: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 52865, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        selectedColor = color
        invalidate()
    }

    fun setSelectStateChangeListener(listener: SelectStateChangeListener) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 52868, arrayOf<Class<*>>(SelectStateChangeListener::class.java), Void.TYPE).isSupported) {
            return
        }
        selectStateChangeListener = listener
    }

    fun setSelectedState(isSelect: Boolean) {
        // The flag goes to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>((if (isSelect) 1 else 0).toByte()), this, changeQuickRedirect, false, 52866, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Returns early when the value is unchanged, so the listener fires only on a real change.
        if (isSelect == selected) {
            return
        }
        selected = isSelect
        selectStateChangeListener?.onStateChanged(isSelect)
        invalidate()
    }

    interface SelectStateChangeListener {
        fun onStateChanged(isSelected: Boolean)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
