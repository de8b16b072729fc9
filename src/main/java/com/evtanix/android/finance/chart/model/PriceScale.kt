package com.evtanix.android.finance.chart.model

/**
 * Private to this file; no other file can read it.
 */
private val NAME = "PriceScale"
