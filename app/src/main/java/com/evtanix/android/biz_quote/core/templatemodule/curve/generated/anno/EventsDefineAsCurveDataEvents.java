/*
 * Event definition with three LiveEventBus channels: two Boolean flags for curve readiness and
 * visibility, and one Integer index.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsCurveDataEvents extends IEventsDefine {
    LiveEventBus.Observable<Boolean> curveReadyObservable();

    LiveEventBus.Observable<Boolean> curveVisibleObservable();

    LiveEventBus.Observable<Integer> curveIndexObservable();
}
