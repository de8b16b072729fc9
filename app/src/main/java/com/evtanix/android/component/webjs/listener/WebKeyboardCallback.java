/*
 * Receives each key code pressed and the height at which the keyboard appeared.
 */
package com.evtanix.android.component.webjs.listener;

public interface WebKeyboardCallback {
    /**
     * 当有按键按下时
     */
    void onKey(int keyCode);

    /**
     * 当显示键盘时
     */
    void onKeyboardShow(int keyboardHeight);
}
