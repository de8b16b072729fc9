/*
 * Event definition with one LiveEventBus observable that broadcasts EQBasicStockInfo objects for
 * the curve's stock.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsCurveStockEvents extends IEventsDefine {
    LiveEventBus.Observable<EQBasicStockInfo> stockInfoObservable();
}
