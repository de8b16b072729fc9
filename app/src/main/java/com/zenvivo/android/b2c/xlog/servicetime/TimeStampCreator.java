/*
 * Process-wide clock for this logging code: getTimeStamp returns the installed provider's value,
 * or System.currentTimeMillis when no provider is set.
 */
package com.zenvivo.android.b2c.xlog.servicetime;

public class TimeStampCreator {
    // 应用服务时间提供者。
    private TimeStampProvider provider;

    private static TimeStampCreator instance;

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static TimeStampCreator getInstance() {
        if (instance == null) {
            synchronized (TimeStampCreator.class) {
                if (instance == null) {
                    instance = new TimeStampCreator();
                }
            }
        }
        return instance;
    }

    /**
     * 获取服务时间，如果提供者不为空 则获取提供者时间戳，否则获取系统时间戳.
     */
    public long getTimeStamp() {
        return provider != null ? provider.getTimeStamp() : System.currentTimeMillis();
    }

    /**
     * 设置服务时间戳提供者.
     *
     * @param provider 时间提供者。
     */
    public void setProvider(TimeStampProvider provider) {
        // Passing null restores the system clock.
        this.provider = provider;
    }
}
