package com.evtanix.exception.handler;

/**
 * 设备信息在 cookie 和日志中使用的键名。
 */
public class DeviceInfoKeys {

    /**
     * 机型，如 Build.MODEL。
     */
    public static final String MODEL = "model";

    /**
     * 系统版本，如 Build.VERSION.RELEASE。
     */
    public static final String OS_VERSION = "osversion";

    private DeviceInfoKeys() {
    }
}
