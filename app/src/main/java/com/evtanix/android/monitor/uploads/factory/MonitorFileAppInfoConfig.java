/*
 * Supplies app details for uploads by reading the user id, channel and version from the given app
 * config. Each of these comes back null when no config was given, while the network type comes
 * from HXNetworkUtils either way.
 */
package com.evtanix.android.monitor.uploads.factory;

import com.evtanix.android.monitor.config.IMonitorAppConfig;
import com.evtanix.android.monitor.uploads.config.MonitorAppInfoConfig;
import com.evtanix.android.monitor.utils.HXNetworkUtils;

import org.jetbrains.annotations.Nullable;

public class MonitorFileAppInfoConfig extends MonitorAppInfoConfig {

    private IMonitorAppConfig appConfig;

    public MonitorFileAppInfoConfig(IMonitorAppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public String getNetworkInfo() {
        // The network type does not depend on appConfig, so it is available even when the config
        // is null.
        return HXNetworkUtils.getNetworkType2();
    }

    @Override
    public String getUserId() {
        return appConfig != null ? appConfig.getUserId() : null;
    }

    @Override
    public String getChannel() {
        return appConfig != null ? appConfig.getAppChannel() : null;
    }

    @Nullable
    @Override
    public String getAppVersion() {
        return appConfig != null ? appConfig.getVersion() : null;
    }


}
