/*
 * Exposes one shared StockTradeDataManager through getInstance, created lazily by the nested
 * holder class.
 */
package com.evtanix.android.weituo;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.StuffBaseStruct;

public class StockTradeDataManager {

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which the JVM does once and thread-safely,
         * so no locking is needed in getInstance.
         */
        private static final StockTradeDataManager INSTANCE = new StockTradeDataManager();

        private SingletonHolder() {
        }
    }

    public static StockTradeDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void updateStockInfo(StuffBaseStruct stuffData, EQBasicStockInfo stockInfo) {

    }

}
