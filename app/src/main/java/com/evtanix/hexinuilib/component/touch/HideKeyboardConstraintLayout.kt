/*
 * Hides the soft keyboard when a touch lands in this constraint layout outside every registered
 * focus view. Each event that reaches onInterceptTouchEvent is tested against the focus views with
 * HexinUtils.isTouchInsideView. If no focus view contains the touch, hideSoftKeyboard runs. The
 * event then goes to the normal ConstraintLayout interception, so children still receive it.
 */
package com.evtanix.hexinuilib.component.touch

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.ifind.tool.util.HexinUtils

/**
 * 带有点击隐藏软键盘策略的约束布局
 *
 */
class HideKeyboardConstraintLayout : ConstraintLayout {

    private val focusViews: MutableList<View> = ArrayList()

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    fun addFocusView(view: View) {
        // Duplicates are skipped, so each view is tested once per event.
        if (!focusViews.contains(view)) {
            focusViews.add(view)
        }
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
        // The parent's result is returned unchanged, so hiding the keyboard never consumes or
        // steals the gesture.
        return super.onInterceptTouchEvent(ev)
    }

    fun hideSoftKeyboard() {
        // If the input method service is unavailable, the method quietly does nothing.
        val imm = context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
