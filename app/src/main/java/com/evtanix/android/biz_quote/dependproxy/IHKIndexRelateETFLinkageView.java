/*
 * Linkage view bound to a stock code and market, with a frame id, theme setup and lifecycle
 * callbacks.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface IHKIndexRelateETFLinkageView {
    void setFrameId(int frameId);

    void bindLinkage(String stockCode, String stockMarket);

    void initTheme();

    void onActivity();

    void onBackground();

    void onForeground();
}
