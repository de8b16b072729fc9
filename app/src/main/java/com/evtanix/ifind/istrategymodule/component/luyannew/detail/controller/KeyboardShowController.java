/*
 * Records the keyboard height reported through OnChatKeyBoardListener and reports the keyboard as
 * visible whenever that height is positive.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller;

import android.view.View;

import com.evtanix.android.component.supercall.view.OnChatKeyBoardListener;
import com.meituan.robust.ChangeQuickRedirect;

public class KeyboardShowController implements OnChatKeyBoardListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View viewToHide;
    private int keyboardHeight;

    public KeyboardShowController(View viewToHide) {
        this.viewToHide = viewToHide;
    }

    /**
     * Zero or negative heights count as hidden; before any report the height is 0, so the keyboard
     * counts as hidden.
     */
    @Override
    public boolean isKeyboardVisible() {
        return keyboardHeight > 0;
    }

    @Override
    public void onKeyboardStateChanged(final int height) {
        keyboardHeight = height;
    }
}
