/*
 * Shared string tokens and numeric bounds used when turning raw indicator values into display
 * text.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.aime

object AimeConstants {
    const val TYPE_LONG = "LONG"
    const val TYPE_DOUBLE = "DOUBLE"
    const val SCIENTIFIC_E = "E"
    const val UPPER_LIMIT = 10000
    const val LOWER_LIMIT = -10000
    const val PERCENT = "%"
    const val DASH = "-"
}
