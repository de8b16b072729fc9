/*
 * The default IMonitorAppConfig. The app id comes from AppInfoProvider using the running monitor's
 * Application, the user id is always empty, and every other value is delegated to
 * AppConfigDefaults.
 */
package com.evtanix.android.monitor.config;

import com.evtanix.android.monitor.HXMonitor;
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider;

public class DefaultHostParameter implements IMonitorAppConfig {

    private static final String EMPTY_STRING2 = "";

    @Override
    public String getAppId() {
        HXMonitor monitor = HXMonitor.Companion.getInstance();
        // The monitor singleton can be absent before it is set up. In that case the app id is an
        // empty string rather than a failure.
        if (monitor == null) {
            return EMPTY_STRING2;
        }
        return AppInfoProvider.getInstance().getAppId(monitor.getApplication());
    }

    @Override
    public String getDeviceId() {
        return AppConfigDefaults.deviceId(this);
    }

    @Override
    public String getAppChannel() {
        return AppConfigDefaults.appChannel(this);
    }

    @Override
    public String getPlatform() {
        return AppConfigDefaults.platform(this);
    }

    @Override
    public String getUserId() {
        return EMPTY_STRING2;
    }

    @Override
    public String getVersion() {
        return AppConfigDefaults.version(this);
    }
}
