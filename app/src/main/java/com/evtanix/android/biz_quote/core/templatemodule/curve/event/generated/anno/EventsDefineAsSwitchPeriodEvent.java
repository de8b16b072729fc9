/*
 * Event definition with one LiveEventBus observable carrying SwitchPeriodInfo values to
 * subscribers of a period switch.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.event.generated.anno;

import com.evtanix.android.biz_quote.core.templatemodule.curve.event.SwitchPeriodInfo;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsSwitchPeriodEvent extends IEventsDefine {
    LiveEventBus.Observable<SwitchPeriodInfo> switchPeriodObservable();
}
