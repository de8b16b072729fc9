/*
 * Stand-in for the Hummer SDK (didi; no registry serves it). Initialisation keeps the context,
 * the configs and the default engine object the app hands in; the script engine itself is not
 * rebuilt, so l() answers that Hummer is not supported on this device.
 */
package com.didi.hummer;

import android.content.Context;

public class Hummer {

    public static final String DEFAULT_NAMESPACE = "namespace_hummer_default";

    private static Object defaultEngine;

    public static void init(Context context, HummerConfig config) {
        HummerSDK.b = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        HummerSDK.addConfig(config);
    }

    /** Adds the config of one more namespace. */
    public static void g(Context context, HummerConfig config) {
        init(context, config);
    }

    /** Initialises with the default engine that later renders fall back to. */
    public static void h(Context context, HummerConfig config, Object engine) {
        init(context, config);
        defaultEngine = engine;
    }

    /** The default engine handed to h(), or null. */
    @SuppressWarnings("unchecked")
    public static <T> T d() {
        return (T) defaultEngine;
    }

    /** Whether the script engine runs on this device from the given level on: not here. */
    public static boolean l(Context context, int level) {
        return false;
    }
}
