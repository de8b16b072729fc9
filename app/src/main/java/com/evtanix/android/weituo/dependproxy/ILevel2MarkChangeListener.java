/*
 * Listener that supplies its own stock info and is told of mark changes through the two OrderInfo
 * lists passed to onMarkChanged.
 */
package com.evtanix.android.weituo.dependproxy;

import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

public interface ILevel2MarkChangeListener {
    EQBasicStockInfo getStockInfo();

    void onMarkChanged(List<OrderInfo> list, List<OrderInfo> list2);
}
