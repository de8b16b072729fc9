/*
 * Supplies the fallback values for IMonitorAppConfig methods: the "android" platform constant,
 * empty strings for device id and version, and null for the channel. Every method ignores its
 * caller argument.
 */
package com.evtanix.android.monitor.config;

public final class AppConfigDefaults {

    public static String platform(IMonitorAppConfig caller) {
        return IMonitorAppConfig.PLATFORM;
    }

    public static String appChannel(IMonitorAppConfig caller) {
        return null;
    }

    public static String deviceId(IMonitorAppConfig caller) {
        return IMonitorAppConfig.EMPTY_STRING;
    }

    public static String version(IMonitorAppConfig caller) {
        return IMonitorAppConfig.EMPTY_STRING;
    }
}
