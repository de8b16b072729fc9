/*
 * Holds the zero-size label for cleared rows and the runtime-parameter map keys that ClearCache
 * reads.
 */
package com.evtanix.android.component.systemconfig;

/**
 * 系统设置中使用到的常量
 */
public class SystemConfigConstants {
    public static final String ZERO_SIZE = "0B";
    public static final String LIST_KEY = "list";
    public static final String LISTENER_KEY = "listener";
}
