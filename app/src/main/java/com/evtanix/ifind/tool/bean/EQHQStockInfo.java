/*
 * Adds to the base stock descriptor a control id that reads -1 until setCtrlID is called; each
 * constructor passes its arguments straight to the matching base constructor.
 */
package com.evtanix.ifind.tool.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 行情股票信息
 */
public class EQHQStockInfo extends EQBasicStockInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int ctrlID = -1;//控件ID

    public int getCtrlID() {
        return ctrlID;
    }

    public void setCtrlID(int ctrlID) {
        this.ctrlID = ctrlID;
    }

    public EQHQStockInfo(String StockName, String StockCode) {
            super(StockName, StockCode);
    }

    /**
     * Forwards to the base constructor marked deprecated.
     */
    public EQHQStockInfo(String StockName, String StockCode, String Market) {
        super(StockName, StockCode, Market);
    }

    public EQHQStockInfo(String StockName, String StockCode, int marketType) {
        super(StockName, StockCode, marketType);
    }
}
