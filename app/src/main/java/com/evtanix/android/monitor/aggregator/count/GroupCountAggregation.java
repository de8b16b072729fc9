/*
 * Keeps one CountAggregation per category name, created the first time addToGroup sees that name,
 * plus a group-wide total of adds. pollAll collects a snapshot from each category that got values
 * since the last poll and clears the total. The single-value add and poll only log an error, so
 * callers use addToGroup and pollAll. For example, adding to "a" twice and to "b" once gives
 * getCount 3 and a pollAll list of two entries.
 */
package com.evtanix.android.monitor.aggregator.count;

import com.evtanix.android.monitor.aggregator.AggregationParam;
import com.evtanix.android.monitor.aggregator.IDataAggregator;
import com.evtanix.android.monitor.utils.HXMonitorLogger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 分类别计数
 */
public class GroupCountAggregation implements IDataAggregator {

    private static final String TAG = "Monitor.GroupCountAggregation";
    private CountAggregationFactory factory = new CountAggregationFactory();
    private Map<String, CountAggregation> aggregations = new ConcurrentHashMap<>();
    private int count = 0;
    private Map<String, String> extObj;

    /**
     * 按类别计数
     *
     * @param name  类别名，也是 aggregations 中的 key
     * @param value 值
     */
    public void addToGroup(final String name, final int value) {
        CountAggregation countAggregation = aggregations.get(name);
        if (countAggregation == null) {
            //线程安全考虑，再获取一次
            synchronized (GroupCountAggregation.class) {
                countAggregation = aggregations.get(name);
                if (countAggregation == null) {
                    countAggregation = factory.withExtObj(extObj).withName(name).build();
                    aggregations.put(name, countAggregation);
                }
            }
        }
        countAggregation.add(value);
        // Group-wide total, guarded by the same lock as pollAll.
        synchronized (this) {
            count++;
        }
    }

    public GroupCountAggregation(Map<String, String> extObj) {
        this.extObj = extObj;
    }

    @Override
    public void add(int longValue) {
        HXMonitorLogger.logError(TAG, "illegal call function add");
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public AggregationParam poll() {
        HXMonitorLogger.logError(TAG, "illegal call function add");
        return null;
    }

    public synchronized List<AggregationParam> pollAll() {
        List<AggregationParam> list = new LinkedList<>();
        // Categories are never removed from the map; idle ones are skipped here, and the list
        // follows the map's iteration order.
        for (CountAggregation countAggregation : aggregations.values()) {
            if (countAggregation.getCount() > 0) {
                list.add(countAggregation.poll());
            }
        }
        this.count = 0;
        return list;
    }
}
