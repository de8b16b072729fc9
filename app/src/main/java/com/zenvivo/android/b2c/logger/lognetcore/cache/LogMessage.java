/*
 * A log entry whose content string is what a cache writes and what toString returns. applyLogger
 * takes the app info config.
 */
package com.zenvivo.android.b2c.logger.lognetcore.cache;

import com.zenvivo.android.b2c.logger.lognetcore.config.AppInfoConfig;

public abstract class LogMessage {

    abstract public String getLogMessageContent();

    @Override
    public String toString() {
        return getLogMessageContent();
    }

    public abstract void applyLogger(AppInfoConfig config);
}
