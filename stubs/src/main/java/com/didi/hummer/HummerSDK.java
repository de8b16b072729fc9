/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The SDK's state: the application context (b) and the config of each namespace. */
public class HummerSDK {

    public static Context b;

    private static final Map<String, HummerConfig> CONFIGS = new HashMap<>();

    public static synchronized void addConfig(HummerConfig config) {
        if (config != null) {
            CONFIGS.put(config.getNamespace(), config);
        }
    }

    public static synchronized HummerConfig getConfig(String namespace) {
        return CONFIGS.get(namespace);
    }

    /** Drops the config of a namespace. */
    public static synchronized void v(String namespace) {
        CONFIGS.remove(namespace);
    }
}
