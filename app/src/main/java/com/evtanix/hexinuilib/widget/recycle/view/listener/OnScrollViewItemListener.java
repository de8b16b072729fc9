/*
 * Contract through which a scrolling item reports and drives its horizontal scroll: move calls
 * with new and old offsets, a lock flag, its position and width limits.
 */
package com.evtanix.hexinuilib.widget.recycle.view.listener;

/**
 * @Package com.evtanix.hexinuilib.widget.recycle.view.listener
 * @ClassName OnScrollViewItemListener
 */

public interface OnScrollViewItemListener {
    public void scrollTo(int l, int oldl);
    public void scrollTox(int l, int oldl);
    public boolean isLock();
    public int getItemX();
    public boolean isCanScrollAble();
    public int getMaxWidth();
    public int getMaxScrollWidth(boolean onlyParent);
}
