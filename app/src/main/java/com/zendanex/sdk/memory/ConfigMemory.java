/*
 * Process-wide holder for a DebugConfigure and a GlobalConfig, each created the first time it is
 * requested. getInstance creates the single instance with double-checked locking. setGlobalConfig
 * replaces the object that later getGlobalConfig calls return.
 */
package com.zendanex.sdk.memory;

import com.zendanex.sdk.debug.DebugConfigure;
import com.zendanex.sdk.global.GlobalConfig;

public class ConfigMemory {
    private static ConfigMemory instance;
    private DebugConfigure debugConfigure;
    private GlobalConfig globalConfig;

    public static ConfigMemory getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // creation by a thread that also passed the outer check.
        if (null == instance) {
            synchronized (ConfigMemory.class) {
                if (null == instance) {
                    instance = new ConfigMemory();
                }
            }
        }
        return instance;
    }

    public DebugConfigure getDebugConfigure() {
        if (null == debugConfigure) {
            debugConfigure = new DebugConfigure();
        }
        return debugConfigure;
    }

    public GlobalConfig getGlobalConfig() {
        if (null == globalConfig) {
            globalConfig = new GlobalConfig();
        }
        return globalConfig;
    }

    /**
     * Passing null makes the next getGlobalConfig create a new default GlobalConfig.
     */
    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }
}
