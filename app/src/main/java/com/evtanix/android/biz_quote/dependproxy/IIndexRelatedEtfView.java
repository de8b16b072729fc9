/*
 * View that binds a stock along with a login-state-changed flag, with theme and background
 * callbacks.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IIndexRelatedEtfView {
    void bindStock(EQBasicStockInfo eqBasicStockInfo, boolean loginStateChanged);

    void initTheme();

    void onBackground();
}
