/*
 * Stock-bound list component with request, refresh, clear and reset calls, plus activity,
 * foreground, background and removal callbacks.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IUsPanPrePostStockCJMX {

    void refreshData();

    void setStockInfo(EQBasicStockInfo eqBasicStockInfo);

    void clearList();

    void resetView();

    void onActivity();

    void onRemove();

    void onForeground();

    void onBackground();

    void request();
}
