/*
 * Callback invoked with the dialog when it appears.
 */
package com.evtanix.ifind.dialog.dialogplus;

/**
 * 对话框显示。
 */
public interface OnShowListener {

    void onShow(DialogPlus dialogPlus);
}
