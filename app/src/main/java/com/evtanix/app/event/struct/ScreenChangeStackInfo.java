/*
 * Records the page to move to when a screen change is put on the stack, and optionally the stock
 * to show on that page.
 */
package com.evtanix.app.event.struct;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * ScreenChangeStackInfo
 * 跳转到新页面的堆栈信息
 */
public class ScreenChangeStackInfo {
    private int toPageId;
    
    private EQBasicStockInfo stockInfo;

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public int getToPageId() {
        return toPageId;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * The stock stays null until setStockInfo is called.
     */
    public ScreenChangeStackInfo(int toPageId){
        this.toPageId = toPageId;
    }
}
