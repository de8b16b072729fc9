/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.log;

import android.util.Log;

/** The SDK's logger: "{}" placeholders are filled with the arguments in order. */
public class HXGMSLog {

    private static final HXGMSLog INSTANCE = new HXGMSLog();

    public static HXGMSLog get() {
        return INSTANCE;
    }

    public void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int argIndex = 0;
        int at;
        while ((at = format.indexOf("{}", start)) >= 0 && args != null && argIndex < args.length) {
            sb.append(format, start, at).append(args[argIndex++]);
            start = at + 2;
        }
        return sb.append(format.substring(start)).toString();
    }
}
