package com.evtanix.android.monitor.strategy;

/**
 * 功能是什么：MonitorStrategy接口，规定对外提供的方法 .
 */
public interface IMonitorStrategy {
    /**
     * 是否开启该插件
     */
    boolean isOpen();

    /**
     * 动态更改开关方法
     *
     * @param open 是否开启
     */
    void changeSwitch(boolean open);

    /**
     * 本地上报时间间隔,单位ms
     *
     * @return ms
     */
    int aggregatorTimeThreshold();


    /**
     * 本地上报阈值
     *
     * @return 阈值
     */
    int aggregatorSizeThreshold();

    /**
     * 监控采集间隔，单位ms
     *
     * @return ms
     */
    int monitorInterval();
}
