/*
 * Declares a file-private log tag for the PriceAxisWidget code.
 */
package com.evtanix.android.finance.chart.gui

private const val TAG = "PriceAxisWidget"
