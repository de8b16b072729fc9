/*
 * Supplies app settings and identity. The task manager reads the send interval, and the default
 * uploader reads the retry limit.
 */
package com.zenvivo.android.b2c.xlog.upload;

public interface IXLogUploadAppInfo {
    String getUrl();

    int getIntervalSeconds();

    String getAppKey();

    int getMaxRetryCount();

    int getMaxRetryTimes();

    String getDeviceId();

    String getAppVersion();

    String getAppId();

    String getUnionId();
}
