/*
 * Callback whose boolean result tells the caller whether scrolling has reached the top.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface FenShiScrollModeListener {
    /**
     * 是否滚动到头.
     *
     * @return true为滚动到头，false为未滚动
     */
    boolean setScrollTopMode();
}
