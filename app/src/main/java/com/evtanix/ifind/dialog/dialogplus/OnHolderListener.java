package com.evtanix.ifind.dialog.dialogplus;

import android.view.View;

/**
 * 列表内容的点击，由 {@link HolderAdapter} 发出。
 */
public interface OnHolderListener {

    void onItemClick(Object item, View view, int position);
}
