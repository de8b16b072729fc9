/*
 * Lets a list adapter refuse swiping row by row; the list view asks with data positions, after
 * subtracting header rows, and only for rows in range.
 */
package com.evtanix.android.component.supercall.view.swipe;

import android.widget.BaseAdapter;

/**
 * 可以按行关闭侧滑的列表 Adapter；默认每一行都可侧滑。
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * 该行能否左滑出菜单，默认取 {@link #isPositionEnabled(int)}。
     */
    public boolean isSwipeEnabled(int position) {
        return isPositionEnabled(position);
    }

    public boolean isPositionEnabled(int position) {
        return true;
    }
}
