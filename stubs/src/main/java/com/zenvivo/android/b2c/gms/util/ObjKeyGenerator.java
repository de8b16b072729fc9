/*
 * Stand-in for the GMS market-data session SDK (com.zenvivo.android.b2c.gms; no registry serves
 * it). The session to the market-data server is not rebuilt: requests and subscriptions are built
 * as given and each one is answered with a "not connected" error; no push ever arrives.
 */
package com.zenvivo.android.b2c.gms.util;

/** Builds the key that matches a subscription's cancel to its add: its parts joined by ":". */
public final class ObjKeyGenerator {

    private ObjKeyGenerator() {
    }

    public static StringBuilder append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            if (parts[i] != null) {
                sb.append(parts[i]);
            }
        }
        return sb;
    }

    public static String create(String market, String code, String dataClass, String tradeClass) {
        return append(market, code, dataClass, tradeClass).toString();
    }

    public static String create(String market, String code, String dataClass, String tradeClass,
                                boolean needOrderBook) {
        return append(market, code, dataClass, tradeClass, needOrderBook).toString();
    }

    public static String create(String market, String code, String dataClass, String tradeClass,
                                String timePeriod, String adjustType) {
        return append(market, code, dataClass, tradeClass, timePeriod, adjustType).toString();
    }
}
