package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsQuickSettingEvent extends IEventsDefine {
    LiveEventBus.Observable<Boolean> observeCheckedC();

    LiveEventBus.Observable<Boolean> observeEnabledX();

    LiveEventBus.Observable<Boolean> observeEnabledY();

    LiveEventBus.Observable<Boolean> observeVisible();

    /**
     * Carries the selected tab index.
     */
    LiveEventBus.Observable<Integer> observeTabIndex();

    LiveEventBus.Observable<Integer> observeSortMode();

    /**
     * Reset and Refresh carry no meaningful payload; the Object type only marks the event.
     */
    LiveEventBus.Observable<Object> observeReset();

    LiveEventBus.Observable<Object> observeRefresh();

    /**
     * Both stock events carry the full basic stock info; StockChanged and StockSelected are
     * separate channels and are not delivered to each other.
     */
    LiveEventBus.Observable<EQBasicStockInfo> observeStockChanged();

    LiveEventBus.Observable<EQBasicStockInfo> observeStockSelected();

    LiveEventBus.Observable<Boolean> observeFlagP();

    LiveEventBus.Observable<Boolean> observeFlagT();
}
