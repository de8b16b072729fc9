/*
 * Holds three event keys as String fields; the stock-changed value is the same as the
 * stock-changed key in the lifecycle event class.
 */
package com.evtanix.android.weituo.flashorder.fragment.eventbus;

import com.evtanix.busanno.IEventsDefine;

public class FlashOrderEvents implements IEventsDefine {
    String stockChangedEvent = "EVENT_ON_STOCK_CHANGED";

    String tradeAccountChangeEvent = "ON_TRADE_ACCOUNT_CHANGE";

    String handlePageScrollEvent = "HANDLE_HQ_PAGE_SCROLL";

}
