/*
 * Callbacks for chart taps, raw touches, and scroll start and end with a direction.
 */
package com.evtanix.android.finance.chart.model

import android.view.MotionEvent

interface ChartEventListener {

    fun onChartTap()

    fun onChartTouch(e: MotionEvent?)

    fun onScrollStart(direction: String)

    fun onScrollEnd(direction: String)

}
