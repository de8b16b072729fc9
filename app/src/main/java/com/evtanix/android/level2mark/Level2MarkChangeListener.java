/*
 * Listener contract: it receives two order lists, entrust and withdraw, in one call, and supplies
 * the stock info it is bound to.
 */
package com.evtanix.android.level2mark;

import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public interface Level2MarkChangeListener {

    void onOrdersChanged(List<OrderInfo> entrust, List<OrderInfo> withdraw);

    EQBasicStockInfo getStockInfo();
}
