/*
 * Declares a file-private log tag string.
 */
package com.evtanix.android.finance.chart.views.pane

private const val TAG = "SeriesPaneViewBase"
