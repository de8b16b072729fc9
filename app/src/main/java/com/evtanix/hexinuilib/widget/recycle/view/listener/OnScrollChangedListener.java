/*
 * Callback contract for a scroll position change, carrying the new and old offsets plus a
 * horizontal scroll value.
 */
package com.evtanix.hexinuilib.widget.recycle.view.listener;

/**
 * @Package com.evtanix.hexinuilib.widget.recycle.view.listener
 * @ClassName OnScrollChangedListener
 */

public interface OnScrollChangedListener {
    public void onScrollviewChanged(int l, int t, int oldl, int oldt, int scrollX);
}
