/*
 * Filters what is typed into an EditText as it changes. For the integer limit type, text with any
 * non-digit, or whose value falls outside minValue..maxValue, is replaced by the last accepted
 * text, and leading zeros are stripped. onTextChanged does this filtering and keeps lastValidText
 * as the rollback point, which is cleared whenever the field empties. afterTextChanged only
 * switches the field's gravity between centered and start-aligned. Both callbacks skip their own
 * work when PatchProxy.proxy reports the call as supported.
 */
package com.evtanix.ifind.dialog

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.regex.Matcher
import java.util.regex.Pattern

class NumberInputLimitTextWatcher : TextWatcher {

    private var numberPattern: Pattern? = null

    private var spareInt1 = 0
    private var spareInt2 = 0

    /**
     * Inclusive bounds checked against the parsed value. The defaults admit any Int, and the
     * setters take effect from the next edit.
     */
    private var minValue = Int.MIN_VALUE
    private var maxValue = Int.MAX_VALUE

    /**
     * Text that last passed every check. A failing edit restores it and puts the cursor at its
     * end.
     */
    private var lastValidText = ""

    private var editText: EditText? = null
    /**
     * Compared with TYPE_INTEGER in onTextChanged, and any other value leaves input unfiltered.
     */
    private var limitType = 0


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    constructor(editText: EditText?, limitType: Int) {
        this.editText = editText
        this.limitType = limitType
    }

    constructor(editText: EditText?, limitType: Int, minValue: Int, maxValue: Int) {
        this.editText = editText
        this.limitType = limitType
        this.minValue = minValue
        this.maxValue = maxValue
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setMinValue(minValue: Int) {
        this.minValue = minValue
    }

    override fun afterTextChanged(s: Editable?) {
        // Returns without touching gravity when PatchProxy.proxy reports the call as supported.
        if (PatchProxy.proxy(arrayOf<Any?>(s), this, changeQuickRedirect, false, 62571, arrayOf<Class<*>>(Editable::class.java), Void.TYPE).isSupported) {
            return
        }
        // Non-empty text is centered, while an empty field goes back to start alignment,
        // vertically centered.
        if (!s?.toString().isNullOrEmpty()) {
            editText?.gravity = Gravity.CENTER
        } else {
            editText?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(s, start, before, count), this, changeQuickRedirect, false, 62572, arrayOf<Class<*>>(CharSequence::class.java, Int::class.java, Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        val inputText = s.toString()
        if (!TextUtils.isEmpty(inputText)) {
            when (limitType) {
                TYPE_INTEGER -> {
                    // Digits only, so a sign or a decimal point fails the match; for example,
                    // typing "12a" after "12" restores "12".
                    val pattern = "[0-9]*"
                    numberPattern = Pattern.compile(pattern)
                    val matcher: Matcher? = numberPattern?.matcher(inputText)
                    if (matcher?.matches() != true) {
                        editText?.setText(lastValidText)
                        editText?.setSelection(lastValidText.length)
                        return
                    } else {
                        // toIntOrNull gives null for digit strings beyond Int range, such as
                        // "9999999999", which then roll back like out-of-range values; with bounds
                        // 1..100, typing "150" after "15" restores "15".
                        val toInt = inputText.toIntOrNull()
                        if (toInt == null || toInt !in minValue..maxValue) {
                            editText?.setText(lastValidText)
                            editText?.setSelection(lastValidText.length)
                        } else {
                            // "05" parses to 5 and is rewritten as "5", and "00" becomes "0". Text
                            // handled in this branch is not stored as lastValidText.
                            if (inputText.startsWith("0")) {
                                if (toInt != 0) {
                                    editText?.setText(toInt.toString())
                                    editText?.setSelection(toInt.toString().length)
                                } else if (inputText.length == 2) {
                                    editText?.setText("0")
                                    editText?.setSelection(1)
                                }
                            } else {
                                lastValidText = inputText
                            }
                        }
                    }
                }
            }
        } else {
            // Clearing the field also clears the rollback point, so the next rejected edit
            // restores an empty field.
            lastValidText = ""
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "NumberInputLimitTextWatcher"
        /**
         * Only TYPE_INTEGER has a branch in onTextChanged.
         */
        const val TYPE_INTEGER = 0
        const val TYPE_DECIMAL = 1
    }

}
