/*
 * Extends the shared HKUSTradeUtils with a static check that answers false for every stock, null
 * included.
 */
package com.evtanix.android.weituo.hkustrade;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class HKUSTradeUtils extends com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils{
    public static boolean isSupportedForTrade(EQBasicStockInfo stockInfo){
        return false;
    }
}
