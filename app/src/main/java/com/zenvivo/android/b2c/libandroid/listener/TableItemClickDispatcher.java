/*
 * Holds one static helper that takes a click listener and the cell arguments; its body is empty,
 * so nothing reaches the listener.
 */
package com.zenvivo.android.b2c.libandroid.listener;

import android.view.View;

public final class TableItemClickDispatcher {

    // No-op default
    public static void notifyItemClick(OnTableItemClickListener listener, int col, int viewType, View view) {
    }
}
