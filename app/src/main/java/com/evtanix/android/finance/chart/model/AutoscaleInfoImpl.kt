/*
 * Pairs a nullable PriceRangeImpl range with optional margins, which default to null.
 */
package com.evtanix.android.finance.chart.model

class AutoscaleInfoImpl(val priceRange: PriceRangeImpl?,
                        val margins: AutoScaleMargins?=null) {
}
