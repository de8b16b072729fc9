/*
 * Deletes, in one step, the whole ILabel span that ends exactly at the selection start, and
 * reports whether that happened with a collapsed selection.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label

import android.text.Selection
import android.text.SpannableStringBuilder

class LabelDeleteHelper private constructor() {
    companion object {
        /**
         * 删除光标前紧邻的标签
         *
         * @return ifDeleteAll 删除了标签且光标未选中文本时为 true
         */
        fun deleteLabel(span: SpannableStringBuilder): Boolean {
            val selectionStart = Selection.getSelectionStart(span)
            val selectionEnd = Selection.getSelectionEnd(span)
            // 先判断是否在删除一个完整的标签，包括key
            val labels = span.getSpans(
                    selectionStart,
                    selectionEnd,
                    ILabel::class.java
            )

            // Only a label ending exactly at selectionStart counts. For example, with "@Tom"
            // spanning 3..7 and the caret at 7, characters 3 to 7 are removed and true is
            // returned. A non-empty selection still deletes the label but returns false.
            val needDeleteLabel =
                    labels.firstOrNull { span.getSpanEnd(it) == selectionStart }

            if (needDeleteLabel != null) {
                val ifDeleteAll = selectionStart == selectionEnd
                span.delete(
                        span.getSpanStart(needDeleteLabel),
                        span.getSpanEnd(needDeleteLabel)
                )
                return ifDeleteAll
            }
            return false
        }
    }
}
