/*
 * Callback contract reporting a new sort id and order, and supplying the current stock.
 */
package com.evtanix.android.component.fenshitab.component.newCfg;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface OnHeaderChangeListener  {

    void onHeaderChange(int sortId,int sortOrder);

    EQBasicStockInfo getStockInfo();

}
