/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.util;

/** Whether Hummer runs in debug mode: a() reads it, b() sets it. */
public class DebugUtil {

    private static boolean debuggable;

    public static boolean a() {
        return debuggable;
    }

    public static void b(boolean debug) {
        debuggable = debug;
    }
}
