/*
 * Callbacks for drag moves, completed page changes and scroll ends; isLt is the negated
 * rightward-drag flag.
 */
package com.evtanix.hexinuilib.component.viewscroller;

public interface OnScrollViewChangedListener {

    void onScreenChanged(boolean isLt, int count, int current);

    void onScrollEnd(boolean isLt, int count, int current, boolean touchUp);

    void onViewChange(float x, float lastx, boolean isLt, boolean isCompleted);

}
