/*
 * Names the folder inside the app cache directory for monitor files.
 */
package com.evtanix.android.monitor.utils.cache;

public final class CacheDirectory {
    /**
     * default directory
     */
    public static final String MONITOR_DIR = "app_monitor";

    private CacheDirectory() {
    }
}
