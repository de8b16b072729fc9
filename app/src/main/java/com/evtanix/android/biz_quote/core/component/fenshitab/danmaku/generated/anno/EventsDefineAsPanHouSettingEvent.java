/*
 * Declares three event-bus channels: a boolean for the PanHou switch, an untyped update signal,
 * and a boolean to show settings.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 * 盘后设置事件定义
 */
public interface EventsDefineAsPanHouSettingEvent extends IEventsDefine {
    LiveEventBus.Observable<Boolean> observePanHouEnabled();

    LiveEventBus.Observable<Object> observeUpdate();

    LiveEventBus.Observable<Boolean> observeShowSetting();
}
