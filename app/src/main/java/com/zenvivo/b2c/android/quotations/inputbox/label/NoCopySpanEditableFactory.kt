/*
 * Builds editables that reattach the given NoCopySpan instances over the full text, because such
 * spans are not carried over when text is copied. The same instances are shared by every editable
 * it creates.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class NoCopySpanEditableFactory(private vararg val spans: NoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val text = SpannableStringBuilder.valueOf(source)
        spans.forEach {
            // 将 NoCopySpan 挂到整段文本上
            text.setSpan(it, 0, source.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return text
    }
}
