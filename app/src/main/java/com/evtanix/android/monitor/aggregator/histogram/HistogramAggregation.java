/*
 * Aggregates values into a bucketed AggregationParam. After construction, initBuckets sets the
 * bucket boundaries; add forwards each value and counts it; poll returns a copy and then resets
 * both the param and the count. The param is protected so MaxHistogramAggregation can feed it
 * directly.
 */
package com.evtanix.android.monitor.aggregator.histogram;

import com.evtanix.android.monitor.aggregator.AggregationParam;
import com.evtanix.android.monitor.aggregator.IDataAggregator;

import java.util.Map;

/**
 * 直方图聚合
 */
public class HistogramAggregation implements IDataAggregator {

    protected AggregationParam param;
    private int count;

    public HistogramAggregation(String name) {
        param = new AggregationParam(1);
        param.setName(name);
    }

    /**
     * 该方法必须在 new 后调用
     */
    public void initBuckets(int[] bucket) {
        if (param != null) {
            param.init(bucket);
        }
    }

    @Override
    public synchronized void add(int longValue) {
        if (param != null) {
            param.add(longValue);
            count++;
        }
    }

    public void setExtObj(Map<String, String> extObj) {
        if (param != null) {
            param.setExtObj(extObj);
        }
    }

    @Override
    public int getCount() {
        synchronized (this) {
            return count;
        }
    }

    /**
     * 获取本次聚合数据，并清空本次聚合数据
     */
    @Override
    public synchronized AggregationParam poll() {
        if (param == null) {
            return null;
        }
        // Copying, resetting and clearing the count happen under one lock, so an add that runs
        // during poll lands wholly before or after the snapshot.
        AggregationParam call = param.copy();
        param.reset();
        count = 0;
        return call;
    }
}
