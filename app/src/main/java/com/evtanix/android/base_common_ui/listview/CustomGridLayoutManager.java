package com.evtanix.android.base_common_ui.listview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager for the fixed-size lists in quote panels (the level-2 pending order grid):
 * a vertical grid of the given number of columns.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
