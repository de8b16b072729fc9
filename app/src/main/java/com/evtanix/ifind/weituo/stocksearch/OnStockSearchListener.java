/*
 * Callbacks for a StockSearch handler: the text before and after each edit, binding to the view,
 * keyboard action ids, and frame, page and jump ids.
 */
package com.evtanix.ifind.weituo.stocksearch;

public interface OnStockSearchListener {

    /*
    * 监听输入前的字符串
    * */
    void beforeTextChanged(String s);

    /*
    * 监听改变后的字符串
    * */
    void afterTextChanged(String s);

    /*
    * 绑定到StockSearch
    * */
    void onBindStockSearch(StockSearch searchView);

    /*
    * 键盘搜索键事件
    * */
    void handleOnImeActionEvent(int actionId);

    /**
     * 设置frameid和pageid
     */
    void setFrameIdAndPageId(int frameid,int pageid,int jumpflag);
}
