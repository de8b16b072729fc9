package com.evtanix.android.monitor.uploads.config;

import com.zenvivo.android.b2c.logger.lognetcore.cache.FileLogCacheFactory;
import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;

/**
 * App and user details that MonitorFileLogMessage.applyLogger copies into each file log message.
 * No cache factory of its own: the logger buffer then uses its default file cache factory.
 */
public abstract class MonitorAppInfoConfig implements AppInfoConfig {

    public abstract String getNetworkInfo();

    public abstract String getUserId();

    public abstract String getChannel();

    public abstract String getAppVersion();

    public String getUid() {
        return null;
    }

    public String getUuid() {
        return null;
    }

    @Override
    public FileLogCacheFactory getFileLogCacheFactory() {
        return null;
    }
}
