/*
 * Exposes LiveEventBus observables for the fragment lifecycle. The foreground, background and
 * removal observables each deliver an EventData with the attached view and stock, while the stock
 * observable delivers EQBasicStockInfo alone.
 */
package com.evtanix.android.weituo.flashorder.fragment.eventbus.generated.anno;

import com.evtanix.android.weituo.flashorder.fragment.eventbus.FlashOrderFragmentLifeCycleEvents;
import com.evtanix.busanno.IEventsDefine;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsFlashOrderFragmentLifeCycleEvents extends IEventsDefine{

    LiveEventBus.Observable<FlashOrderFragmentLifeCycleEvents.EventData> onForeground();

    LiveEventBus.Observable<FlashOrderFragmentLifeCycleEvents.EventData> onBackground();

    LiveEventBus.Observable<FlashOrderFragmentLifeCycleEvents.EventData> onRemove();

    LiveEventBus.Observable<EQBasicStockInfo> observeStockInfo();

}
