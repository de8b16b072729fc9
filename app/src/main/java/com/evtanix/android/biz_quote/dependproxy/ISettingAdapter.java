/*
 * Adapter that is told the current stock and notified when its data set changes.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ISettingAdapter {
    public void setCurrentStock(EQBasicStockInfo eqBasicStockInfo);

    void notifyDataSetChanged();
}
