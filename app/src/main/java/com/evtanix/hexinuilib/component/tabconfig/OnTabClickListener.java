/*
 * Callbacks fired when a tab view is clicked or the tab changes.
 */
package com.evtanix.hexinuilib.component.tabconfig;

import android.view.View;

/**
 * tab 点击与切换时回调
 */
public interface OnTabClickListener {

    void onTabClick(View view, int index);

    void onTabChange(View view, int index, int position);
}
