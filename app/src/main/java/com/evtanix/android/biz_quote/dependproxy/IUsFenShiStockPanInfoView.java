/*
 * Header info view bound to a stock and a frame index, with theme, foreground and background
 * callbacks and a visibility setter. It takes two listeners, one for head-line height changes and
 * one for visibility changes, plus a clearHeader call.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.component.hangqing.hkus.UsFenShiStockPanInfoView;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IUsFenShiStockPanInfoView {
    void onBackground();

    void onForeground();

    void setVisibility(int visibility);

    void setHeadLineHeightListener(UsFenShiStockPanInfoView.UsFenShiPanChangeHeadLineHeightListener listener);

    void initTheme();

    void bindStock(EQBasicStockInfo eqBasicStockInfo, int frameIndex);

    void setVisibilityListener(IVisibilityChangeListener listener);

    void clearHeader();
}
