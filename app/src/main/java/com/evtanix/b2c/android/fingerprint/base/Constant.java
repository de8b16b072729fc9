/*
 * Gathers shared constants: a separator, empty and zero defaults, Linux sysfs and procfs paths,
 * system property keys, and labels for network types.
 */
package com.evtanix.b2c.android.fingerprint.base;

/**
 * Constant class
 */
public class Constant {
    /**
     * Common
     */
    public static class Common {
        public static final String SEPARATOR = "_";
    }

    /**
     * Info
     */
    public static class Info {
        public static final String EMPTY = "";
        public static final int ZERO_INT = 0;
        public static final double ZERO_DOUBLE = 0.0;
        /**
         * These are kernel files under /sys and /proc. cpuinfo_max_freq holds the maximum
         * frequency of cpu0, which the kernel reports in kHz.
         */
        public static final String CPU_MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        public static final String CPU_DIR_PATH = "/sys/devices/system/cpu/";
        public static final String TCP_SYNCOOKIES_PATH = "/proc/sys/net/ipv4/tcp_syncookies";
        public static final String CPU_DMA_LATENCY_PATH = "/sys/devices/virtual/misc/cpu_dma_latency/uevent";
        public static final String UID_STAT_PATH = "/proc/uid_stat";
        public static final String ALARM_PARAMS_PATH = "/sys/module/alarm/parameters";
        public static final String ADB_PATH = "/sys/devices/virtual/misc/android_adb";
        public static final String DEVICE_NAME_KEY = "device_name";
        public static final String CPU_KEY = "cpu";
        /**
         * Bounds of the ASCII digit range, usable for testing whether a character lies between '0'
         * and '9'.
         */
        public static final char CHAR_ZERO = '0';
        public static final char CHAR_NINE = '9';
        /**
         * Java system property names that hold the configured HTTP proxy host and port, readable
         * through System.getProperty.
         */
        public static final String PROXY_HOST_KEY = "http.proxyHost";
        public static final String PROXY_PORT_KEY = "http.proxyPort";
        public static final String NETWORK_NONE = "NONE";
        public static final String NETWORK_GSM = "GSM";
        public static final String NETWORK_CDMA = "CDMA";
        public static final String NETWORK_SIP = "SIP";
        public static final String PERCENT = "%";
    }
}
