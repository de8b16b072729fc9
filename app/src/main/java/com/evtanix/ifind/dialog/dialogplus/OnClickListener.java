/*
 * Callback receiving the dialog and the clicked content view.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.view.View;

/**
 * 对话框内容中带 id 的视图被点击。
 */
public interface OnClickListener {

    void onClick(DialogPlus dialogPlus, View view);
}
