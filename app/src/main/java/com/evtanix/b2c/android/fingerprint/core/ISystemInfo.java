package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * System and app properties; getSystemPlatform, getSystemName, getKernelVersion and getAppName are
 * not used by the fingerprint builder.
 */
public interface ISystemInfo {

    //Get system platform.
    String getSystemPlatform();

    //Get system name.
    String getSystemName();

    //Get os name.
    String getOsName();

    //Get os version.
    String getOsVersion();

    //Get inner version.
    String getInnerVersion();

    //Get sdk version.
    String getSdkVersion();

    //Get kernel version.
    String getKernelVersion();

    //Get android version.
    String getAndroidVersion(@NonNull Context context);

    //Get runtime info.
    String getRuntimeInfo(@NonNull Context context);

    //Get baseband name.
    String getBasebandName(Context context);

    //Get baseband version.
    String getBaseband(Context context);

    //Get the language
    String getLanguage(Context context);

    //Get the application name.
    String getAppName(@NonNull Context context);

    //Get the application package name.
    String getPackageName(@NonNull Context context);

    //Get system uptime.
    long getUptime();

    //Get active time.
    long getActiveTime();

    //Get system boot timestamp
    long getStartTime();

    //Get battery level.
    double getBatteryLevel(Context context);

    //Get time zone.
    String getTimeZone();

    //Get System's screen brightness level.
    double getBrightness(Context context);

    /**
     * The value is sent as the "nbs" field.
     */
    String getNetworkBaseStation(Context context);

    /**
     * The value is sent as a string, not a boolean, in the "uet" field.
     */
    String getUsbDebugState();

    /**
     * The value is sent as the boolean "root" field.
     */
    boolean isRooted();

    boolean isSyncEnabled();
}
