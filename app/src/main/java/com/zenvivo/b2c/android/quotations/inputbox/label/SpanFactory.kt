/*
 * Wraps text in a SpannableString with every given span over its full length. Exclusive bounds
 * keep text inserted at either edge outside the spans.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

object SpanFactory {
    fun create(source: CharSequence, vararg spans: Any): Spannable {
        val spannable = SpannableString.valueOf(source)
        spans.forEach {
            spannable.setSpan(it,
                    0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
