/*
 * Optional stock context for mark calculators; all fields have defaults.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark

data class MarkCalculatorExtParams(
    val stockCode: String? = null,
    val marketId: String? = null,
    val stockPeriod: Int = 0,
)
