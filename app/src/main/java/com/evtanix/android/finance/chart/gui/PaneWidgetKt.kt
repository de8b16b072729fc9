/*
 * Declares a file-private log tag for the PaneWidget code.
 */
package com.evtanix.android.finance.chart.gui

private const val TAG = "PaneWidget"
