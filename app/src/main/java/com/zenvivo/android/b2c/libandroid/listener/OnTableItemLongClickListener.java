/*
 * Long-click callback that receives only the column index.
 */
package com.zenvivo.android.b2c.libandroid.listener;

public interface OnTableItemLongClickListener {
    void onItemLongClick(int col);
}
