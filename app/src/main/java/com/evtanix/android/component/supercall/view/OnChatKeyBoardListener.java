/*
 * Lets callers query keyboard visibility and receive keyboard state changes as an int.
 */
package com.evtanix.android.component.supercall.view;

/**
 * 聊天页对外接口
 */
public interface OnChatKeyBoardListener {

    boolean isKeyboardVisible();

    void onKeyboardStateChanged(int state);
}
