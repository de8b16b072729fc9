/*
 * Event definition with a single Boolean LiveEventBus observable for the quote curve area.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsQuoteCurveAreaEvent extends IEventsDefine {
    LiveEventBus.Observable<Boolean> curveAreaObservable();
}
