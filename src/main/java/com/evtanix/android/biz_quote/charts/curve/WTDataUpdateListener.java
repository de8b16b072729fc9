package com.evtanix.android.biz_quote.charts.curve;

/**
 * Adds onDataUpdated to the interface-module listener of the same name.
 */
public interface WTDataUpdateListener extends com.evtanix.interfacemoudle.proxy.callback.weituo.WTDataUpdateListener {
    @Override
    void onDataRefresh();

    void onDataUpdated();
}
