package com.evtanix.android.finance.chart.api

/**
 * @property color The color of the histogram block if any should override any other option.
 * @constructor
 */
class HistogramData(timeMills: Long, value: Double, val color: String = "", val isHollow: Boolean = false) :
    SingleValueData(timeMills, value)
