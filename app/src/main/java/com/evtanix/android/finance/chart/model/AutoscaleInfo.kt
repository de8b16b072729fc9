/*
 * Pairs a price range with optional margins, which default to null.
 */
package com.evtanix.android.finance.chart.model

class AutoscaleInfo(val priceRange: PriceRange,
                    val margins: AutoScaleMargins?=null)
{

}
