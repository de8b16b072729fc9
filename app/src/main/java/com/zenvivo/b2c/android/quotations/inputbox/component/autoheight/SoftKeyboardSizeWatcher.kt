package com.zenvivo.b2c.android.quotations.inputbox.component.autoheight

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Watches the layout of a window and reports the soft keyboard: it is taken as open when the
 * visible frame of the window ends more than a quarter of the content height above its bottom,
 * the difference being the keyboard height.
 */
class SoftKeyboardSizeWatcher(
    private val view: View,
    private val listener: OnSoftKeyboardListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Hands the watcher the window whose frame is measured (the dialog's window, which is created
     * after the view) and the height of its content area.
     */
    interface WindowCatcher {
        fun getWindow(): Window?
        fun getContentHeight(): Int
    }

    interface OnSoftKeyboardListener {
        fun onSoftKeyboardPop(keyboardHeight: Int)
        fun onSoftKeyboardClose()
    }

    var windowCatcher: WindowCatcher? = null
    private var keyboardOpen = false
    private var keyboardHeight = 0
    private val frame = Rect()

    fun start() {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun stop() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val root = windowCatcher?.getWindow()?.decorView ?: view.rootView ?: return
        root.getWindowVisibleDisplayFrame(frame)
        val contentHeight = windowCatcher?.getContentHeight()?.takeIf { it > 0 } ?: root.height
        if (contentHeight <= 0) return
        val height = root.height - frame.bottom
        if (height > contentHeight / 4) {
            if (!keyboardOpen || height != keyboardHeight) {
                keyboardOpen = true
                keyboardHeight = height
                listener.onSoftKeyboardPop(height)
            }
        } else if (keyboardOpen) {
            keyboardOpen = false
            listener.onSoftKeyboardClose()
        }
    }
}
