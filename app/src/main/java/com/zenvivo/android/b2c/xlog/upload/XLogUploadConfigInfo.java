/*
 * Base app info with fixed defaults: a 10-second send interval, a retry count of 5 and 3 retry
 * times; subclasses supply url, app key and identity values.
 */
package com.zenvivo.android.b2c.xlog.upload;

public abstract class XLogUploadConfigInfo implements IXLogUploadAppInfo {
    private static final int DEFAULT_INTERVAL_SECONDS = 10;
    private static final int DEFAULT_MAX_RETRY_COUNT = 5;
    private static final int DEFAULT_MAX_RETRY_TIMES = 3;

    @Override
    public int getIntervalSeconds() {
        return DEFAULT_INTERVAL_SECONDS;
    }

    @Override
    public int getMaxRetryCount() {
        return DEFAULT_MAX_RETRY_COUNT;
    }

    @Override
    public int getMaxRetryTimes() {
        return DEFAULT_MAX_RETRY_TIMES;
    }
}
