package com.evtanix.android.monitor.aggregator;

import java.util.List;
import java.util.Map;

public interface IGroupDataAggregator {
    /**
     * 向直方图聚合器中新增聚合值
     *
     * @param metricName 聚合后的metric名
     * @param uniqueId   聚合唯一id
     * @param labels     label
     * @param bucket     桶
     * @param value      聚合值
     */
    void addHistogramValue(String metricName, String uniqueId, Map<String, String> labels, int[] bucket, int value);

    /**
     * 获取当前存放的聚合器数量
     * @return 聚合器数量
     */
    int getAggregatorCount();

    /**
     * 清除内部所有存储的聚合器，可以根据自定义情况调用，不影响聚合策略
     */
    void clear();

    /**
     * 更新聚合前计数
     *
     * @param metricName 聚合前的metric名
     * @param value      该聚合前的值
     */
    void addValue(String metricName, int value);

    /**
     * 向计数器总聚合器中新增聚合值
     *
     * @param metricName 聚合后的metric名
     * @param uniqueId   聚合唯一id
     * @param labels     label
     * @param value      聚合值
     */
    void addCountValue(String metricName, String uniqueId, Map<String, String> labels, int value);

    /**
     * 获取聚合前总的数据条数
     *
     * @return 聚合前的数据条数
     */
    int getCount();

    /**
     * 按聚合策略获取聚合完成的Metric数据
     */
    List<AggregationParam> poll();

    /**
     * 将IDataAggregator加入内部存储，对于同一个metricName，唯一存在
     * 实际上IGroupDataAggregator和IDataAggregator是两个聚合层级的概念
     * @param metricName 聚合后的metric名
     */
    void addDataAggregator(String metricName, IDataAggregator dataAggregator);
}
