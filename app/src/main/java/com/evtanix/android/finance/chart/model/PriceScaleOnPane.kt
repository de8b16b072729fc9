package com.evtanix.android.finance.chart.model

/**
 * 指定pane的PriceScale
 */
class PriceScaleOnPane(val priceScale: PriceScale, val pane: Pane)
