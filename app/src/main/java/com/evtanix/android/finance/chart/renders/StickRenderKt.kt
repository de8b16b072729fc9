/*
 * Declares a file-private default bar width of one.
 */
package com.evtanix.android.finance.chart.renders

private const val defaultBarWidth = 1f
