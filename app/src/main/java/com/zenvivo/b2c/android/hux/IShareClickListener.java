/*
 * Receives a share list item click with its position, or a cancel.
 */
package com.zenvivo.b2c.android.hux;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface IShareClickListener {
    void onItemClick(RecyclerView recyclerView, View view, int position);

    void onCancel();
}
