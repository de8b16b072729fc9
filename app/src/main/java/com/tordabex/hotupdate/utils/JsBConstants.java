/*
 * Shared names for hot-update bundles: config keys, asset and file names, folders under jsbundles,
 * and three int states.
 */
package com.tordabex.hotupdate.utils;

import java.io.File;

public class JsBConstants {
    public static final String KEY_VERSION = "version";
    public static final String KEY_CONTENT = "content";
    public static final String DIR_RNCONFIG = "rnconfig";
    public static final String DIR_JSBUNDLES = "jsbundles";
    public static final String RN_CONFIG_FILE = "rn.config";
    public static final String REACT_NATIVE_CONFIG_FILE = "reactnative.config";
    public static final String ZIP_SUFFIX = ".zip";

    /**
     * Relative paths joined with the platform separator, e.g. jsbundles/current on Android.
     */
    public static final String CURRENT_DIR = DIR_JSBUNDLES + File.separator + "current";
    public static final String BACKUP_DIR = DIR_JSBUNDLES + File.separator + "backup";
    public static final String TEMP_DIR = DIR_JSBUNDLES + File.separator + "temp";

    public static final int STATE_INIT = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
}
