/*
 * Callback contract through which Level2 order-mark data reaches a consumer: onMarkChanged
 * delivers the buy-side and sell-side marked orders, and getStockInfo lets the sender ask which
 * stock the consumer shows. Either list may arrive as null; the manager sends null, null to reset.
 */
package com.evtanix.android.biz_hangqing.level2;

import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.weituo.dependproxy.ILevel2MarkChangeListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;

/**
 * Level2档位标注功能监听器
 * 定义标注数据变化的回调接口
 * 继承自ILevel2MarkChangeListener
 */
public interface Level2MarkChangeListener extends ILevel2MarkChangeListener {

    /**
     * 标注数据变化回调
     *
     * @param buyList   买档标注订单列表
     * @param sellList  卖档标注订单列表
     */
    @Override
    void onMarkChanged(List<OrderInfo> buyList, List<OrderInfo> sellList);

    @Override
    EQBasicStockInfo getStockInfo();
}
