/*
 * Header contract: a price string plus a get and set pair for EQBasicStockInfo.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface ITTOHeadInfo {
    String getPirce();

    EQBasicStockInfo getStockInfo();

    void setStockInfo(EQBasicStockInfo stockInfo);
}
