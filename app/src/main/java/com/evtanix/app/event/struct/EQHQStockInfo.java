/*
 * Extends EQBasicStockInfo with what a quote list needs: the id of the quote control that shows
 * the stock, and two watchlist sort values, an inner order and an outer id. Construction goes
 * straight to the base class, and the extra fields start at -1, 0 and 0.
 */
package com.evtanix.app.event.struct;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * EQHQStockInfo
 * 行情自选股信息
 */
public class EQHQStockInfo extends EQBasicStockInfo {
    /** 行情控件ID **/
    private int ctrlID = -1;
    /** 自选股内部排序 **/
    private int mSortOrder = 0;
    /** 自选股外部排序 **/
    private int mSortId = 0;
    
    /**
     * Reads -1 until setCtrlID is called.
     */
    public int getCtrlID() {
        return ctrlID;
    }

    public int getSortOrder() {
        return mSortOrder;
    }

    public int getmSortId() {
        return mSortId;
    }

    public void setCtrlID(int ctrlID) {
        this.ctrlID = ctrlID;
    }

    public void setSortOrder(int mSortOrder) {
        this.mSortOrder = mSortOrder;
    }

    public void setmSortId(int mSortId) {
        this.mSortId = mSortId;
    }

    public EQHQStockInfo(String name, String code) {
        super(name, code);
    }
    
    public EQHQStockInfo(String name, String code,String market) {
        super(name, code,market);
    }
    
    public EQHQStockInfo(String name, String code, int marketType) {
        super(name, code, marketType);
    }
}
