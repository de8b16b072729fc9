/*
 * Declares two typed LiveEventBus channels for the fenshi curve: a Boolean flag and FenshiData
 * payloads, each exposed as an observable for subscribers.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price.generated.anno;

import com.evtanix.android.biz_quote.core.templatemodule.price.FenshiData;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 *extend all LiveEventBus Key-Events
 */
public interface EventsDefineAsFenshiCurveDataEvents extends IEventsDefine {
    LiveEventBus.Observable<Boolean> getFenshiCurveFlag();
    LiveEventBus.Observable<FenshiData> getFenshiCurveData();
}
