package com.evtanix.lib.utils.config;

public class SPConfig {
    /**
     * sp uuid name
     */
    public static final String UUID_PREFS_NAME = "_sp_uuid";

    /**
     * sp uuid key
     */
    public static final String KEY_UUID = "sp_key_uuid";
    /**
     * deviceId
     */
    public static final String KEY_DEVICE_ID = "sp_device_id";
}
