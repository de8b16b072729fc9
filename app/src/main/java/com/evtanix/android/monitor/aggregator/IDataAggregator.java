package com.evtanix.android.monitor.aggregator;

/**
 * 基于Metric的聚合逻辑
 *
 */

public interface IDataAggregator {
    /**
     * 数据累加
     *
     * @param value 数值
     */
    void add(int value);

    /**
     * 获取聚合之前的数据条数
     */
    int getCount();

    /**
     * 拉取聚合完成的数据
     */
    AggregationParam poll();
}
