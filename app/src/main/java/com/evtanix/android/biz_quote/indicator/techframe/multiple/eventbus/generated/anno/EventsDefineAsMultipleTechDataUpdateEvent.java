/*
 * Declares three LiveEventBus channels for multiple-tech data updates, carrying a Tech, an Integer
 * or an untyped Object payload respectively.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.eventbus.generated.anno;

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsMultipleTechDataUpdateEvent extends IEventsDefine {
    LiveEventBus.Observable<Tech> observeTech();

    LiveEventBus.Observable<Integer> observeInteger();

    LiveEventBus.Observable<Object> observeUpdate();
}
