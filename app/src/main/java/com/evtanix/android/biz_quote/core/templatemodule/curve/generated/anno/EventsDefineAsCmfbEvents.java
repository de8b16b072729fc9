/*
 * Event definition with one LiveEventBus observable that carries a Boolean flag.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsCmfbEvents extends IEventsDefine {
    LiveEventBus.Observable<Boolean> cmfbObservable();
}
