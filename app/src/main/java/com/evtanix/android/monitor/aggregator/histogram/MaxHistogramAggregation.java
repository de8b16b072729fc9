/*
 * Histogram variant that records only the largest value per period: add tracks the max and its own
 * count, and poll feeds that max into the inherited param once before taking the parent's
 * snapshot.
 */
package com.evtanix.android.monitor.aggregator.histogram;

import com.evtanix.android.monitor.aggregator.AggregationParam;

/**
 * 极值直方图聚合
 */
public class MaxHistogramAggregation extends HistogramAggregation {

    private int max = 0;
    private int count2 = 0;

    public MaxHistogramAggregation(String name) {
        super(name);
    }

    @Override
    public synchronized void add(int longValue) {
        if (longValue > max) {
            max = longValue;
        }
        count2++;
    }

    @Override
    public int getCount() {
        return count2;
    }

    @Override
    public synchronized AggregationParam poll() {
        // A max of 0 means no value above zero arrived since the last poll, so nothing is
        // reported.
        if (param == null || max == 0) {
            return null;
        }
        param.add(max);
        max = 0;
        count2 = 0;
        return super.poll();
    }
}
