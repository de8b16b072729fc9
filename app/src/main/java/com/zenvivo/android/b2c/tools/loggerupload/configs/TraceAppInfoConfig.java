/*
 * Supplies the app name and version that TraceLogMessage.applyLogger stamps onto each trace
 * message. It also returns a new TraceFileLogCacheFactory, so trace messages are cached as trace
 * files. Both values start null until set.
 */
package com.zenvivo.android.b2c.tools.loggerupload.configs;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;
import com.zenvivo.android.b2c.tools.loggerupload.cache.creator.TraceFileLogCacheFactory;

public class TraceAppInfoConfig implements AppInfoConfig {
    private String appVersion;
    private String appName;

    @Override
    public FileLogCacheFactory getFileLogCacheFactory() {
        return new TraceFileLogCacheFactory();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
