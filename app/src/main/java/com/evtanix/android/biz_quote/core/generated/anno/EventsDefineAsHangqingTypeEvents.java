package com.evtanix.android.biz_quote.core.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 * Define all of the events for Hangqing type.
 */
public interface EventsDefineAsHangqingTypeEvents extends IEventsDefine {
    /**
     * Each getter returns the observable channel for one event. Subscribers and posters share the
     * channel by calling the same getter.
     */
    LiveEventBus.Observable<Integer> getIndexEvent();
    LiveEventBus.Observable<Boolean> getFlagEvent();
    LiveEventBus.Observable<Boolean> getRefreshEvent();
}
