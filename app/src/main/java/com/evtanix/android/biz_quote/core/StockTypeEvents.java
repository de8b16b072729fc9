/*
 * Holds one package-visible event name string with a fixed default value.
 */
package com.evtanix.android.biz_quote.core;

public class StockTypeEvents {
    // 事件命名时加后缀_EB
    String eventName = "ON_STOCK_TYPE_RECEIVE_EB";
}
