/*
 * Declares the calls a presenter offers: general loading, loading a stock's type under a key,
 * loading its expand tags, and destroy.
 */
package com.evtanix.android.component.hangqing;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IStockTypePresenter {

    void loadData();

    void loadStockType(String key, EQBasicStockInfo info);

    void loadExpandTags(EQBasicStockInfo info);

    void destroy();

}
