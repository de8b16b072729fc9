/*
 * Receiver of order-mark updates: supplies the stock it shows and takes the new buy and sell price
 * sets together with their order details.
 */
package com.evtanix.android.weituo.ordermark;

import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.List;
import java.util.Set;

public abstract interface UpdateOrderMarkListener
{
  public abstract EQBasicStockInfo getStockInfo();
  
  public abstract void onOrderMarkChanged(Set<String> buyPrices, Set<String> sellPrices, List<OrderInfo> orderInfos);
}
