/*
 * Lets web input show or hide a native keyboard and register a callback for its key and height
 * events.
 */
package com.evtanix.android.component.webjs.listener;

public interface OnWebKeyboardHandler {
    /**
     * 显示键盘
     */
    void showKeyboard(int keyboardType, String maxLength);

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    void registerWebKeyboardCallback(WebKeyboardCallback webKeyboardCallback);
}
