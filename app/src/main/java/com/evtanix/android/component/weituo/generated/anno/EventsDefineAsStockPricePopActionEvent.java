/*
 * Declares one LiveEventBus observable, with untyped payloads, for the stock price pop action
 * event.
 */
package com.evtanix.android.component.weituo.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsStockPricePopActionEvent extends IEventsDefine {

	public LiveEventBus.Observable<Object> stockPricePopActionEvent();

}
