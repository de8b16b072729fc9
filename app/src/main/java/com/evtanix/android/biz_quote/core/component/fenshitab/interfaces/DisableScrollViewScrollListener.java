/*
 * Callback through which a listener is told whether scrolling should be disabled.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface DisableScrollViewScrollListener {
    void onDisableScrollViewScrollListener(boolean disableScroll);
}
