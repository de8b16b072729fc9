/*
 * Names the two metric keys the supervisor reports: messages sent per period and messages not
 * uploaded in each period. The constructor throws, so the class serves only as a holder of
 * constants.
 */
package com.evtanix.android.monitor.supervisor;

public final class HXMonitorSupervisorType {
    /**
     * SDK每隔一段时间/达到一定数量上报的条数统计项
     */
    public static final String SEND_COUNT_KEY = "apm_client_monitor_send_count";

    /**
     * SDK在每个时间段没成功上报的条数
     */
    public static final String LOST_COUNT_KEY = "apm_client_monitor_lost_count";

    private HXMonitorSupervisorType() {
        throw new UnsupportedOperationException();
    }
}
