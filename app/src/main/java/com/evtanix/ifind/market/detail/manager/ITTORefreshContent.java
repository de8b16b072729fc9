/*
 * Single refresh callback taking an untyped object plus an EQBasicStockInfo.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ITTORefreshContent {
    void refreshContent(Object obj, EQBasicStockInfo stockInfo);
}
