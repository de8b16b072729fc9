/*
 * Single-method callback that lets the caller replace the dialog's own back handling.
 */
package com.evtanix.ifind.dialog.dialogplus;

/**
 * 接管返回键：设置后返回键不再取消对话框，返回值决定是否消费这次按键。
 */
public interface OnInterceptBackPressListener {

    boolean onInterceptBackPressed(DialogPlus dialogPlus);
}
