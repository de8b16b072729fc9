/*
 * Timeout values in milliseconds plus a retry count. Each TIMEOUT_ name gives its length in
 * seconds or milliseconds, for example TIMEOUT_8S is 8000. The _ALT names repeat 20000 and 15000.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 超时常量
 *
 */
public class TimeOutConstants {
    public static final int TIMEOUT_1S = 1000;
    public static final int TIMEOUT_2S = 2000;
    public static final int TIMEOUT_3S = 3000;
    public static final int TIMEOUT_5S = 5000;
    public static final int TIMEOUT_6S = 6000;
    public static final int TIMEOUT_8S = 8000;
    public static final int TIMEOUT_10S = 10000;
    public static final int TIMEOUT_15S = 15000;
    public static final int TIMEOUT_20S = 20000;
    public static final int TIMEOUT_40S = 40000;
    public static final int TIMEOUT_60S = 60000;
    public static final int TIMEOUT_120S = 120000;
    /**
     * 100毫秒
     */
    public static final int TIMEOUT_100MS = 100;
    /**
     * 重试次数
     */
    public static final int RETRY_COUNT = 3;
    /**
     * 30秒
     */
    public static final int TIMEOUT_30S = 30000;

    /**
     * Extra names for values that already exist: two more for 20000 and one more for 15000.
     */
    public static final int TIMEOUT_20S_ALT = 20000;
    public static final int TIMEOUT_20S_ALT2 = 20000;
    public static final int TIMEOUT_15S_ALT = 15000;
}
