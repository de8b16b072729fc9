package com.evtanix.android.finance.chart.model

/**
 * 一级比率
 */
class PriceScaleMargins(val top: Float = .1f, val bottom: Float = .15f,
                        val markTop: Float = top, val markerBottom: Float = bottom
)
