/*
 * Declares two event-bus observables for a tab change: one carries a String payload and the other
 * a Boolean flag.
 */
package com.evtanix.ifind.market.detail.template.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsTTOTabChangeEvents extends IEventsDefine {
    LiveEventBus.Observable<String> observeTabChangeString();

    LiveEventBus.Observable<Boolean> observeTabChangeFlag();
}
