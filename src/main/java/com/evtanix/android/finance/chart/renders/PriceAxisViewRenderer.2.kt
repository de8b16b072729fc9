package com.evtanix.android.finance.chart.renders

/**
 * These keys name the buy and sell chart layers, alongside the price key.
 */
const val BUY_CHART = "wvb_chart_buy"
const val SELL_CHART = "wvb_chart_sell"
const val PRICE = "price"
