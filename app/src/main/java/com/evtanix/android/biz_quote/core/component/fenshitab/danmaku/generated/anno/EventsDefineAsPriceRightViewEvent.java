/*
 * Declares two event-bus channels: a boolean for whether the price-right view shows, and an
 * untyped update signal.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 * 股价显示右侧盘口设置事件定义
 */
public interface EventsDefineAsPriceRightViewEvent extends IEventsDefine {
    LiveEventBus.Observable<Boolean> observePriceRightVisible();

    LiveEventBus.Observable<Object> observeUpdate();
}
