/*
 * Static build metadata: debug flag, version name and code, base APK description, Tinker version
 * and channel.
 */
package com.evtanix.ifind.tinker;

public class BuildInfo {
    public static boolean isDebug = false;
    public static String versionName = "V9.20.0";
    public static int versionCode = 207;
    public static String baseApkDescription = "I am the base apk";

    public static String tinkerVersion = "V9.20.0";

    public static String channel = "all";
}
