/*
 * Click callback for table cells, with a column-only form and a form with view type and view.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import android.view.View;

public interface OnTableItemClickListener {

    void onItemClickWithView(int col, int viewType, View view);

    void onItemClick(int col);
}
