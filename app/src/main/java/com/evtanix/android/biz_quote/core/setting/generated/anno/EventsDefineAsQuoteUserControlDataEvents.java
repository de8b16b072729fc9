/*
 * Declares one Boolean observable, observeQuoteOn, built on the LiveEventBus Observable type.
 */
package com.evtanix.android.biz_quote.core.setting.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsQuoteUserControlDataEvents extends IEventsDefine {

	LiveEventBus.Observable<Boolean> observeQuoteOn();

}
