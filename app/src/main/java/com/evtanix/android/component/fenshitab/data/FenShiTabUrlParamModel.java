/*
 * Plain public-field holder for a stock and three string parameters, set and read directly.
 */
package com.evtanix.android.component.fenshitab.data;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class FenShiTabUrlParamModel {
    public EQBasicStockInfo stockInfo;
    public String extraParam;
    public String typeParam;
    public String timeParam;
}
