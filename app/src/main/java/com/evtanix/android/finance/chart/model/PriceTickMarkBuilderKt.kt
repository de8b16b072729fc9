/*
 * Declares a file-private log tag string for this package file.
 */
package com.evtanix.android.finance.chart.model

private const val TAG = "PriceTickMarkBuilder"
