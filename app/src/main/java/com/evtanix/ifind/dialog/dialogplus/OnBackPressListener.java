/*
 * Callback for a back key press while a dialog is shown.
 */
package com.evtanix.ifind.dialog.dialogplus;

/**
 * 对话框显示时按了返回键。
 */
public interface OnBackPressListener {

    void onBackPressed(DialogPlus dialogPlus);
}
