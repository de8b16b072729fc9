/*
 * Pairs a news address with the stock it belongs to. Both are set only through the constructors.
 */
package com.evtanix.app.event.struct;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * EQStockNewsUrlInfo
 * 股票相关资讯数据结构
 */
public class EQStockNewsUrlInfo {
    
    private String url;
    
    /** 股票信息model */
    private EQBasicStockInfo stockInfo;
    
    /**
     * Leaves stockInfo null, so callers of getStockInfo must handle a missing stock.
     */
    public EQStockNewsUrlInfo(String url){
        this.url = url;
    }
    
    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }
    
    public String getUrl() {
        return url;
    }
    
    public EQStockNewsUrlInfo(String url, EQBasicStockInfo stockInfo){
        this.url = url;
        this.stockInfo = stockInfo;
    }
}
