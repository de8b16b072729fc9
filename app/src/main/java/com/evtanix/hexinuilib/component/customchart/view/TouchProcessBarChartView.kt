/*
 * Routes every touch on this BarChart through a LongPressTouchProcess. onTouchEvent hands the
 * event over and returns the processor's result, and events reach the chart's own gesture handling
 * only through onInnerTouchEvent.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.mikephil.charting.charts.BarChart
import com.evtanix.hexinuilib.component.touch.LongPressTouchProcess

/**
 * 封装LongPressTouchProcess TouchEvent事件处理的ChartView
 */
class TouchProcessBarChartView : BarChart, LongPressTouchProcess.OnInnerTouchEventListener {

    /**
     * Created with this view during property initialization; each constructor then sets this view
     * as the callback target.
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
     * Calls the BarChart implementation directly, bypassing this class's override, so the event is
     * not sent to touchProcess again.
     */
    override fun onInnerTouchEvent(ev: MotionEvent, isLongPress: Boolean) {
        super.onTouchEvent(ev)
    }


    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return touchProcess.handleTouchEvent(ev)
    }
}
