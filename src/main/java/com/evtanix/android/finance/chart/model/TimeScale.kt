package com.evtanix.android.finance.chart.model

/**
 * Log tag for time scale messages.
 */
private const val TAG = "TimeScale"
