/*
 * Adds no state to the base stock descriptor; each constructor forwards its arguments unchanged,
 * and the copy form carries only the seven fields the base copy constructor takes.
 */
package com.evtanix.ifind.tool.bean;

/**
 * 自选股中添加股票时利用信息
 */
public class EQSelfServerStockInfo extends EQBasicStockInfo {
    public EQSelfServerStockInfo(String StockName, String StockCode) {
        super(StockName, StockCode);
    }

    public EQSelfServerStockInfo(String StockName, String StockCode, String Market) {
        super(StockName, StockCode, Market);
    }

    public EQSelfServerStockInfo(String StockName, String StockCode, int marketType) {
        super(StockName, StockCode, marketType);
    }

    public EQSelfServerStockInfo(EQBasicStockInfo srcStockInfo) {
        super(srcStockInfo);
    }
}
