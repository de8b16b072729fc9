package com.evtanix.android.monitor.utils;

import android.util.Base64;

/**
 * Base64 for the monitor's encrypted payloads and keys: single-line output, tolerant input.
 */
public final class HXMonitorBase64Utils {

    private HXMonitorBase64Utils() {
    }

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
