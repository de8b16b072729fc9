/*
 * Extends the same-named interface-module listener with refresh and update callbacks.
 */
package com.evtanix.android.biz_quote.charts.curve;

public interface WTDataUpdateListener extends com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener {
    void onDataRefresh();

    void onDataUpdated();
}
