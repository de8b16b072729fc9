package com.zenvivo.b2c.android.quotations.inputbox.component.autoheight

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Layout that follows the soft keyboard: once initSoftInputChangedListener runs it is told when the
 * keyboard opens (with its height; a changed height also goes to onSoftKeyboardHeightChanged) and
 * closes.
 */
abstract class AutoHeightLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    SoftKeyboardSizeWatcher.OnSoftKeyboardListener {

    private var watcher: SoftKeyboardSizeWatcher? = null
    private var windowCatcher: SoftKeyboardSizeWatcher.WindowCatcher? = null
    private var softKeyboardPop = false
    private var lastKeyboardHeight = 0

    fun setWindowCatcher(windowCatcher: SoftKeyboardSizeWatcher.WindowCatcher) {
        this.windowCatcher = windowCatcher
        watcher?.windowCatcher = windowCatcher
    }

    /**
     * Starts watching the keyboard (again); the activity is the host of the input box, whose
     * window is measured when no window catcher is set.
     */
    fun initSoftInputChangedListener(activity: Activity?) {
        watcher?.stop()
        val target = if (windowCatcher == null) activity?.window?.decorView ?: this else this
        watcher = SoftKeyboardSizeWatcher(target, this).also {
            it.windowCatcher = windowCatcher
            it.start()
        }
    }

    fun isSoftKeyboardPop(): Boolean = softKeyboardPop

    override fun onSoftKeyboardPop(keyboardHeight: Int) {
        if (keyboardHeight != lastKeyboardHeight) {
            lastKeyboardHeight = keyboardHeight
            onSoftKeyboardHeightChanged(keyboardHeight)
        }
        onSoftKeyBoardPop(keyboardHeight)
    }

    override fun onSoftKeyboardClose() {
        softKeyboardPop = false
        onSoftKeyBoardClose()
    }

    open fun onSoftKeyBoardPop(keyboardHeight: Int) {
        softKeyboardPop = true
    }

    open fun onSoftKeyBoardClose() {
    }

    open fun onSoftKeyboardHeightChanged(height: Int) {
    }

    override fun onDetachedFromWindow() {
        watcher?.stop()
        super.onDetachedFromWindow()
    }
}
