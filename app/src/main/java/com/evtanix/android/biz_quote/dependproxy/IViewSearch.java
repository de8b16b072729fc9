/*
 * Search view that takes a search mode and a selected stock, and has a clear call.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface IViewSearch {
    void setSearchMode(int searchMode);

    void onStockSelected(EQBasicStockInfo eqBasicStockInfo);

    void clearSearch();
}
