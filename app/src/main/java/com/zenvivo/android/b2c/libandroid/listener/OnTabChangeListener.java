package com.zenvivo.android.b2c.libandroid.listener;

import android.view.View;

import com.zenvivo.android.b2c.libandroid.view.TabItemView;

/**
 * listen the selected tab change event
 */
public interface OnTabChangeListener {

    /**
     * called when selected tab change event
     *
     * @param lastSelectedPosition the last selected tab position
     * @param tabPosition          selected tab position
     * @param lastTabItemView      the last selected TabItemView
     * @param tabItemView          the selected TableItemView
     * @param isManual             is selected manually
     */
    void onTabChanged(int lastSelectedPosition, int tabPosition, View lastTabItemView, TabItemView tabItemView, boolean isManual);
}
