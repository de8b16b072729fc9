/*
 * Callback receiving new (l, t) and previous (oldl, oldt) scroll offsets.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface IOnScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
