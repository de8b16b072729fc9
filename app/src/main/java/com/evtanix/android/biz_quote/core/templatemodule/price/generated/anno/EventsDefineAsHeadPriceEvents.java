/*
 * Declares one typed LiveEventBus channel carrying HeadPriceInfo, so publishers and observers of
 * head price data share one key.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price.generated.anno;

import com.evtanix.android.biz_quote.core.templatemodule.price.HeadPriceInfo;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 *extend all LiveEventBus Key-Events
 */
public interface EventsDefineAsHeadPriceEvents extends IEventsDefine {
    LiveEventBus.Observable<HeadPriceInfo> getHeadPriceInfo();
}
