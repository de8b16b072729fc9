/*
 * Builder for histogram aggregators: withBuckets, withName and withExtObj store settings on the
 * factory, and create checks them and picks the class. Null or empty buckets, or a null name, make
 * create throw IllegalArgumentException. The settings stay on the factory, so repeated create
 * calls reuse them.
 */
package com.evtanix.android.monitor.aggregator.histogram;

import java.util.Map;

public class HistogramAggregationFactory {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MAX = 0;
    private int[] buckets;
    private String name;
    private Map<String, String> extObj;

    public HistogramAggregation create(int type) {
        if (this.buckets == null || this.buckets.length == 0) {
            throw new IllegalArgumentException("bucket == null || bucket.length == 0");
        }
        if (this.name == null) {
            throw new IllegalArgumentException("name == null");
        }

        // Only TYPE_MAX (0) yields the max-only variant; TYPE_NORMAL and any other value fall
        // through to a plain HistogramAggregation.
        if (type == TYPE_MAX) {
            MaxHistogramAggregation maxHistogramAggregation = new MaxHistogramAggregation(this.name);
            maxHistogramAggregation.setExtObj(this.extObj);
            maxHistogramAggregation.initBuckets(this.buckets);
            return maxHistogramAggregation;
        }
        HistogramAggregation histogramAggregation = new HistogramAggregation(this.name);
        histogramAggregation.setExtObj(this.extObj);
        histogramAggregation.initBuckets(this.buckets);
        return histogramAggregation;
    }

    public HistogramAggregationFactory withBuckets(int[] bucket) {
        this.buckets = bucket;
        return this;
    }

    public HistogramAggregationFactory withExtObj(Map<String, String> extObj) {
        this.extObj = extObj;
        return this;
    }

    public HistogramAggregationFactory withName(String name) {
        this.name = name;
        return this;
    }
}
