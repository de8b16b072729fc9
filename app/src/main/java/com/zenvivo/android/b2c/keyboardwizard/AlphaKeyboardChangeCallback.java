package com.zenvivo.android.b2c.keyboardwizard;

/**
 * Listener for switches of the letter keyboard, declaring a single callback.
 */
public interface AlphaKeyboardChangeCallback {
    /**
     * 字母键盘切换时回调
     */
    void onKeyboardChanged();
}
