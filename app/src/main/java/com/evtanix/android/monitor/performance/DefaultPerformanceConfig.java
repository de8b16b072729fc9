/*
 * Holds the performance monitoring switch plus three limits: the sampling interval, the upload
 * interval and the record-count threshold. Setters store raw values. Each getter raises a value
 * below its minimum to that minimum and writes the raised value back into the field.
 */
package com.evtanix.android.monitor.performance;

import com.evtanix.android.monitor.strategy.IMonitorStrategy;

/**
 * 默认的监控策略实现
 */
public class DefaultPerformanceConfig implements IMonitorStrategy {

    /**
     * Interval values are in milliseconds, so the floor here is 5 seconds and the default is 10
     * seconds.
     */
    private static final int MIN_MONITOR_INTERVAL = 5000;
    public static final int DEFAULT_MONITOR_INTERVAL = 10000;

    // 当聚合的记录条数达到阈值时，则立即上报
    public static final int DEFAULT_AGGREGATOR_SIZE = 100;
    /**
     * The minimum equals the default, so the count threshold can be raised above 100 but never
     * lowered below it.
     */
    public static final int MIN_AGGREGATOR_SIZE = 100;

    // 每10分钟聚合一次数据
    public static final int DEFAULT_AGGREGATOR_INTERVAL = 600 * 1000;
    /**
     * The upload interval floor is one minute, against a default of ten minutes.
     */
    public static final int MIN_AGGREGATOR_INTERVAL = 60 * 1000;
    private boolean open;
    private int monitorInterval = DEFAULT_MONITOR_INTERVAL;
    private int aggregatorInterval = DEFAULT_AGGREGATOR_INTERVAL;
    private int aggregatorThreshold = DEFAULT_AGGREGATOR_SIZE;

    public DefaultPerformanceConfig(boolean open) {
        this.open = open;
    }

    @Override
    public void changeSwitch(boolean open) {
        this.open = open;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public int aggregatorSizeThreshold() {
        // Example: setAggregatorThreshold(20) followed by this call stores and returns 100.
        if (aggregatorThreshold < MIN_AGGREGATOR_SIZE) {
            aggregatorThreshold = MIN_AGGREGATOR_SIZE;
        }
        return aggregatorThreshold;
    }

    @Override
    public int aggregatorTimeThreshold() {
        // Example: setAggregatorInterval(30000) makes this call return 60000.
        if (aggregatorInterval < MIN_AGGREGATOR_INTERVAL) {
            aggregatorInterval = MIN_AGGREGATOR_INTERVAL;
        }
        return aggregatorInterval;
    }

    @Override
    public int monitorInterval() {
        // Example: a parsed gather interval of 0 or 2000 ends up as 5000.
        if (monitorInterval < MIN_MONITOR_INTERVAL) {
            monitorInterval = MIN_MONITOR_INTERVAL;
        }
        return monitorInterval;
    }

    public DefaultPerformanceConfig setAggregatorInterval(int value) {
        aggregatorInterval = value;
        return this;
    }

    public DefaultPerformanceConfig setAggregatorThreshold(int value) {
        aggregatorThreshold = value;
        return this;
    }

    public DefaultPerformanceConfig setMonitorInterval(int value) {
        monitorInterval = value;
        return this;
    }
}
