package com.evtanix.ifind.dialog.dialogplus;

/**
 * 对话框被取消：cancelType 为 2 时由 cancelAndDismiss 取消，为 3 时由点击背景或滑动取消。
 */
public interface OnCancelListener {

    void onCancel(DialogPlus dialogPlus, int cancelType);
}
