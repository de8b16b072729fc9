/*
 * Holds fixed string values, from fenshi to the placeholder --, as constants so callers share a
 * single spelling of each.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap

object OverlapCbasValue {

    const val FENSHI = "fenshi"
    const val DIEJIA = "diejia"
    const val BUDIEJIA = "budiejia"
    const val PANKOU = "pankou"
    const val SET = "set"
    const val FENSHI_SET = "fenshiset"
    const val QIEHUAN = "qiehuan"
    const val OTHER = "other"
    const val EMPTY = "--"

}
