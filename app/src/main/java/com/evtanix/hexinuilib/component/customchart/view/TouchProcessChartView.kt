/*
 * Gives ChartView the same touch routing as the bar chart: each event goes to a
 * LongPressTouchProcess, and ChartView's own handling runs only when the event comes back through
 * onInnerTouchEvent. The class is open, so subclasses inherit this routing.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.evtanix.hexinuilib.component.touch.LongPressTouchProcess

/**
 * 封装LongPressTouchProcess TouchEvent事件处理的ChartView
 */
open class TouchProcessChartView : ChartView, LongPressTouchProcess.OnInnerTouchEventListener {


    /**
     * Built with this view during property initialization; every constructor registers this view
     * as its listener.
     */
    private var touchProcess = LongPressTouchProcess(this)

    constructor(context: Context?) : super(context) {
        touchProcess.listener = this
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        touchProcess.listener = this
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        touchProcess.listener = this
    }

    /**
     * Calls ChartView's handler directly, so the event does not loop back through touchProcess.
     */
    override fun onInnerTouchEvent(ev: MotionEvent, isLongPress: Boolean) {
        super.onTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return touchProcess.handleTouchEvent(ev)
    }
}
