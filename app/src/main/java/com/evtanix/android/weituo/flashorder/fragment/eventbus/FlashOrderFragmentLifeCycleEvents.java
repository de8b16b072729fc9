/*
 * Lists the event keys for foreground, background, removal and stock change, plus EventData.
 * EventData is a mutable holder that pairs a container view with stock info, and the generated
 * lifecycle observables carry it as their payload. Its setters and getters do no checks, so either
 * field stays null until it is set.
 */
package com.evtanix.android.weituo.flashorder.fragment.eventbus;

import android.view.ViewGroup;

import com.evtanix.busanno.IEventsDefine;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class FlashOrderFragmentLifeCycleEvents implements IEventsDefine {
    String foregroundEvent = "EVENT_ON_FOREGROUND";

    String backgroundEvent = "EVENT_ON_BACKGROUND";

    String removeEvent = "EVENT_ON_REMOVE";

    String stockChangedEvent = "EVENT_ON_STOCK_CHANGED";

    public static class EventData {
        private ViewGroup attachView;
        private EQBasicStockInfo stockInfo;

        public ViewGroup getAttachView(){
            return attachView;
        }

        public EQBasicStockInfo getStockInfo(){
            return stockInfo;
        }

        public void setAttachView(ViewGroup attachView) {
            this.attachView = attachView;
        }

        public void setStockInfo(EQBasicStockInfo stockInfo) {
            this.stockInfo = stockInfo;
        }
    }
}
