/*
 * Watches selection changes on a Spannable. Whenever the selection start or end lands on a span of
 * the given class, it moves that side to the span's nearer edge. lastStart and lastEnd remember
 * the last position handled for each side, so a repeated notification for the same position is
 * skipped.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * 这里简单处理下EditText中的Selection.让Selection落在span就近的首或尾
 */
class SelectionSpanWatcher<T : Any>(private val spanClass: KClass<T>) : SpanWatcher {
    private var lastStart: Int = 0
    private var lastEnd: Int = 0

    override fun onSpanChanged(
        text: Spannable?,
        what: Any?,
        ostart: Int,
        oend: Int,
        nstart: Int,
        nend: Int
    ) {

        if (what == Selection.SELECTION_END) {
            if (lastEnd != nstart && text != null) {
                lastEnd = nstart
                val selection = nstart
                // Selection markers are zero-width, so this queries spans at the new end position.
                // Only the first match is used.
                val spans = text.getSpans(selection, nend, spanClass.java)

                spans.firstOrNull()?.also { span ->
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    // Ties go to the span end. For a span at 3..7, an end moved to 5 snaps to 7,
                    // and one moved to 4 snaps to 3.
                    val dstEnd = if (abs(lastEnd - spanEnd) <= abs(lastEnd - spanStart)) {
                        spanEnd
                    } else {
                        spanStart
                    }
                    // Only the end moves; the current selection start is kept.
                    Selection.setSelection(text, Selection.getSelectionStart(text), dstEnd)
                }
            }
        }

        if (what == Selection.SELECTION_START) {
            if (lastStart != nstart && text != null) {
                lastStart = nstart

                val spans = text.getSpans(nstart, nend, spanClass.java)

                spans.firstOrNull()?.also { span ->
                    val spanStart = text.getSpanStart(span)
                    val spanEnd = text.getSpanEnd(span)
                    // Mirrors the end case with the same tie rule, keeping the current selection
                    // end unchanged.
                    Selection.setSelection(
                        text,
                        if (abs(lastStart - spanEnd) <= abs(lastStart - spanStart)) {
                            spanEnd
                        } else {
                            spanStart
                        },
                        Selection.getSelectionEnd(text)
                    )
                }
            }
        }
    }

    override fun onSpanAdded(text: Spannable?, what: Any?, start: Int, end: Int) {
    }

    override fun onSpanRemoved(text: Spannable?, what: Any?, start: Int, end: Int) {
    }

}
