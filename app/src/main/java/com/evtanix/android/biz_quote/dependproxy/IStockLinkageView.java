/*
 * Linkage view bound by stock code and market to a frame id, with visible and enabled switches,
 * theme setup and lifecycle callbacks.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface IStockLinkageView {
    void setFrameId(int frameId);

    void bindLinkage(String stockCode, String stockMarket);

    void setLinkageVisible(boolean isVisible);

    void setLinkageEnabled(boolean isEnabled);

    void initTheme();

    void onActivity();

    void onBackground();

    void onForeground();
}
