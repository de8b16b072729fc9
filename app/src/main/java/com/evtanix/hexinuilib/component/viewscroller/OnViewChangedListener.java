/*
 * Callback set for page selection, scroll and position changes, plus setting and querying a lock
 * state.
 */
package com.evtanix.hexinuilib.component.viewscroller;

/**
 * view 滑动回调
 */
public interface OnViewChangedListener {

	void onPageSelected(int page);

	void onScrollChanged(boolean leftRight, int screen, int scrollX);

	void onPositionChanged(int percent);

	void onLockChanged(boolean state);

	boolean isLocked();
}
