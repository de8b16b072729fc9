/*
 * Adds a WebKeyboardListener to HexinCommonSoftKeyboard. It hands the listener to the SoftKeyboard
 * it creates or reuses, and reports the keyboard height to the listener once the keyboard is
 * showing. It works on the inherited keyboard and context fields.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HexinCommonWebSoftKeyboard extends HexinCommonSoftKeyboard {

    public static ChangeQuickRedirect changeQuickRedirect;
    private WebKeyboardListener listener;

    public HexinCommonWebSoftKeyboard(Context context) {
        super(context);
    }

    /**
     * Hides the keyboard only when a listener has been set; otherwise it does nothing.
     */
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58221, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            hideKeyboardIfShown();
        }
    }

    public void setWebKeyboardListener(WebKeyboardListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 58219,
                new Class[]{WebKeyboardListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = l;
        // The listener is also passed to a keyboard that already exists; a keyboard created later
        // gets it in showKeyboard.
        if (keyboard != null) {
            keyboard.setWebKeyboardListener(l);
        }
    }

    public void showKeyboard(int keyboardCode, String ime) {
        if (PatchProxy.proxy(new Object[]{new Integer(keyboardCode), ime}, this, changeQuickRedirect,
                false, 58220, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created once with the first keyboardCode; later calls reuse it and switch it to the
        // requested code.
        if (this.keyboard == null) {
            keyboard = new SoftKeyboard(context, keyboardCode);
        }
        // While the keyboard is showing, a second call changes nothing, including the action text
        // and the keyboard code.
        if (keyboard.isShowing()) {
            return;
        }
        keyboard.setCommonKeyboard(this);
        keyboard.setWebKeyboardListener(listener);
        keyboard.setImeActionText(ime);
        keyboard.switchKeyboard(keyboardCode);
        keyboard.showWindowWithListener(true, context, null);
        // The height is reported only when the keyboard is showing and its height is not 0 right
        // after the show call.
        if (listener != null) {
            if (keyboard != null && keyboard.isShowing()) {
                if (keyboard.getKeyboardHeight() != 0) {
                    listener.onKeyboardShow(keyboard.getKeyboardHeight());
                }
            }
        }
    }
}
