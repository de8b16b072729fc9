/*
 * Chained debug settings: the setters return this, and apply passes the object and its log handler
 * to DebugConfigureHandler. Changes take effect only when apply is called.
 */
package com.zendanex.sdk.debug;

import org.zendanex.droid.Logger;

/**
 * debug配置
 */
public class DebugConfigure {

    private boolean enabled;
    private Logger.LogHandlerInterface logHandler;

    public void apply() {
        DebugConfigureHandler.apply(this, logHandler);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DebugConfigure setLogHandler(Logger.LogHandlerInterface logHandlerInterface) {
        logHandler = logHandlerInterface;
        return this;
    }

    public DebugConfigure setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
