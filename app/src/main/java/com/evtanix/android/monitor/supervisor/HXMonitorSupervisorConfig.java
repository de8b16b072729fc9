/*
 * Holds the two thresholds that decide when supervisor counts are flushed: an elapsed time in
 * milliseconds and an entry count. The setters return the same instance so calls can be chained.
 */
package com.evtanix.android.monitor.supervisor;

public class HXMonitorSupervisorConfig {

    /**
     * 默认超过600s汇总一次（10分钟=600s）
     */
    private static final int DEFAULT_TIME_INTERVAL = 600000;
    /**
     * 默认超过100数量汇总一次
     */
    private static final int DEFAULT_COUNT_THRESHOLD = 100;

    private int timeInterval = DEFAULT_TIME_INTERVAL;
    private int countThreshold = DEFAULT_COUNT_THRESHOLD;

    public HXMonitorSupervisorConfig() {
    }

    /**
     * 两次汇总间隔时间，默认600s
     *
     * @return time interval int
     */
    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * 指标的触发阈值，默认100
     *
     * @return count threshold int
     */
    public int getCountThreshold() {
        return countThreshold;
    }

    /**
     * No range check is done, so with zero or a negative value the plugin's greater-than test
     * passes as soon as any time has elapsed since the last flush.
     */
    public HXMonitorSupervisorConfig setTimeInterval(int interval) {
        this.timeInterval = interval;
        return this;
    }

    public HXMonitorSupervisorConfig setCountThreshold(int threshold) {
        this.countThreshold = threshold;
        return this;
    }

}
