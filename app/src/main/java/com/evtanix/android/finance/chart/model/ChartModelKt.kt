/*
 * Declares a private file-level name constant for the chart model.
 */
package com.evtanix.android.finance.chart.model

private const val NAME = "ChartModel"
