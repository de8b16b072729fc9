/*
 * Event definition with one LiveEventBus observable that publishes the DialogType chosen from the
 * fenshi tab component.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno;

import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsFenshiTabSelectedEvents extends IEventsDefine {
    LiveEventBus.Observable<DialogType> dialogTypeObservable();
}
