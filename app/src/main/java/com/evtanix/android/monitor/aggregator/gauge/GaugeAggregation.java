/*
 * Placeholder aggregator: add discards its value, getCount always reports 0 and poll always
 * returns null, so it never reports any data.
 */
package com.evtanix.android.monitor.aggregator.gauge;

import com.evtanix.android.monitor.aggregator.AggregationParam;
import com.evtanix.android.monitor.aggregator.IDataAggregator;

/**
 * Gauge 聚合
 */
public class GaugeAggregation implements IDataAggregator {
    @Override
    public void add(int longValue) {

    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public AggregationParam poll() {
        return null;
    }
}
