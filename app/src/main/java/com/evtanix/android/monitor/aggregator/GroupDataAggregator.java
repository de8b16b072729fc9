/*
 * Keeps a concurrent map of metric aggregators and routes each incoming value to one of them.
 * Entries are keyed by bare name when registered through addDataAggregator, or by metric name plus
 * unique id when the count and histogram add methods create them on demand. Every accepted value
 * also increments totalCount, which getCount reports as the number of raw values since the last
 * poll. poll gathers a result from each aggregator holding data and resets that total. Aggregators
 * stay in the map until clear is called.
 */
package com.evtanix.android.monitor.aggregator;

import com.evtanix.android.monitor.aggregator.count.CountAggregationFactory;
import com.evtanix.android.monitor.aggregator.histogram.HistogramAggregationFactory;
import com.evtanix.android.monitor.utils.HXMonitorLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 将多个IDataAggregator做一次集合，实现统一管理的功能。
 */
public class GroupDataAggregator implements IGroupDataAggregator {
    private static final String TAG = "Monitor.GroupDataAggregator";

    /**
     * Raw values added since the last poll. Written under this instance's lock; getCount reads it
     * without the lock.
     */
    private int totalCount = 0;

    /**
     * Keys are plain string concatenations. For example, metric "net" with id "1" and metric
     * "net1" with id "" share the key "net1", and so the same aggregator.
     */
    private Map<String, IDataAggregator> aggregators = new ConcurrentHashMap<>();

    private CountAggregationFactory countAggregationFactory = new CountAggregationFactory();
    private HistogramAggregationFactory histogramAggregationFactory = new HistogramAggregationFactory();

    private void resetCount() {
        totalCount = 0;
    }

    @Override
    public synchronized void addDataAggregator(String metricName, IDataAggregator aggregator) {
        if (metricName == null) {
            HXMonitorLogger.logError(TAG, "addDataAggregator->metricName == null");
            return;
        }
        if (aggregator == null) {
            HXMonitorLogger.logError(TAG, "addDataAggregator->aggregator == null");
            return;
        }
        aggregators.put(metricName, aggregator);
    }

    @Override
    public void addHistogramValue(String metricName, String uniqueId, Map<String, String> labels, int[] bucket, int value) {
        // Double-checked creation: the second get inside the class-wide lock stops two threads
        // from both creating an aggregator for a new key. The labels and buckets of the first call
        // win; later calls for an existing key only add their value.
        String key = metricName + uniqueId;
        IDataAggregator aggregator = aggregators.get(key);
        if (aggregator == null) {
            synchronized (GroupDataAggregator.class) {
                aggregator = aggregators.get(key);
                if (aggregator == null) {
                    // create(1) builds a type-1 (histogram) aggregator from this call's name,
                    // buckets and labels.
                    aggregator = histogramAggregationFactory.withName(metricName).withBuckets(bucket).withExtObj(labels).create(1);
                    aggregators.put(key, aggregator);
                }
            }
        }
        aggregator.add(value);
        // The total is updated under the instance lock, which poll also holds while it resets
        // the total.
        synchronized (this) { totalCount++; }
    }

    @Override
    public int getAggregatorCount() {
        return aggregators.size();
    }

    @Override
    public void clear() {
        aggregators.clear();
    }

    @Override
    public void addValue(String metricName, int value) {
        // Looks up the bare name, so it finds aggregators registered by addDataAggregator. For an
        // unknown name the error is logged and the value is dropped without being counted.
        IDataAggregator aggregation = aggregators.get(metricName);

        if (aggregation == null) {
            HXMonitorLogger.logError(TAG, "add->aggregation == null, metricName = %s", metricName);
            return;
        }

        aggregation.add(value);
        synchronized (this) { totalCount++; }
    }

    @Override
    public void addCountValue(String metricName, String uniqueId, Map<String, String> labels, int value) {
        String key = metricName + uniqueId;
        IDataAggregator aggregator = aggregators.get(key);
        if (aggregator == null) {
            synchronized (GroupDataAggregator.class) {
                aggregator = aggregators.get(key);
                if (aggregator == null) {
                    aggregator = countAggregationFactory.withName(metricName).withExtObj(labels).build();
                    aggregators.put(key, aggregator);
                }
            }
        }
        aggregator.add(value);
        synchronized (this) { totalCount++; }
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    /**
     * Aggregators whose count is 0 are skipped, so the list holds only metrics that received data.
     * Each entry comes from that aggregator's own poll, and the aggregators remain in the map.
     */
    @Override
    public synchronized List<AggregationParam> poll() {
        List<AggregationParam> aggregationList = new LinkedList<>();
        for (IDataAggregator aggregator : aggregators.values()) {
            if (aggregator.getCount() > 0) {
                aggregationList.add(aggregator.poll());
            }
        }

        // This method holds the same instance lock the add methods use to increment totalCount, so
        // the reset and an increment cannot interleave.
        resetCount();

        return aggregationList;
    }
}
