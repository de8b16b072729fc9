/*
 * Hides the soft keyboard when a touch lands in this linear layout outside every registered focus
 * view, as the constraint-layout variant does. Focus views can be added and removed while the
 * layout is in use. Each event seen by onInterceptTouchEvent is checked against them, and the
 * keyboard is hidden when none contains the touch. The event then continues through the normal
 * LinearLayout interception.
 */
package com.evtanix.hexinuilib.component.touch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * 带有点击隐藏软键盘策略的水平布局
 *
 */
open class HideKeyboardLinearLayout : LinearLayout {

    private val focusViews: MutableList<View> = ArrayList()

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    fun addFocusView(view: View) {
        // Duplicates are skipped, so removeFocusView with one call fully unregisters a view.
        if (!focusViews.contains(view)) {
            focusViews.add(view)
        }
    }

    fun removeFocusView(view: View) {
        focusViews.remove(view)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var hideKeyBoard = true
        for (view in focusViews) {
            if (HexinUtils.isTouchInsideView(view, ev)) {
                hideKeyBoard = false
            }
        }
        if (hideKeyBoard) {
            hideSoftKeyboard()
        }
        // Interception is left to LinearLayout, so children still get the touch.
        return super.onInterceptTouchEvent(ev)
    }

    fun hideSoftKeyboard() {
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        // Flags 0 ask the input method to hide unconditionally for this layout's window.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
