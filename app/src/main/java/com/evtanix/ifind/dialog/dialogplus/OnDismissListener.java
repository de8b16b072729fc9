/*
 * Callback invoked with the dialog once it is dismissed.
 */
package com.evtanix.ifind.dialog.dialogplus;

/**
 * 对话框关闭。
 */
public interface OnDismissListener {

    void onDismiss(DialogPlus dialogPlus);
}
