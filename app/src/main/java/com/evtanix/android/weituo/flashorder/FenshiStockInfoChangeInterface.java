/*
 * Single-method callback through which a listener receives the new EQBasicStockInfo when the stock
 * in view changes.
 */
package com.evtanix.android.weituo.flashorder;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public interface FenshiStockInfoChangeInterface {
    void onStockInfoChanged(EQBasicStockInfo stockInfo);
}
