/*
 * Wraps a CombinedChart with the same LongPressTouchProcess routing as the other chart views and
 * adds a click callback. After the superclass handles an event passed back by the processor, a
 * finger lift that was not a long press calls the listener. This happens only when
 * setHandleClickEvent has turned long-press handling on.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.CombinedChart
import com.evtanix.hexinuilib.component.touch.LongPressTouchProcess

/**
 * 封装LongPressTouchProcess TouchEvent事件处理的CombinedChartView
 */
class TouchProcessCombinedChartView : CombinedChart, LongPressTouchProcess.OnInnerTouchEventListener {

    private var touchProcess = LongPressTouchProcess(this)

    /**
     * Separate from View's own click listener; it is called only from onInnerTouchEvent.
     */
    private var clickListener: OnClickListener? = null

    constructor(context: Context?) : super(context) {
        touchProcess.listener = this
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        touchProcess.listener = this
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        touchProcess.listener = this
    }

    override fun onInnerTouchEvent(ev: MotionEvent, isLongPress: Boolean) {
        super.onTouchEvent(ev)
        // Example: with the flag true, a quick tap ends in ACTION_UP with isLongPress false and
        // fires onClick, while a held press ends with isLongPress true and does not. With the flag
        // false, no click is sent.
        if (touchProcess.longPressEnabled && ev.action == MotionEvent.ACTION_UP && !isLongPress) {
            clickListener?.onClick(this)
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return touchProcess.handleTouchEvent(ev)
    }

    /**
     * One flag governs both the processor's long-press handling and whether clicks fire, so the
     * two cannot be enabled separately.
     */
    fun setHandleClickEvent(flag: Boolean, listener: OnClickListener?) {
        touchProcess.longPressEnabled = flag
        this.clickListener = listener
    }


}
