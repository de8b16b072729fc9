/*
 * Abstract contract for an editor wrapper that inserts emoticons and labels, applies a config,
 * clears text and exposes its MultiEditText. The shared insertAtCursor helper relies only on
 * getEditText, so subclasses supply the view and it does the rest.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.input

import android.text.SpannableString
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.keyboard.emoticon.emoticon.Emoticon
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel

abstract class AbsEditWrapper {

    abstract fun insertEmoticon(emotion: Emoticon?)

    abstract fun clearText()

    abstract fun insertLabel(label: ILabel)

    abstract fun applyConfig(config: Config)

    abstract fun getCursorPosition(): Int

    abstract fun getEditText(): MultiEditText

    abstract fun removeLabel(label: ILabel)

    /**
     * Inserts at selectionStart of the wrapped view, so it works only while that view has a valid
     * selection. A null span is silently ignored.
     */
    fun insertAtCursor(ss: SpannableString?) {
        if (ss == null) {
            return
        }
        val editable = getEditText().text
        val cursorPosition = getEditText().selectionStart
        editable?.insert(cursorPosition, ss)
    }
}
