package com.evtanix.android.biz_quote.core.component.fenshitab;

/**
 * Receives the name, code and market of the stock being shown.
 */
public interface IStockNameListener {
    void notifyStockName(String name, String code, String market);
}
