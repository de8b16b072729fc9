/*
 * Exposes three typed LiveEventBus observables for flash-order events, carrying stock info, an
 * Integer and an untyped Object payload.
 */
package com.evtanix.android.weituo.flashorder.fragment.eventbus.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsFlashOrderEvents extends IEventsDefine{

    LiveEventBus.Observable<EQBasicStockInfo> observeStockInfo();

    LiveEventBus.Observable<Integer> observeInteger();

    LiveEventBus.Observable<Object> observeObject();

}
