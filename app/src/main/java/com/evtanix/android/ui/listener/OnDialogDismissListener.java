package com.evtanix.android.ui.listener;

/**
 * Notified with the frame id whose dialog was dismissed.
 */
public interface OnDialogDismissListener {
    /**
     * 某个框架组件的弹窗关闭时调用
     * @param framesId 框架组件id
     */
    void onDialogDismiss(int framesId);
}
