/*
 * Event definition with three payload-free LiveEventBus channels, for when a scroll starts, ends
 * and changes.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsQuoteScrollEvent extends IEventsDefine {
    LiveEventBus.Observable<Object> scrollStartObservable();

    LiveEventBus.Observable<Object> scrollEndObservable();

    LiveEventBus.Observable<Object> scrollChangedObservable();
}
