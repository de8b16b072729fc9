/*
 * Callback for a tab being selected, or selected again, by position.
 */
package com.evtanix.android.view.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
