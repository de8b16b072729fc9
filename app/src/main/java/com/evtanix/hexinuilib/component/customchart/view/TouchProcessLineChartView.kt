/*
 * Wraps a line chart so that every touch goes first through a long-press processor. The chart's
 * own touch handling runs only for events the processor hands back through the listener callback.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.github.mikephil.charting.charts.LineChart
import com.evtanix.hexinuilib.component.touch.LongPressTouchProcess

class TouchProcessLineChartView : LineChart, LongPressTouchProcess.OnInnerTouchEventListener {

    private var touchProcess: LongPressTouchProcess = LongPressTouchProcess(this)

    /**
     * Initializers run in declaration order, so touchProcess already exists when this block
     * registers the chart as its listener.
     */
    init {
        touchProcess.listener = this
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {

        // The processor's return value alone decides whether the event counts as consumed.
        return touchProcess.handleTouchEvent(ev)

    }

    override fun onInnerTouchEvent(ev: MotionEvent, isLongPress: Boolean) {
        // The isLongPress flag is ignored, so every event handed back gets the plain chart gesture
        // handling.
        super.onTouchEvent(ev)
    }
}
