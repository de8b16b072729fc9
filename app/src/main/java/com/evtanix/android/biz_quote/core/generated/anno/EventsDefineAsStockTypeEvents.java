package com.evtanix.android.biz_quote.core.generated.anno;

import com.evtanix.android.biz_quote.core.StockTypeInfo;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 * Define all of the events for Stock type.
 */
public interface EventsDefineAsStockTypeEvents extends IEventsDefine {
    /**
     * This channel carries StockTypeInfo values to every observer of the stock type event.
     */
    LiveEventBus.Observable<StockTypeInfo> getStockTypeEvent();
}
