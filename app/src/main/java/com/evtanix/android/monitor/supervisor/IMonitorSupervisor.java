package com.evtanix.android.monitor.supervisor;

/**
 * Entry point for counting named self-monitoring metrics.
 */
public interface IMonitorSupervisor {

    /**
     * 插入某个指标的参数
     *
     * @param name  指标名称
     * @param value 指标值
     */
    void pushMessage(String name, int value);
}
