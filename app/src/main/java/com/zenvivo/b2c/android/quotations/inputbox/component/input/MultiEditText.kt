/*
 * An AppCompatEditText that routes the back key, paste and soft-keyboard keys to listeners that
 * can be swapped in. Its input connection sends IME key events to onSoftKeyListener first and
 * turns a one-character backspace into DEL key events. The keyConsumed flag then stops the view's
 * own key listener from handling an event that was already consumed. Only setOnKeyListener
 * installs that guard.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component.input

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class MultiEditText : AppCompatEditText {

    private var onTextPastedListener: OnTextPastedListener? = null
    var onBackKeyListener: OnBackKeyListener? = null
    var onSoftKeyListener: View.OnKeyListener? = null
    /**
     * Set when onSoftKeyListener consumes an IME key event. The next call to the view key listener
     * clears it and returns true.
     */
    private var keyConsumed = false

    companion object {
        const val EDIT_TAG_USER = 1
        const val EDIT_TAG_RECOVER = 2
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnTextPastedListener {
        fun onTextPasted(): Boolean
    }

    interface OnBackKeyListener {
        fun onKeyBack()
    }

    fun setOnTextPastedListener(listener: OnTextPastedListener) {
        onTextPastedListener = listener
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        event ?: return super.dispatchKeyEventPreIme(event)
        // Only the ACTION_UP back event is taken and consumed before the IME sees it. ACTION_DOWN
        // still goes to super.
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            onBackKeyListener?.onKeyBack()
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        val ic = super.onCreateInputConnection(outAttrs)
        return MultiInputConnection(ic, true)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            // Paste is fully delegated, and super is never called for it. With no listener it
            // returns false and nothing is pasted.
            android.R.id.paste -> return onTextPastedListener?.onTextPasted() ?: false
        }
        return super.onTextContextMenuItem(id)
    }

    override fun setOnKeyListener(keyListener: View.OnKeyListener?) {
        onSoftKeyListener = keyListener
        // Wraps the given listener so an event already handled through MultiInputConnection is
        // swallowed once instead of being handled twice.
        super.setOnKeyListener { v, keyCode, event ->
            if (keyConsumed) {
                keyConsumed = false
                return@setOnKeyListener true
            }
            keyListener?.onKey(v, keyCode, event) ?: false
        }
    }

    inner class MultiInputConnection constructor(target: InputConnection?, mutable: Boolean) :
        InputConnectionWrapper(target, mutable) {

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            if (event != null) {
                if (onSoftKeyListener?.onKey(this@MultiEditText, event.keyCode, event) == true) {
                    keyConsumed = true
                }
            }
            return super.sendKeyEvent(event)
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // Only a single-character delete before the cursor becomes DEL down and up, so key
            // listeners see it as a key press. Because of &&, ACTION_UP is not sent if ACTION_DOWN
            // returns false.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(KeyEvent(
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL
                )) && sendKeyEvent(
                    KeyEvent(
                        KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL
                    )
                )
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

}
