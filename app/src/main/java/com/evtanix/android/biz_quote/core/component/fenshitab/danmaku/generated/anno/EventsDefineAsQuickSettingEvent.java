package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.liveeventbus.LiveEventBus;

public interface EventsDefineAsQuickSettingEvent extends IEventsDefine {
    LiveEventBus.Observable<Boolean> observeCheckedC();

    LiveEventBus.Observable<Boolean> fenShiAltSchemeChange();

    LiveEventBus.Observable<Boolean> kLineAltSchemeChange();

    LiveEventBus.Observable<Boolean> amountShowWay();

    /**
     * Carries the tech count setting (19 and 20 from the multi-tech settings).
     */
    LiveEventBus.Observable<Integer> techCountSetting();

    LiveEventBus.Observable<Integer> fenshiTechSetting();

    /**
     * The kline tech setting and the quick setting event carry any payload; listeners treat each
     * post as a change.
     */
    LiveEventBus.Observable<Object> klineTechSetting();

    LiveEventBus.Observable<Object> quickSettingEvent();

    /**
     * Both stock events carry the full basic stock info; StockChanged and StockSelected are
     * separate channels and are not delivered to each other.
     */
    LiveEventBus.Observable<EQBasicStockInfo> observeStockChanged();

    LiveEventBus.Observable<EQBasicStockInfo> observeStockSelected();

    LiveEventBus.Observable<Boolean> strength();

    LiveEventBus.Observable<Boolean> danmakuSwitch();

    LiveEventBus.Observable<Boolean> observeSyncInPeriods();

    LiveEventBus.Observable<Boolean> quickSettingChanged();

    LiveEventBus.Observable<EQBasicStockInfo> overlapStock();
}
