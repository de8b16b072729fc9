/*
 * Counts values and passes each one to an AggregationParam; poll returns a copy of that param,
 * then resets the param and the count, so each poll covers only the values added since the
 * previous poll.
 */
package com.evtanix.android.monitor.aggregator.count;

import com.evtanix.android.monitor.aggregator.AggregationParam;
import com.evtanix.android.monitor.aggregator.IDataAggregator;

import java.util.Map;

/**
 * 计数聚合
 */
public class CountAggregation implements IDataAggregator {
    private AggregationParam param = new AggregationParam(0);

    private int count;

    public CountAggregation(String name, Map<String, String> extObj) {
        param.setName(name);
        param.setExtObj(extObj);
    }

    @Override
    public synchronized void add(int longValue) {
        if (param == null) {
            return;
        }
        // Synchronized with poll, so concurrent add calls keep every increment of count.
        count++;
        param.add(longValue);
    }

    @Override
    public synchronized int getCount() {
        return count;
    }

    @Override
    public synchronized AggregationParam poll() {
        if (param == null) {
            return null;
        }
        AggregationParam ca = param.copy();
        // The reset happens after the copy and under the same lock, so no add can land between the
        // snapshot and the reset and be lost.
        param.reset();
        count = 0;
        return ca;
    }
}
