package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;

/**
 * des: 事件标识：叠加行情
 */
public interface EventsDefineAsOverlapEvents extends IEventsDefine {

    /**
     * 叠加行情数据更新
     */
    LiveEventBus.Observable<Void> observeOverlapRefresh();

    /**
     * 开启or关闭叠加行情
     *
     * @return true=启用叠加行情；false=关闭
     */
    LiveEventBus.Observable<Boolean> observeOverlapSwitch();
}
