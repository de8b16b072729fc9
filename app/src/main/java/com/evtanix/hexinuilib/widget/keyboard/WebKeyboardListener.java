/*
 * Callbacks for a native keyboard raised from a WebView.
 */
package com.evtanix.hexinuilib.widget.keyboard;

/**
 * Describe：WebView上下文中触发原生键盘时
 */
public interface WebKeyboardListener {

    void onKeyboardShow(int keyboardHeight);

    void onKey(int keyCode);
}
