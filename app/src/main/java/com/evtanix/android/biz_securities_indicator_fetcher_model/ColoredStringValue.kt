/*
 * String cell value that also carries a color; toString prints both.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

class ColoredStringValue(
    content: String,
    val color: Int,
) : StringValue(content) {
    override fun toString(): String {
        return "content:$content,color:$color"
    }
}
