/*
 * Single callback whose boolean result tells whether to close the keyboard.
 */
package com.evtanix.hexinuilib.widget.keyboard;

/**
 * Describe：是否需要收起键盘
 */
public interface OnHideSoftKeyboardListener {
    boolean hideSoftKeyboard();
}
