/*
 * Contract for a left-area keyboard view: apply its theme and report key presses to a listener.
 */
package com.evtanix.hexinuilib.widget.keyboard;

public interface InterfaceKeyboardComponent {
    void initTheme();

    void setOnHexinKeyListener(SoftKeyboard.OnHexinKeyListener onHexinKeyListener);
}
