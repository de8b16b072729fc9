/*
 * Declares four event-bus channels, each a LiveEventBus observable. Two are Void signals with no
 * payload, one carries a Boolean and one carries DrawLinePushBean objects.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.event.generated.anno;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.liveeventbus.LiveEventBus;
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DrawLinePushBean;

/**
 * 事件对应的定义
 */
public interface EventsDefineAsDrawLineEvent extends IEventsDefine {
    LiveEventBus.Observable<Void> observeCacheCleared();
    LiveEventBus.Observable<Void> observeSyncRequested();
    LiveEventBus.Observable<DrawLinePushBean> onDataUpdate();
    LiveEventBus.Observable<Boolean> observeSyncEnabled();
}
