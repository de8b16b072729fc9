package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;

/**
 * New order page listener.
 * NewOrderPage 监听
 */
public interface NotifyNewOrderPageListener {

    /**
     * Re set focus.
     */
    void reSetFocus(boolean is);

    /**
     * Passes the chosen condition from a child page up to the order page.
     */
    void setCondition(FirstPageData condition);

    /**
     * Gets data from order view
     * 获得数据
     */
    UploadDataBean getUploadData();

    /**
     * 获取发送请求的status
     *
     * @return status
     */
    String getStatus();

    /**
     * Gate checked before moving on to the place order page; setCanGoPlacePage updates it.
     */
    boolean canGoPlacePage();

    void setCanGoPlacePage(boolean is);

    /**
     * Switches the visible step by index.
     */
    void gotoPage(int pageIndex);

    /**
     * requestHangqingInfo and finishHangqingInfo start and stop the quote feed and should be
     * called as a pair.
     */
    void requestHangqingInfo();

    void finishHangqingInfo();

    /**
     * 清空股票相关信息
     */
    void clearStockInfo();


}
