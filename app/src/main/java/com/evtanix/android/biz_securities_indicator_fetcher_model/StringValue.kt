package com.evtanix.android.biz_securities_indicator_fetcher_model

/**
 * A text cell; the formatter works only on cells of this type.
 */
open class StringValue(val content: String) : CellValue {
    override fun toString(): String {
        return content
    }
}
