/*
 * Holds a stock through a setter and getter, takes a visibility-change listener and a visibility
 * value, and has a foreground callback.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IStockLinkageEtfFeederFundView {
    void setStockInfo(EQBasicStockInfo eqBasicStockInfo);

    void onForeground();

    void setVisibilityListener(IVisibilityChangeListener iVisibilityChangeListener);

    void setVisibility(int visibility);

    EQBasicStockInfo getStockInfo();
}
