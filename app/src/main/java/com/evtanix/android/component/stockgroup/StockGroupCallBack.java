package com.evtanix.android.component.stockgroup;

/**
 * 自选股操作回调.
 * 
 */
public interface StockGroupCallBack {

    /**
     * 回调方法.
     */
    public void onComplete();
}
