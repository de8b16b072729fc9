/*
 * Holds a value together with the time point it belongs to.
 */
package com.evtanix.android.finance.chart.model

class FirstValue(val value: Double, val timePoint: TimePoint)
