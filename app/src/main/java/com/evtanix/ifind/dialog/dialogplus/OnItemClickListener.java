/*
 * Delivers the dialog with the clicked item, its view and its position.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.view.View;

/**
 * 列表内容的某一项被点击。
 */
public interface OnItemClickListener {

    void onItemClick(DialogPlus dialogPlus, Object item, View view, int position);
}
